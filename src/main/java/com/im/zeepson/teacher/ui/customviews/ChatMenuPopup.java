/*
 * Shows a bubble popup menu with two items for a chat screen. One item opens a message search page
 * through the host HomeActivity, and the other starts a barcode scan whose result goes back to the
 * fragment the popup was built for. Item views are found when the bubble view is built and get
 * their click handlers in setUiBeforShow, so that method relies on onCreateBubbleView having run
 * first.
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
import com.im.zeepson.teacher.ui.fragment.chat.MessageSearchFragment;

public class ChatMenuPopup extends BaseBubblePopup<ChatMenuPopup> {
    private TextView newFriendText,scannerText;
    /**
     * Null when the fragment given to the constructor is not a BaseFragment, since the failed cast
     * is only printed.
     */
    private BaseFragment fragment;

    public ChatMenuPopup(Fragment fragment) {
        super(fragment.getActivity());
        try {
            this.fragment = (BaseFragment) fragment;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateBubbleView() {
        View inflate = View.inflate(mContext, R.layout.dialog_hiss_popup_chat_main, null);
        this.newFriendText = (TextView) inflate.findViewById(R.id.id_popup_chat_main_new_friend);
        this.scannerText = (TextView) inflate.findViewById(R.id.id_popup_chat_main_scanner);

        return inflate;
    }

    @Override
    public void setUiBeforShow() {

        super.setUiBeforShow();
        this.newFriendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal comes after the push inside the try, so if the cast or the push
                // throws, the trace is printed and the popup stays open.
                try {
                ((HomeActivity) fragment.getActivity()).pushFragment(MessageSearchFragment.newInstance(new FragmentBundle(null,null)));
                dismiss();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        this.scannerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The scan is started from the fragment, so the scan result is delivered to that
                // fragment's onActivityResult rather than to the activity's.
                IntentIntegrator.forSupportFragment(fragment).initiateScan();
            }
        });
    }


}
