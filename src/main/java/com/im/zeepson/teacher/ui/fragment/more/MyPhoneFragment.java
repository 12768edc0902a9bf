/*
 * Shows the user's phone number and lets them start changing it. onCreateView binds the views and
 * reads "phoneNumber" from the fragmentBundle, then initTitleBar puts it in the text view and sets
 * the title and back action. Tapping the number row is routed by the generated binding to
 * onPhoneNumeberClick. That opens an action sheet whose single entry pushes
 * ChangePhoneNumberFragment onto the HomeActivity.
 */
package com.im.zeepson.teacher.ui.fragment.more;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.ui.view.TitleBarView;

public class MyPhoneFragment extends BaseFragment {

    @BindView(R.id.title_bar_view) TitleBarView titleBarView;
    @BindView(R.id.tv_phone_number) TextView tv_phoneNumber;
    /**
     * The only entry of the action sheet, so position 0 is the only index the item listener can
     * receive.
     */
    final String[] menuItems = {"更换号码"};
    HomeActivity activity;
    private String phoneNumber;

    public static MyPhoneFragment newInstance(FragmentBundle parentBundle) {
        MyPhoneFragment fragment = new MyPhoneFragment();
        Bundle args = new Bundle();
        args.putParcelable("DATA_FROME_PARENT", parentBundle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also fills the phone number view, so phoneNumber must be read before this call, as
     * onCreateView does.
     */
    private void initTitleBar(){
        tv_phoneNumber.setText(phoneNumber);

        titleBarView.setTitleText("手机号码");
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
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_phone, container, false);
        unbinder = ButterKnife.bind(this, view);

        activity = (HomeActivity) getActivity();
        // Read after binding and before initTitleBar. A missing key leaves phoneNumber null, and
        // the text view then shows empty text.
        phoneNumber = fragmentBundle.getBundle().getString("phoneNumber");

        initTitleBar();
        return view;
    }

    @OnClick(R.id.ll_phone_number)
    public void onPhoneNumeberClick(){
        final ActionSheetDialog dialog = new ActionSheetDialog(getContext(), menuItems, null);
        dialog.isTitleShow(false)
                .layoutAnimation(null)
                .itemTextColor(getResources().getColor(R.color.textcolor_red))
                .show();

        // The listener is attached after show(), which is still before any item can be tapped. It
        // ignores the position, so any tap dismisses the sheet and pushes the change-number screen
        // with a FragmentBundle built from two nulls.
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                FragmentBundle bundle = new FragmentBundle(null,null);
                activity.pushFragment(ChangePhoneNumberFragment.newInstance(bundle));
            }
        });
    }
}
