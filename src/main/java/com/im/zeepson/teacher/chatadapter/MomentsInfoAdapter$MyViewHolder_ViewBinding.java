/*
 * Wires the views of a MomentsInfoAdapter.MyViewHolder to their layout ids in its constructor, and
 * clears those fields again in unbind. The two calls must happen in that order, and unbind can
 * succeed only once.
 */
package com.im.zeepson.teacher.chatadapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.im.zeepson.teacher.R;

public class MomentsInfoAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private MomentsInfoAdapter.MyViewHolder target;

    @UiThread
    public MomentsInfoAdapter$MyViewHolder_ViewBinding(MomentsInfoAdapter.MyViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or has another view type, and the quoted field
        // name labels that error.
        target.image = Utils.findRequiredViewAsType(source, R.id.id_sns_moments_avatar, "field 'image'", ImageView.class);
        target.textName = Utils.findRequiredViewAsType(source, R.id.id_sns_moments_name, "field 'textName'", TextView.class);
        target.textTime = Utils.findRequiredViewAsType(source, R.id.id_sns_moments_time, "field 'textTime'", TextView.class);
        target.textContent = Utils.findRequiredViewAsType(source, R.id.id_sns_moments_content, "field 'textContent'", TextView.class);
        target.momentsGridView = Utils.findRequiredViewAsType(source, R.id.id_sns_moments_gridview, "field 'momentsGridView'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MomentsInfoAdapter.MyViewHolder target = this.target;
        // A second unbind throws instead of passing silently, because the target was set to null
        // the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the row's views from the holder after unbinding.
        target.image = null;
        target.textName = null;
        target.textTime = null;
        target.textContent = null;
        target.momentsGridView = null;
    }
}
