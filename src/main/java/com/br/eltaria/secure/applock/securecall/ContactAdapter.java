/*
 * Binds a list of ContactItem records to RecyclerView rows, showing each name and number and
 * shading a row gray when the adapter-wide grayHighlight flag or the item's selected flag is set.
 * Each ViewHolder registers itself as its row's click handler and forwards clicks, with the
 * holder's position, to the listener the caller installed.
 */
package com.br.eltaria.secure.applock.securecall;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.eltaria.secure.applock.R;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {
    /**
     * The constructor stores the caller's list reference here; getItemCount and onBindViewHolder
     * read it directly, so row positions are indexes into this list.
     */
    public List<ContactItem> items = new ArrayList<>();
    private OnItemClickListener listener;
    public List<ContactItem> secondaryItems;

    Context context;
    LayoutInflater inflater;

    /**
     * When true, every row is shaded gray whatever its selected flag.
     */
    public boolean grayHighlight = false;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public ContactAdapter(Context context, List<ContactItem> items, List<ContactItem> secondaryItems) {
        new ArrayList<>();
        this.items = items;
        this.secondaryItems = secondaryItems;
        inflater = LayoutInflater.from(context);
        this.context = context;
        new DatabaseHelper(context);
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_list, viewGroup, false);
        ContactViewHolder holder = new ContactViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ContactViewHolder viewHolder, int position) {
        ContactItem item = items.get(position);

        viewHolder.nameView.setText(item.name);
        viewHolder.numberView.setText(item.number);
        EditText search = new EditText(context);
        // Both branches set a color because holders are recycled; a row reused from a gray item
        // would otherwise keep its gray background.
        if(grayHighlight || item.selected){
            viewHolder.itemLayout.setBackgroundColor(Color.parseColor("#cccccc"));
        } else {
            viewHolder.itemLayout.setBackgroundColor(Color.WHITE);
        }
    }


    /**
     * A null argument is ignored, so an installed listener stays in place.
     */
    public void setOnItemClickListener(ContactAdapter.OnItemClickListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;
        TextView numberView;
        RelativeLayout itemLayout;

        public ContactViewHolder(View itemView) {
            super(itemView);
            // Clicks anywhere on the row reach onClick below; with no listener set they do
            // nothing.
            itemView.setOnClickListener(this);
            nameView = itemView.findViewById(R.id.c_name);
            numberView = itemView.findViewById(R.id.number);
            itemLayout = itemView.findViewById(R.id.list_item);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, getPosition());
            }
        }
    }
}
