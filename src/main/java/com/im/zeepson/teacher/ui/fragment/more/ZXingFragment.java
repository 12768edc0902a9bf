/*
 * Shows a QR code for a string passed in by the caller, with the launcher drawable added as a
 * logo. onCreate reads the content from fragmentBundle under "KEY_QRCODE". onCreateView binds the
 * views, gives the title bar a back action and renders the code into the image view.
 */
package com.im.zeepson.teacher.ui.fragment.more;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.ui.view.TitleBarView;
import com.im.zeepson.teacher.util.QRCodeUtil;

public class ZXingFragment extends BaseFragment {
    @BindView(R.id.title_bar_view)
    TitleBarView titleBarView;
    @BindView(R.id.iv_zxing)
    ImageView iv_zxing;
    /**
     * Kept only when fragmentBundle is null; otherwise onCreate replaces it with the value stored
     * under "KEY_QRCODE".
     */
    private String qrContent="default";
    public static ZXingFragment newInstance(FragmentBundle fragmentBundle) {
        ZXingFragment fragment = new ZXingFragment();
        Bundle args = new Bundle();
        args.putParcelable("DATA_FROME_PARENT", fragmentBundle);
        fragment.setArguments(args);
        return fragment;

    }
    private void setupTitleBar() {
        titleBarView.setTitleText("我的二维码");
        titleBarView.setTitleBarListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                getActivity().onBackPressed();
            }

            @Override
            public void onRightTextClick() {

            }

            @Override
            public void onRightClick() {

            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fragmentBundle is inherited from BaseFragment; when it is null, the default content is
        // encoded.
        if (fragmentBundle!=null){
            qrContent=fragmentBundle.getBundle().getString("KEY_QRCODE");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zxing, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupTitleBar();
        // Built on each view creation from qrContent, the number 700 and the launcher drawable
        // converted to a bitmap, so a recreated view redraws the code.
        iv_zxing.setImageBitmap(QRCodeUtil.createQRCode(qrContent,700,
                QRCodeUtil.drawableToBitmap(getResources().getDrawable(R.drawable.hiss_launcher))));
        return view;
    }

}
