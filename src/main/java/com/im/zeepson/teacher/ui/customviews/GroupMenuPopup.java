/*
 * Shows a bubble popup menu for a group screen with two items. One pushes a group creation page
 * onto the host HomeActivity, passing the current fragment in its FragmentBundle, and the other
 * starts a barcode scan whose result returns to that fragment. Item views are looked up when the
 * bubble view is built and wired in setUiBeforShow, which therefore needs onCreateBubbleView to
 * have run.
 */
package com.im.zeepson.teacher.ui.customviews;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.popup.base.BaseBubblePopup;
import com.google.zxing.integration.android.IntentIntegrator;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.ui.fragment.chat.GroupCreateFragment;

import cn.com.evlario.www.multilib.utils.TextViewUtils;

public class GroupMenuPopup extends BaseBubblePopup<GroupMenuPopup> {
    private TextView createGroupText,scannerText;
    /**
     * Left null if the constructor's fragment is not a BaseFragment, because the cast failure is
     * only printed.
     */
    private BaseFragment fragment;

    public GroupMenuPopup(Fragment fragment) {
        super(fragment.getActivity());
        try {
            this.fragment = (BaseFragment) fragment;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateBubbleView() {
        View inflate = View.inflate(mContext, R.layout.dialog_hiss_popup_group, null);
        this.createGroupText = (TextView) inflate.findViewById(R.id.id_popup_create_group);
        this.scannerText = (TextView) inflate.findViewById(R.id.id_popup_scanner);
        TextViewUtils.applyStyle(inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {

        super.setUiBeforShow();
        this.createGroupText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed before the push, and nothing catches here, so a failing
                // cast or push throws after the popup has closed.
                dismiss();

                ((HomeActivity) fragment.getActivity()).pushFragment(GroupCreateFragment.newInstance(new FragmentBundle(fragment,null)));
            }
        });
        this.scannerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                IntentIntegrator.forSupportFragment(fragment).initiateScan();
            }
        });
    }


}
