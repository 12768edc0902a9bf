/*
 * Shows search-history strings followed by one footer row whose text means "clear history data".
 * getItemCount adds a footer only when history is not empty, and getItemViewType marks the
 * position just past the last entry as the footer. onCreateViewHolder inflates the item or footer
 * layout by type. Both kinds of row report clicks and long presses to the same listener with the
 * layout position, so the caller tells them apart by comparing that position with
 * historyItems.size().
 */
package com.im.zeepson.teacher.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.im.zeepson.teacher.R;

import java.util.ArrayList;

public class SearchStudentAdpater extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Public and read directly, so a caller that edits it must notify the adapter, or the counts
     * and footer position go stale.
     */
    public ArrayList<String> historyItems;
    private ItemClickListener listener=null;

    /**
     * These two values must differ, since they are the only types getItemViewType returns and
     * onCreateViewHolder chooses a layout by them.
     */
    int footerType = 1;
    int itemType = 0;


    public SearchStudentAdpater(ArrayList<String> items) {
        this.historyItems=items;
    }

    public void setOnItemClickListener(ItemClickListener listener){
        this.listener=listener;
    }

    @Override
    public int getItemCount() {
        // With 3 entries there are 4 rows: positions 0 to 2 are entries and position 3 is the
        // footer. With no entries there are no rows, so the footer is hidden as well.
        if(historyItems.size()>0){
            return historyItems.size()+1;
        }else{
            return 0;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Position equal to the list size is the one extra row getItemCount adds, e.g. position 3
        // for 3 entries.
        if (position==historyItems.size()){
           return footerType;
        }else{
          return  itemType;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the position, picks which text to set; the two always agree,
        // because the view type was chosen from the position.
        if(holder instanceof ItemViewHolder){
            ((ItemViewHolder) holder).itemText.setText(historyItems.get(position));
        }else if(holder instanceof FootViewHolder){
            ((FootViewHolder) holder).footerText.setText("清除历史数据");
        }
        // Positions below the list size were created as item rows, so the cast to ItemViewHolder
        // matches; the else branch can only be the footer position.
        if(position<historyItems.size()){
            if(listener!=null){
                ((ItemViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int layoutPosition = holder.getLayoutPosition();
                        listener.onItemClick(holder.itemView, layoutPosition);
                    }
                });
                ((ItemViewHolder) holder).itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int layoutPosition = holder.getLayoutPosition();
                        listener.onItemLongClick(holder.itemView, layoutPosition);
                        // Returning true consumes the long press, so no click follows on release.
                        return true;
                    }
                });
            }

        }else{
            if(listener!=null){
                ((FootViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int layoutPosition = holder.getLayoutPosition();
                        listener.onItemClick(holder.itemView, layoutPosition);
                    }
                });
                ((FootViewHolder) holder).itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int layoutPosition = holder.getLayoutPosition();
                        listener.onItemLongClick(holder.itemView, layoutPosition);
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This stays null only for a view type other than the two constants, which getItemViewType
        // never returns.
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        if(viewType==itemType){
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_search_student_item, parent, false);
             viewHolder = new ItemViewHolder(view);
        }else if(viewType==footerType){
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_search_student_foot, parent, false);
           viewHolder = new FootViewHolder(view);
        }
        return viewHolder;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView itemText;

        public ItemViewHolder(View view) {
            super(view);
            itemText = (TextView) view.findViewById(R.id.tv_item);
        }
    }
    class FootViewHolder extends RecyclerView.ViewHolder {
        TextView footerText;
        public FootViewHolder(View itemView) {
            super(itemView);
            footerText = (TextView) itemView.findViewById(R.id.tv_foot);
        }
    }

    public interface ItemClickListener{
        void onItemClick(View view,int position);
        void onItemLongClick(View view,int position);
    }
}
