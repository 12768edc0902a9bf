/*
 * Binds the four views of HissQrcodeFragment's layout into its fields and releases them again. The
 * constructor looks each one up by id in the inflated view and casts it. unbind clears them so
 * that the fragment holds no view references once its view is gone.
 */
package com.im.zeepson.teacher.ui.fragment.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.evlario.www.multilib.hissviews.HissTitleBar;

import com.im.zeepson.teacher.R;

public class HissQrcodeFragment_ViewBinding implements Unbinder {
    private HissQrcodeFragment target;

    @UiThread
    public HissQrcodeFragment_ViewBinding(HissQrcodeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted field name goes into that message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.id_hiss_title_bar, "field 'titleBar'", HissTitleBar.class);
        target.qrcodeImg = Utils.findRequiredViewAsType(source, R.id.id_hiss_qrcode, "field 'qrcodeImg'", ImageView.class);
        target.btnShare = Utils.findRequiredViewAsType(source, R.id.id_hiss_share, "field 'btnShare'", Button.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.id_hiss_save, "field 'btnSave'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HissQrcodeFragment target = this.target;
        // Clearing target before the fields means a second unbind call fails here rather than
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.qrcodeImg = null;
        target.btnShare = null;
        target.btnSave = null;
    }
}
