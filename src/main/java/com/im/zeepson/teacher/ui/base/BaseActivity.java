/*
 * Base screen for the app's activities. On creation it builds two modal dialogs and then calls the
 * initData hook with contentView: a spinner overlay that showLoading shows and hideLoading
 * removes, and a full-page error view. Key presses in those dialogs and taps on the reload text go
 * through the small ErrorKeyListener, LoadingKeyListener and ReloadClickListener classes back into
 * package-private methods here. Touch dispatch drops a touch-down that comes within 200 ms of the
 * last accepted one. Permission results are forwarded to EasyPermissions, and each resume
 * recolours the status bar.
 */
package com.im.zeepson.teacher.ui.base;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.com.evlario.www.multilib.utils.StatusBarUtil;

import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.SpriteFactory;
import com.github.ybq.android.spinkit.Style;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.callback.BundleCallback;
import com.rey.material.app.ThemeManager;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends FragmentActivity implements
        BundleCallback, ThemeManager.OnThemeChangedListener {
    private final static String TAG = BaseActivity.class.getSimpleName();
    /**
     * Time in ms of the last accepted ACTION_DOWN. Starting at 0 lets the first touch through,
     * because the current time is far past 200 ms.
     */
    private long lastTouchTime = 0;
    protected Unbinder unbinder;       // ButterKnife 对象
    protected View contentView;        // 总体 View
    private AlertDialog loadingDialog;
    private AlertDialog errorDialog;
    private ReloadListener reloadListener;

    private void initDialogs() {
        createLoadingDialog();
        createErrorDialog();
    }

    /**
     * Reached through ReloadClickListener from the error page. While reloadListener is null, the
     * tap does nothing.
     */
    void onReloadClick(View view) {
        if (reloadListener != null) {
            reloadListener.onReload();
        }
    }

    public interface ReloadListener {
        void onReload();
    }

    @SuppressLint("InflateParams")
    private void createErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.NoFrameDialog);
        View view = View.inflate(this, R.layout.page_error, null);
        TextView tvReload = (TextView) view.findViewById(R.id.tv_reload);
        tvReload.setOnClickListener(ReloadClickListener.create(this));
        builder.setView(view);
        builder.setCancelable(false);
        builder.setOnKeyListener(ErrorKeyListener.create(this));
        errorDialog = builder.create();
    }

    /**
     * Back while the loading dialog is showing dismisses it and consumes the key, because
     * setCancelable(false) keeps the dialog from closing on its own. Other keys, or Back with
     * nothing showing, return false so default handling runs.
     */
    final boolean onLoadingKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                return true;
            }
        }
        return false;
    }

    /**
     * Back on the error page is consumed and turned into the activity's own onBackPressed, so it
     * leaves the screen instead of only closing the dialog.
     */
    final boolean onErrorKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        } else {
            return false;
        }
    }

    @SuppressLint("InflateParams")
    private void createLoadingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.TransparentDialog);
        View view = View.inflate(this, R.layout.page_loading, null);
        SpinKitView spinKitView = (SpinKitView) view.findViewById(R.id.loading_icon);
        Sprite loadingSprite = SpriteFactory.create(Style.values()[7]);
        spinKitView.setIndeterminateDrawable(loadingSprite);
        builder.setView(view);
        builder.setCancelable(false); // 当用户按下返回键时，不会取消Dialog
        builder.setOnKeyListener(LoadingKeyListener.create(this));
        loadingDialog = builder.create();
    }

    /**
     * Example: a down at t=1000 is recorded. A down at t=1150 (150 ≤ 200) is swallowed without
     * updating the mark. A down at t=1250 passes and becomes the new mark. Events other than
     * ACTION_DOWN go straight to super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isDoubleTap()) {
                return true;
            }
            lastTouchTime = System.currentTimeMillis();
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isDoubleTap() {
        return System.currentTimeMillis() - lastTouchTime <= 200;
    }

    /**
     * Does nothing until onCreate has built the dialog.
     */
    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    public void initData(View view) {

    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // land
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // port
        }
        if (configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
            // 有键盘
        } else if (configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
            // 无键盘
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialogs are built before initData so that subclasses can call showLoading from it.
        // contentView is passed as it stands, so it is null unless a subclass assigned it before
        // calling super.onCreate.
        initDialogs();
        initData(contentView);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions with this activity as the receiver of its callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 状态栏颜色
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.title_blue));
    }

    @Override
    public void onThemeChanged(@Nullable ThemeManager.OnThemeChangedEvent onThemeChangedEvent) {
    }

}
