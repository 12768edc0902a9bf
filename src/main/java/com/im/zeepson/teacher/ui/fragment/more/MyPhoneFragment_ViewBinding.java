/*
 * Binds MyPhoneFragment's title bar and phone number text view, and wires the number row's click
 * to onPhoneNumeberClick. The row view is kept in phoneNumberView so that unbind can remove its
 * listener while it clears the fields.
 */
package com.im.zeepson.teacher.ui.fragment.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.ui.view.TitleBarView;

public class MyPhoneFragment_ViewBinding implements Unbinder {
    private MyPhoneFragment target;

    private View phoneNumberView;

    @UiThread
    public MyPhoneFragment_ViewBinding(final MyPhoneFragment target, View source) {
        this.target = target;

        View view;
        target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'titleBarView'", TitleBarView.class);
        target.tv_phoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tv_phoneNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_phone_number, "method 'onPhoneNumeberClick'");
        phoneNumberView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a fast double tap opens one action sheet rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPhoneNumeberClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyPhoneFragment target = this.target;
        // As in the other binding, nulling target first makes a repeated unbind throw instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBarView = null;
        target.tv_phoneNumber = null;

        // Removing the listener stops the row from calling back into a fragment whose bindings
        // have already been cleared.
        phoneNumberView.setOnClickListener(null);
        phoneNumberView = null;
    }
}
