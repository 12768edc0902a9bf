/*
 * Shows the signed-in user's profile page, built once per view creation from the application's
 * current student record and stored login settings. It displays the decrypted login phone number,
 * background and head images, a tag row built from sex, age, star and birthday, and a grid of
 * school and class pairs. Most rows push a sub-page through the host activity, each guarded
 * against rapid repeat taps. The exit button sends a logout request whose response, handled on the
 * main thread, either signs out through the activity or shows a message dialog.
 */
package com.im.zeepson.teacher.ui.fragment.mainpage;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.evlario.www.multilib.db.DbGetStudent;
import cn.com.evlario.www.multilib.utils.PicDecorator;
import cn.com.evlario.www.multilib.utils.SharedPrefsUtils;
import cn.com.evlario.www.multilib.utils.StringUtil;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.adapter.PairAdapter;
import com.im.zeepson.teacher.http.HttpResponseEntity;
import com.im.zeepson.teacher.http.HttpUtils;
import com.im.zeepson.teacher.http.request.GetLogoutInfoRQ;
import com.im.zeepson.teacher.manager.CipherHelper;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseApplication;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.ui.fragment.more.AboutUsFragment;
import com.im.zeepson.teacher.ui.fragment.more.ChangePasswordFragment;
import com.im.zeepson.teacher.ui.fragment.more.MyPhoneFragment;
import com.im.zeepson.teacher.ui.fragment.more.PersonalInfomationFragment;
import com.im.zeepson.teacher.ui.fragment.more.SettingFragment;
import com.im.zeepson.teacher.ui.fragment.more.SuggestBackFragment;
import com.im.zeepson.teacher.ui.fragment.more.ZXingFragment;
import com.im.zeepson.teacher.ui.view.RemindDialog;
import com.im.zeepson.teacher.ui.view.TitleBarView;
import com.im.zeepson.teacher.util.DateUtil;
import com.im.zeepson.teacher.util.TagFlowHelper;
import com.kyleduo.switchbutton.SwitchButton;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoreFragment extends BaseFragment {
    @BindView(R.id.id_student_presenter_mainpic)
    ImageView bgImg;
    @BindView(R.id.id_student_presenter_mypic)
    ImageView teacherImg;
    @BindView(R.id.id_student_presenter_name)
    TextView teacherName;
    @BindView(R.id.id_student_presenter_personalized_signature)
    TextView studentSignature;
    @BindView(R.id.id_student_presenter_tag_lo)
    LinearLayout tagLo;
    @BindView(R.id.id_student_presenter_items_flowlayout)
    TagFlowLayout itemsFlowLayout;
    @BindView(R.id.id_student_presenter_grid1)
    GridView gridView;
    @BindView(R.id.tv_phone_number)
    TextView tv_phoneNumber;
    @BindView(R.id.title_bar_view)
    TitleBarView titleBarView;
    @BindView(R.id.ll_below_head1)
    LinearLayout ll_below_head1;
    @BindView(R.id.ll_below_head2)
    LinearLayout ll_below_head2;
    @BindView(R.id.textview_1)
    TextView textView1;
    @BindView(R.id.textview_2)
    TextView textView2;
    @BindView(R.id.textview_3)
    TextView textView3;
    @BindView(R.id.textview_4)
    TextView textView4;
    @BindView(R.id.switch_button)
    SwitchButton switchButton;

    /**
     * Host activity captured in onCreate; every navigation handler and the logout result go
     * through it.
     */
    private HomeActivity activity;
    private DbGetStudent student;
    /**
     * Rebuilt on each loadStudentInfo call from the current school and class values.
     */
    private PairAdapter adapter;

    private String loginName;
    /**
     * Decrypted in initData and handed to the phone page as its phoneNumber argument.
     */
    private String userPhone;

    /**
     * Uses the same argument key as LetterFragment.newInstance.
     */
    public static MoreFragment newInstance(FragmentBundle fragmentBundle) {
        MoreFragment fragment = new MoreFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA_FROME_PARENT", fragmentBundle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (HomeActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Runs after binding because it writes to the phone text view and the title bar.
        initData();


        loadStudentInfo();
        return view;
    }

    private void initData() {
        loginName = SharedPrefsUtils.getString(getActivity(), "HISS_SPORTS_TEST_SETTINGS", "KEY_LOGIN_NAME");

        // The stored login name is decoded and then decrypted, and the resulting bytes become the
        // displayed phone number.
        userPhone = new String(CipherHelper.decrypt(CipherHelper.decode(loginName),
                "YOUR_CIPHER_KEY"));
        tv_phoneNumber.setText(userPhone);
        titleBarView.setTitleText("我的");
        titleBarView.setLeftBtnVisable(false);
    }


    /**
     * 二维码
     */
    @OnClick(R.id.ll_pic)
    public void ZXing() {
        // A second tap within the double-click window is dropped so the same page is not pushed
        // twice.
        if (DateUtil.isDoubleClick()) {
            return;
        }

        Bundle bundle = new Bundle();
        // The code payload is the member id plus type 0, the same "id,type" form that
        // LetterFragment's scan handler opens as a personal profile; for example, member 42
        // becomes "42,0".
        bundle.putString("KEY_QRCODE", BaseApplication.getMemberId() + "," + "0");
        FragmentBundle fragmentBundle = new FragmentBundle(this, bundle);
        activity.pushFragment(ZXingFragment.newInstance(fragmentBundle));
    }

    /**
     * 关于我们
     */
    @OnClick(R.id.about_us)
    public void aboutUs() {
        if (DateUtil.isDoubleClick()) {
            return;
        }

        FragmentBundle fragmentBundle = new FragmentBundle(this, null);
        activity.pushFragment(AboutUsFragment.newInstance(fragmentBundle));
    }


    /**
     * Public so it can be called again to refresh. It reads the current student and dereferences
     * both the record and its image object without null checks.
     */
    public void loadStudentInfo() {

        student = BaseApplication.getCurrentStudent();
        PicDecorator.loadBackground(getActivity(), R.drawable.img_defalut__backgroud_bg, bgImg, student.getStuImage().getBackgroundUrl());
        PicDecorator.loadHead(getActivity(),
                PicDecorator.getDefaultHeadRes(student.getSex()), teacherImg, student.getStuImage().getHeadUrl());
        teacherName.setText(student.getRealName());

        String sexStrinig;

        // Sex "1" gives ♂ and any other non-empty value gives ♀; an empty value adds no symbol.
        if (!StringUtil.isEmpty(student.getSex())) {

           sexStrinig= student.getSex().equals("1")?"♂":"♀";
        }

        else {

            sexStrinig = "";
        }

        ArrayList<String> numList = new ArrayList<>();
        //年龄设置
        String humanAgeString;
        // The symbol is put in front of the age; for example, sex "1" and age 20 give "♂20".
        humanAgeString = sexStrinig+student.getAge();
        if (!StringUtil.isEmpty(humanAgeString)) {

            numList.add(humanAgeString);
        }
        // Star and birthday tags are added only when present, so the tag row holds at most three
        // entries in this order.
        if (!StringUtil.isEmpty(student.getStar())) {

            numList.add(student.getStar());
        }

        if (!StringUtil.isEmpty(student.getBirthDay())) {

            numList.add(student.getBirthDay());
        }
        // Each list entry becomes one tag inflated from the given item layout.
        TagFlowHelper.fillTagLayout(getActivity(), itemsFlowLayout, R.layout.flowlayout_more_age, numList);
        // 个性签名设置
        if (!StringUtil.isEmpty(student.getIntroduction())) {
            studentSignature.setVisibility(View.VISIBLE);
            studentSignature.setText(student.getIntroduction());
        } else {
            // INVISIBLE rather than GONE keeps the signature's space, so the layout below does not
            // shift.
            studentSignature.setVisibility(View.INVISIBLE);
        }

        // 学校和班级信息
        tagLo.setVisibility(View.GONE);

        // Only non-empty school and class values become grid cells, so the grid shows zero, one or
        // two items.
        ArrayList<BasicNameValuePair> pairs = new ArrayList<>();
        if (!StringUtil.isEmpty(student.getUniversityName())) {
            pairs.add(new BasicNameValuePair("universityName", "" + student.getUniversityName()));
        }

        if (!StringUtil.isEmpty(student.getClassName())) {
            pairs.add(new BasicNameValuePair("className", "" + student.getClassName()));
        }
        adapter = new PairAdapter(getActivity(), pairs);
        gridView.setAdapter(adapter);
    }

    @OnClick({R.id.switch_button})
    public void onSwitchButtonClick() {

    }

    @OnClick({R.id.change_password})
    public void changePassword() {
        if (DateUtil.isDoubleClick()) {
            return;
        }
        FragmentBundle fragmentBundle = new FragmentBundle(this, null);
        activity.pushFragment(ChangePasswordFragment.newInstance(fragmentBundle));
    }

    @OnClick({R.id.id_student_presenter_chat_setting})
    public void openSettings() {
        if (DateUtil.isDoubleClick()) {
            return;
        }
        FragmentBundle fragmentBundle = new FragmentBundle(this, null);
        activity.pushFragment(SettingFragment.newInstance(fragmentBundle));
    }

    @OnClick(R.id.btn_exit)
    public void logout() {
        // Member id and token come from the same settings store the login name is read from.
        GetLogoutInfoRQ webLoginInfoEntity = new GetLogoutInfoRQ();
        webLoginInfoEntity.setMemberId(
                SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_MEMBER_ID")
        );
        webLoginInfoEntity.setToken(
                SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_TOKEN")
        );

        // The request runs on the IO scheduler and its callbacks on the main thread, so the
        // dialogs and activity calls below run on the UI thread.
        HttpUtils.getInstance().getlogoutInfo(webLoginInfoEntity).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber() {
            public void handleLogoutResult( HttpResponseEntity httpUploadGroupEntity) {
                // A response typed success signs out remotely through the activity. Any other type
                // shows the server's message in a dialog and leaves the user on this page.
                if (httpUploadGroupEntity.getType().equals("success")) {
                    if (httpUploadGroupEntity.getCode() == 1001) {

                        activity.logoutRemote(true);
                    }

                    if (httpUploadGroupEntity.getType().equals("success")) {
                        activity.logoutRemote(true);
                    } else {
                        new RemindDialog(getContext(), httpUploadGroupEntity.getMessage()).show();
                    }
                }

                else {

                    new RemindDialog(getContext(), httpUploadGroupEntity.getMessage()).show();
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The error is logged and shown in a dialog; the user stays signed in.
                Log.e("httpResponseEntitytype", String.valueOf(e.getMessage()), e);
                new RemindDialog(getContext(), e.getMessage() != null ? e.getMessage() : e.toString()).show();
            }

            @Override
            public void onNext(Object o) {
                // The raw subscriber receives Object, so each item is cast to the response entity
                // before handling.
                handleLogoutResult((HttpResponseEntity) o);
            }
        });
    }

    /**
     * 我的手机
     */
    @OnClick({R.id.my_phone})
    public void phoneNumber() {
        if (DateUtil.isDoubleClick()) {
            return;
        }
        Bundle bundle = new Bundle();
        // Passes the phone number decrypted in initData.
        bundle.putString("phoneNumber", userPhone);
        FragmentBundle fragmentBundle = new FragmentBundle(this, bundle);
        activity.pushFragment(MyPhoneFragment.newInstance(fragmentBundle));
    }

    /**
     * 意见反馈
     */
    @OnClick({R.id.suggest_back})
    public void suggets_back() {
        if (DateUtil.isDoubleClick()) {
            return;
        }
        FragmentBundle fragmentBundle = new FragmentBundle(this, null);
        activity.pushFragment(SuggestBackFragment.newInstance(fragmentBundle));
    }

    /**
     * The head image and the name both open the same personal information page.
     */
    @OnClick({R.id.id_student_presenter_mypic})
    void picClick() {

        if (DateUtil.isDoubleClick()) {

            return;
        }

        activity.pushFragment(PersonalInfomationFragment.newInstance(new FragmentBundle(this, null)));
    }

    @OnClick({R.id.id_student_presenter_name})
    void nameClick() {

        if (DateUtil.isDoubleClick()) {

            return;
        }

        activity.pushFragment(PersonalInfomationFragment.newInstance(new FragmentBundle(this, null)));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
