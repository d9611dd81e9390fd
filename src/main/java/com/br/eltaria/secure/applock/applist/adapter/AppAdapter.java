/*
 * Binds AppInfo rows into the app-list RecyclerView and turns a tap on a row into a lock toggle. A
 * tapped row flips its checkbox and writes the new state back into the same AppInfo object in the
 * list. It then reports the change to the AppCheckListener given through setListener, which must
 * be set before the first tap. The adapter holds the caller's list by reference.
 */
package com.br.eltaria.secure.applock.applist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.br.eltaria.secure.applock.R;
import com.br.eltaria.secure.applock.prefs.AppInfo;
import com.br.eltaria.secure.applock.applist.listener.AppCheckListener;

import java.util.ArrayList;

public class AppAdapter extends RecyclerView.Adapter<AppAdapter.ViewHolder> {
    /**
     * Invoked on every row tap; null until setListener is called.
     */
    AppCheckListener callback;
    private Context context;
    /**
     * Held by reference, so changes the caller makes to this list appear on the next bind.
     */
    private ArrayList<AppInfo> apps;

    class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatCheckBox checkBox;
        ImageView icon;
        LinearLayout mainLayout;
        TextView name;

        public ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            name = view.findViewById(R.id.name);
            checkBox = view.findViewById(R.id.isLock);
            this.mainLayout = view.findViewById(R.id.mainLayout);
        }
    }

    public AppAdapter(ArrayList<AppInfo> arrayList, Context context) {
        this.apps = arrayList;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        if (viewHolder != null) {
            // position indexes apps directly, so it must lie within the current list's bounds.
            final AppInfo appInfo = this.apps.get(position);
            viewHolder.name.setText(appInfo.label);
            viewHolder.icon.setImageDrawable(appInfo.icon);
            viewHolder.checkBox.setChecked(appInfo.locked);
            // A new listener is attached on every bind, replacing the one left from the holder's
            // previous item when the holder is recycled.
            viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The checkbox is flipped first and its new state then copied into the model,
                    // so view and model agree before the callback runs.
                    viewHolder.checkBox.setChecked(!viewHolder.checkBox.isChecked());
                    appInfo.locked = viewHolder.checkBox.isChecked();
                    // position is the one captured at bind time.
                    callback.onAppChecked(appInfo, position);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.application_view, viewGroup, false));
    }

    /**
     * Only swaps the reference; the RecyclerView redraws after a notify call on this adapter.
     */
    public void setApps(ArrayList<AppInfo> arrayList) {
        this.apps = arrayList;
    }


    public void setListener(AppCheckListener onAppCheckedListener) {
        this.callback = onAppCheckedListener;
    }

    @Override
    public int getItemCount() {
        return this.apps.size();
    }
}
