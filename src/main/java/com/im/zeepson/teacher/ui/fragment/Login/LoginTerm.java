/*
 * Shows the terms-of-service page in a WebView. onCreateView binds the title bar and WebView, sets
 * the title and back action, then configures the WebView and starts loading a fixed page. Followed
 * links stay inside the same WebView. App cache, database and DOM storage, and zoom are switched
 * on, and the default zoom is picked from the screen density. Back navigation is sent through
 * dispatchBundle with an ORDER_BACK entry instead of popping here.
 */
package com.im.zeepson.teacher.ui.fragment.Login;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.evlario.www.multilib.hissviews.HissTitleBar;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.base.BaseFragment;

public class LoginTerm extends BaseFragment {
    private static final String TAG = LoginTerm.class.getSimpleName();
    @BindView(R.id.id_hiss_title_bar)
    HissTitleBar titleBar;
    @BindView(R.id.id_login_term_webview)
    WebView webView;

    /**
     * Runs from onCreateView, so getActivity must return the attached activity. loadUrl comes
     * last, so every setting is in place before the first load.
     */
    private void configureWebView(WebView webView) {

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        // 在本 WebView 内打开链接
        webView.setWebViewClient(new WebViewClient() {

            // Loading the URL here and returning true keeps followed links in this WebView instead
            // of handing them to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        //cache
        String appCachePath = getActivity().getDir("netCache", Context.MODE_PRIVATE).getAbsolutePath();
        // The app cache lives in a private directory obtained from getDir and is capped at 5 *
        // 1024 * 1024 = 5,242,880 bytes.
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAppCacheMaxSize(5 * 1024 * 1024);

        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setDatabasePath(getActivity().getDir("databases", Context.MODE_PRIVATE).getPath());

        //zoom
        webSettings.setSupportZoom(true);

        webSettings.setBuiltInZoomControls(true);

        // Wide viewport together with overview mode lays pages out at their declared width and
        // zooms out to fit the screen.
        webSettings.setUseWideViewPort(true);

        webSettings.setLoadWithOverviewMode(true);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;
        Log.e(TAG, "densityDpi = " + mDensity);

        // Only exact densityDpi matches change the default zoom. 240 and DENSITY_XHIGH both pick
        // FAR, and any unlisted density keeps the WebView's own default.
        if (mDensity == 240) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }
        else if (mDensity == 160) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        else if(mDensity == 120) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }
        else if(mDensity == DisplayMetrics.DENSITY_XHIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }


        webView.loadUrl("http://app.example/health-webservice/static/agreement.html");

    }

    public static LoginTerm newInstance(FragmentBundle fragmentBundle){
        LoginTerm fragment = new LoginTerm();
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA_FROME_PARENT",fragmentBundle);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Uses bound views, so it must run after ButterKnife.bind in onCreateView.
     */
    private void initViews(){
        titleBar.titleView.setText(getString(R.string.str_login_term_of_service));

        titleBar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e(TAG, "backAction pressed");

                //上一步返回
                FragmentBundle sBundle = new FragmentBundle();
                Bundle bundle = new Bundle();
                bundle.putString("ORDER_BACK","ORDER_BACK");

                sBundle.setFragment(LoginTerm.this);
                sBundle.setBundle(bundle);
                dispatchBundle(sBundle);
            }
        });
        titleBar.hideOption();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (fragmentBundle != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View curView = inflater.inflate(R.layout.fragment_login_term, container, false);
        unbinder = ButterKnife.bind(this, curView);

        // initViews and configureWebView both use bound fields, so they must follow bind, and the
        // page load starts only after the title bar is set up.
        initViews();

        configureWebView(webView);

        return curView;
    }
}
