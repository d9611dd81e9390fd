/*
 * Backs a RecyclerView with an append-only list of PromoApp. add grows the list and signals one
 * insertion at the end. onBindViewHolder pushes the item and a shared click handler into each
 * row's data binding.
 */
package com.lw.internalmarkiting.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lw.internalmarkiting.data.model.PromoApp;
import com.lw.internalmarkiting.databinding.ItemPromoAppBinding;
import com.lw.internalmarkiting.ui.view.InternalPromoView;

import java.util.ArrayList;
import java.util.List;

/**
 * One item_promo_app row per promo app; a tap goes to the app's onClick.
 */
public class HotAppsAdapter extends RecyclerView.Adapter<HotAppsAdapter.ViewHolder> {
    private final List<PromoApp> promoApps = new ArrayList<>();
    /**
     * One handler instance serves every row instead of a new one per bind.
     */
    private final InternalPromoView.ClickHandler clickHandler = new InternalPromoView.ClickHandler();

    /**
     * An app already listed is not added again.
     */
    public void add(PromoApp promoApp) {
        // contains relies on PromoApp.equals, so the same app delivered twice by the loader is
        // dropped.
        if (promoApps.contains(promoApp)) return;
        promoApps.add(promoApp);
        // The new item is always last, so only that position is announced instead of refreshing
        // the whole list.
        notifyItemInserted(promoApps.size() - 1);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemPromoAppBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.binding.setPromoApp(promoApps.get(position));
        holder.binding.setClickHandler(clickHandler);
        // Binds now rather than at the next frame, so a recycled row does not briefly show the
        // previous app.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return promoApps.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemPromoAppBinding binding;

        ViewHolder(ItemPromoAppBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
