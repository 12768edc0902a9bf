/*
 * Shows the about-us screen: it inflates its layout, binds the views, sets the title bar text and
 * fills a text view with the app's version name. It is created through newInstance, which stores
 * the caller's FragmentBundle in the fragment arguments. The title bar's back button routes to the
 * activity's back handling, and the two right-side actions do nothing.
 */
package com.im.zeepson.teacher.ui.fragment.more;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.evlario.www.multilib.utils.AppVersionUtils;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.base.BaseApplication;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.ui.view.TitleBarView;

public class AboutUsFragment extends BaseFragment {

    @BindView(R.id.id_about_us_version)
    TextView versionView;

    /**
     * Wraps the FragmentBundle under the key "DATA_FROME_PARENT", the same key every newInstance
     * in this package uses. Call this instead of the constructor so the arguments are set.
     */
    public static AboutUsFragment newInstance(FragmentBundle fragmentBundle) {
        AboutUsFragment fragment = new AboutUsFragment();
        Bundle data = new Bundle();
        data.putParcelable("DATA_FROME_PARENT", fragmentBundle);
        fragment.setArguments(data);
        return fragment;
    }

    @BindView(R.id.title_bar_view)
    TitleBarView titleBarView;

    /**
     * 标题栏
     */
    private void initTitleBar() {
        titleBarView.setTitleText("关于我们");
        titleBarView.setTitleBarListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                getActivity().onBackPressed();
            }

            @Override
            public void onRightClick() {
            }

            @Override
            public void onRightTextClick() {
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_about_us, container, false);
        // Keeps the Unbinder so the bindings can be released later. The bound fields stay null
        // until this call returns, so everything below must run after it.
        unbinder = ButterKnife.bind(this, view);
        // Any failure while setting the title or reading the version is printed and swallowed, so
        // the view is still returned and the screen opens with whatever was set before the
        // failure.
        try {
            initTitleBar();
            String version = AppVersionUtils.getVersionName(BaseApplication.context);
            versionView.setText(version);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}
