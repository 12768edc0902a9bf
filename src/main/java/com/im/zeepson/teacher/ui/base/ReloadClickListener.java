/*
 * Click listener for the error page's reload text that forwards each click to
 * BaseActivity.onReloadClick, which calls the ReloadListener if one is set.
 */
package com.im.zeepson.teacher.ui.base;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    private final BaseActivity activity;
    private ReloadClickListener(BaseActivity activity){
        this.activity = activity;
    }
    public static View.OnClickListener create(BaseActivity activity) {
        return new ReloadClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onReloadClick(view);
    }
}
