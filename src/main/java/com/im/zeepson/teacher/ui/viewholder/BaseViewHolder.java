package com.im.zeepson.teacher.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base ViewHolder
 * <br>
 * Extends RecyclerView.ViewHolder to be compatible with the RecyclerView
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder{

    /**
     * Protected, so only subclasses can build it, over their item view.
     */
    protected BaseViewHolder(View itemView){
        super(itemView);
    }

}
