/*
 * Fills a popup RecyclerView with text cells, each a fifth of a given width, and reports taps by
 * position to a listener. items, itemWidth and the listener come through setters, and the row
 * count is fixed at 25.
 */
package com.im.zeepson.teacher.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.im.zeepson.teacher.R;

import java.util.ArrayList;

public class WeekPopupWindowAdapter extends RecyclerView.Adapter<WeekPopupWindowAdapter.ItemViewHolder> {
    private ArrayList<String> items;
    private OnItemClickListener listener;
    private int itemWidth;

    public void setItems(ArrayList<String> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    @Override
    public WeekPopupWindowAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.week_popupwindlw,parent,false);
        TextView itemText = (TextView)view.findViewById(R.id.popup_item);
        // Width is applied when the row is created, so setItemWidth must come before any rows
        // exist; integer division rounds down, so 1003 px gives 200 px per cell.
        itemText.setWidth(itemWidth/5);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final WeekPopupWindowAdapter.ItemViewHolder holder, int position) {
        holder.text.setText(this.items.get(position));
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A listener must be set before the first tap, since it is called without a null
                // check.
                int pos = holder.getLayoutPosition();
                listener.onItemClick(holder.text,pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always 25 rows, so items must hold at least 25 strings or binding fails with an index
        // error.
        return 25;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{
        TextView text;

        public ItemViewHolder(View view){
            super(view);
            this.text = (TextView)view.findViewById(R.id.popup_item);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }
}
