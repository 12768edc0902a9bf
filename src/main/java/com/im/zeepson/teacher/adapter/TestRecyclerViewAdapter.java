/*
 * Shows images from TestIndexBean items and forwards clicks and long clicks to an optional
 * OnItemClickListener. Handlers are attached while binding, so setListener must be called before
 * rows are bound for those rows to react.
 */
package com.im.zeepson.teacher.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.bean.TestIndexBean;

import java.util.List;

public class TestRecyclerViewAdapter extends RecyclerView.Adapter<TestRecyclerViewAdapter.ImageViewHolder> {
    private List<TestIndexBean> items;
    private OnItemClickListener listener;

    public TestRecyclerViewAdapter(List<TestIndexBean> items){
        this.items = items;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.test_fragment_item,null);
        return new ImageViewHolder(view);
    }
    /**
     * postion is the layout position read at the moment of the tap.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int postion);

        void onItemLongClick(View view, int postion);
    }

    public void setListener(OnItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, int position) {
        holder.image.setImageResource(this.items.get(position).getImageId());
        // With no listener set, bound rows get no click handlers.
        if (listener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when tapped rather than captured at bind time, so it
                    // follows later insertions or moves.
                    int pos = holder.getLayoutPosition();
                    listener.onItemClick(holder.itemView,pos);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    listener.onItemLongClick(holder.itemView,pos);
                    // Returning false leaves the long press unconsumed, so Android also delivers a
                    // click when the finger lifts, and onItemClick runs after onItemLongClick.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder{
        ImageView image;

        public ImageViewHolder(View view){
            super(view);
            this.image = (ImageView)view.findViewById(R.id.image);
        }
    }
}
