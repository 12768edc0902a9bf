package com.im.zeepson.teacher.ui.viewholder;

import android.support.v7.widget.RecyclerView;

/**
 * Base ViewHolder
 * <br>
 * Extends RecyclerView.ViewHolder to be compatible with the RecyclerView
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder{

    /**
     * Protected, so only subclasses can build it, and it takes no item view.
     */
    protected BaseViewHolder(){
        super(null);
    }

}
