/*
 * Hosts a two-tab chat page: a segment tab bar switches between a message list and a phone book,
 * each shown as a child fragment inside one content container. Both child fragments are created on
 * first selection and after that only hidden and shown. The view setup recovers them by tag so a
 * recreated view reuses them. An options icon opens a popup menu anchored beneath it. Camera scan
 * results that reach this fragment are parsed as an id plus a type and opened as a person or group
 * profile in the host activity.
 */
package com.im.zeepson.teacher.ui.fragment.mainpage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.evlario.www.multilib.utils.KeyboardUtils;

import com.flyco.animation.SlideEnter.SlideTopEnter;
import com.flyco.animation.SlideExit.SlideTopExit;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseApplication;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.ui.customviews.ChatMenuPopup;
import com.im.zeepson.teacher.ui.fragment.chat.GroupInfoFragment;
import com.im.zeepson.teacher.ui.fragment.chat.MessageFragment;
import com.im.zeepson.teacher.ui.fragment.chat.PersonalInfoFragment;
import com.im.zeepson.teacher.ui.fragment.chat.PhoneBookFragment;

public class LetterFragment extends BaseFragment {

    /**
     * Log tag used when a scan result is accepted.
     */
    private static final String TAG26 = LetterFragment.class.getSimpleName();
    @BindView(R.id.id_chat_title_selector)
    SegmentTabLayout tabLayout;

    @BindView(R.id.id_chat_content_root)
    LinearLayout contentRoot;

    /**
     * Order matters: index 0 maps to the message list and index 1 to the phone book in switchTab.
     */
    private String[] tabTitles = {"消息", "通讯录"};
    @BindView(R.id.id_chat_options)
    ImageView ivTitleOption;

    /**
     * Created on the first selection of tab 0 or recovered by tag in onCreateView; null until
     * then, which hideFragments tolerates.
     */
    MessageFragment messageFragment;

    PhoneBookFragment phoneBookFragment;

    /**
     * Host activity, cast in onCreateView; the scan handler pushes profile pages through it.
     */
    HomeActivity activity;

    /**
     * Wraps the parent's data under the DATA_FROME_PARENT key in the fragment arguments, the same
     * key MoreFragment uses.
     */
    public static LetterFragment newInstance(FragmentBundle fragmentBundle) {
        LetterFragment fragment = new LetterFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA_FROME_PARENT", fragmentBundle);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Needs the bound views, so it runs only after ButterKnife.bind in onCreateView.
     */
    private void initViews() {
        tabLayout.setTabData(tabTitles);
        ivTitleOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new popup is built on every click, anchored to the options icon and sliding in
                // from the top.
                new ChatMenuPopup(LetterFragment.this)
                        .gravity(Gravity.BOTTOM)
                        .anchorView(ivTitleOption)
                        .triangleWidth(20)
                        .triangleHeight(10)
                        .bubbleColor(Color.parseColor("#ffffff"))
                        .showAnim(new SlideTopEnter())
                        .dismissAnim(new SlideTopExit())
                        .show();
            }
        });

        tabLayout.setTextSelectColor(Color.parseColor("#6885E9"));
        tabLayout.setTextUnselectColor(Color.parseColor("#ffffff"));
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

               // Reselecting the current tab does nothing; only a change of tab swaps the visible
               // child.
               switchTab(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // switchTab is also called directly so the first tab's child is shown when the view is
        // created, not only after a user tap.
        tabLayout.setCurrentTab(0);
        switchTab(0);
    }

    void switchTab(int position) {

      // Guards against indexes outside the two tab titles; for example, position 2 returns without
      // touching the fragments.
      if (position > 1 || position < 0) {

          return;
      }
        switch (position) {

            case 0:
                showMessageFragment();
                // After each switch the soft keyboard is closed against the activity's whole
                // window, so getActivity() must be attached here.
                KeyboardUtils.hideSoftKeyboard(BaseApplication.context, getActivity().getWindow().getDecorView());
                break;
            case 1:
                showPhoneBookFragment();
                KeyboardUtils.hideSoftKeyboard(BaseApplication.context, getActivity().getWindow().getDecorView());
                break;
        }
    }

    /**
     * Adds hide operations for whichever child fragments exist to the caller's transaction;
     * nothing is committed here.
     */
    public void hideFragments(FragmentTransaction transaction) {

        if (messageFragment != null) {

            transaction.hide(messageFragment);
        }

        if (phoneBookFragment != null) {

            transaction.hide(phoneBookFragment);
        }
    }

    void showMessageFragment() {

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Everything is hidden first so only the message list stays visible once the transaction
        // commits.
        hideFragments(transaction);
        if (messageFragment == null) {

            messageFragment = MessageFragment.newInstance(new FragmentBundle(null, null));
            // The class-name tag is what onCreateView searches for, so changing it would make a
            // recreated view add a second copy.
            transaction.add(R.id.id_chat_content_root, messageFragment, MessageFragment.class.getSimpleName());
        }

        else {

            // Later selections reuse the same instance and keep its state rather than rebuilding
            // it.
            transaction.show(messageFragment);
        }
        transaction.commit();
    }

    void showPhoneBookFragment() {

        // Mirrors showMessageFragment for the phone book, with its own class-name tag.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        hideFragments(transaction);
        if (phoneBookFragment == null) {

            phoneBookFragment = PhoneBookFragment.newInstance(new FragmentBundle(null, null));
            transaction.add(R.id.id_chat_content_root, phoneBookFragment, PhoneBookFragment.class.getSimpleName());
        }

        else {

            transaction.show(phoneBookFragment);
        }
        transaction.commit();
    }

    //获取二维码相机扫描结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            // Returns null when the request code does not belong to a barcode scan, and the result
            // is then ignored.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (result != null) {
                // Null contents means the scan produced nothing, so a failure toast is shown.
                if (result.getContents() == null) {
                    BaseApplication.showShortToast("扫描失败");
                } else {

                    String string = result.getContents();
                    // Expects exactly "id,type". For example, "42,0" gives id 42 and type 0. "42"
                    // or "a,b,c" fail the length check and are toasted back as not matching the
                    // rules.
                    String[] strings = string.split(",");
                    if (strings.length == 2) {

                       // Only types 0 and 1 are accepted; "42,2" is rejected with the same toast
                       // as a wrong field count.
                       if (strings[1].equals("0") || strings[1].equals("1")) {

                          String id = strings[0];
                           String type = strings[1];
                           Log.e(TAG26, "id = " + id + " ; type = " + type);


                           Bundle bundle = new Bundle();
                           // The profile page reads the scanned id from this key.
                           bundle.putString("KEY_SCANN_RESULT_ID", id);

                           if (type.equals("0")) {

                               // Type 0 opens a personal profile.
                               activity.pushFragment(PersonalInfoFragment.newInstance(new FragmentBundle(null, bundle)));
                           }

                           else if (type.equals("1")) {

                               // Type 1 opens a group profile.
                               activity.pushFragment(GroupInfoFragment.newInstance(new FragmentBundle(null, bundle)));
                           }


                       } else {
                           BaseApplication.showShortToast("扫描结果：" + result.getContents() + "," + "不符合参数规则");
                       }

                    } else {

                        BaseApplication.showShortToast("扫描结果：" + result.getContents() + "," + "不符合参数规则");
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from parsing or navigation is only printed, and the user sees no
            // message.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_letter, container, false);
        // The returned unbinder is stored in the inherited unbinder field.
        unbinder = ButterKnife.bind(this, view);
        activity = (HomeActivity) getActivity();
        // On recreation the child manager may already hold the tagged fragments. Fetching them
        // first stops showMessageFragment and showPhoneBookFragment from adding duplicates.
        if (messageFragment == null) {
            messageFragment = (MessageFragment) getChildFragmentManager().findFragmentByTag(MessageFragment.class.getSimpleName());
        }
        if (phoneBookFragment == null) {
            phoneBookFragment = (PhoneBookFragment) getChildFragmentManager().findFragmentByTag(PhoneBookFragment.class.getSimpleName());
        }
        // Runs last because initViews calls switchTab, which needs the recovered child references.
        initViews();

        return view;
    }
}
