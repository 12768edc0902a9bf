/*
 * Shows a QR code image for a string taken from the fragment's bundle, with a title bar and two
 * buttons below it. onCreate copies the "KEY_QRCODE" value into qrcodeContent when a
 * fragmentBundle exists, so onCreateView, which runs later, can use it to pick the title and
 * render the code. onCreateView binds the views first, then sets up the title bar and draws the
 * code with the launcher icon passed in as the embedded image. Each button only shows a short
 * toast message.
 */
package com.im.zeepson.teacher.ui.fragment.more;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.evlario.www.multilib.hissviews.HissTitleBar;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseApplication;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.util.QRCodeUtil;

public class HissQrcodeFragment extends BaseFragment {
    private static final String TAG = HissQrcodeFragment.class.getSimpleName();

    @BindView(R.id.id_hiss_title_bar) HissTitleBar titleBar;
    @BindView(R.id.id_hiss_qrcode) ImageView qrcodeImg;
    @BindView(R.id.id_hiss_save) Button btnSave;
    @BindView(R.id.id_hiss_share) Button btnShare;
    HomeActivity activity;

    /**
     * Stays "default" when onCreate finds no fragmentBundle, so the title check and the QR code
     * still have text to work with.
     */
    String qrcodeContent = "default";

    public static HissQrcodeFragment newInstance(FragmentBundle parentBundle) {
        HissQrcodeFragment fragment = new HissQrcodeFragment();
        Bundle args = new Bundle();
        args.putParcelable("DATA_FROME_PARENT", parentBundle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs titleBar injected, so it can only run after ButterKnife.bind in onCreateView. A
     * content such as "123,1" selects the group title, while any other content, including
     * "default", gets the personal QR code title string.
     */
    private void initTitleBar(){
        // a ",1" marker in the content denotes a group QR code
        if(qrcodeContent.contains(",1") ) titleBar.titleView.setText("群二维码名片");
        else titleBar.titleView.setText(getString(R.string.str_more_settings_my_qrcode));

        titleBar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the activity's own back handling, the same path the system back key
                // takes.
                getActivity().onBackPressed();
            }
        });
        titleBar.hideOption();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(fragmentBundle!=null) qrcodeContent = fragmentBundle.getBundle().getString("KEY_QRCODE");
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person_group_qrcode, container, false);
        unbinder = ButterKnife.bind(this, view);

        activity = (HomeActivity) getActivity();
        initTitleBar();
        // The launcher drawable is turned into a Bitmap and passed, with the content and the size
        // argument 500, to createQRCode, and the returned bitmap is what qrcodeImg displays.
        Bitmap bp = QRCodeUtil.drawableToBitmap(this.getResources().getDrawable(R.drawable.hiss_launcher));
        Bitmap qr = QRCodeUtil.createQRCode(qrcodeContent, 500, bp);
        qrcodeImg.setImageBitmap(qr);

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.showShortToast("暂不支持分享二维码功能");
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.showShortToast("暂不支持保存到手机");
            }
        });

        return view;
    }

}
