/*
 * Shows the current student record from BaseApplication, lets the teacher pick new pictures and
 * edit four text fields, and saves them. The state shared between steps is pickingHead, headUrl
 * and backgroundUrl: a click sets the flag, the album result is uploaded, and the returned URL
 * replaces the matching field and the picture on screen. Saving sends the text fields with both
 * current URLs. On success the same record is edited, written to the database, the parent
 * MoreFragment is refreshed and the screen closes; code 1001 on a success reply triggers a remote
 * logout instead.
 */
package com.im.zeepson.teacher.ui.fragment.more;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.evlario.www.multilib.db.DbGetStudent;
import cn.com.evlario.www.multilib.db.HissDbManager;
import cn.com.evlario.www.multilib.oss.manager.OssPicsUploadThread;
import cn.com.evlario.www.multilib.utils.PhotoPickHelper;
import cn.com.evlario.www.multilib.utils.PicDecorator;
import cn.com.evlario.www.multilib.utils.SharedPrefsUtils;
import cn.com.evlario.www.multilib.utils.UriUtils;
import cn.com.evlario.www.sharephoto.util.Bimp;
import cn.com.evlario.www.sharephoto.util.ImageItem;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.http.HttpResponseEntity;
import com.im.zeepson.teacher.http.HttpUtils;
import com.im.zeepson.teacher.http.request.GetEditTeacherInfoRQ;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseApplication;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.ui.fragment.mainpage.MoreFragment;
import com.im.zeepson.teacher.ui.view.RemindDialog;
import com.im.zeepson.teacher.ui.view.TitleBarView;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The teacher's own profile: head and background picture plus about-self, signature, hometown and
 * interest, saved through editTeacherInfo. Pictures are uploaded when picked; their URLs go with the save.
 */
public class PersonalInfomationFragment extends BaseFragment {
    @BindView(R.id.title_bar_view)
    TitleBarView titleBarView;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.id_student_presenter_mypic)
    ImageView formHeadUrl;
    @BindView(R.id.id_student_presenter_mainpic)
    ImageView formImageId;
    @BindView(R.id.id_student_presenter_name)
    TextView teacherName;
    @BindView(R.id.id_student_presenter_items_flowlayout)
    TagFlowLayout itemsFlowLayout;
    @BindView(R.id.id_student_presenter_personalized_signature)
    TextView studentSignature;
    @BindView(R.id.id_student_presenter_tag_lo)
    LinearLayout tagLo;
    @BindView(R.id.id_student_presenter_grid1)
    GridView gridView;
    @BindView(R.id.textview_1)
    TextView textView1;
    @BindView(R.id.textview_2)
    TextView textView2;
    @BindView(R.id.textview_3)
    TextView textView3;
    @BindView(R.id.textview_4)
    TextView textView4;
    @BindView(R.id.ll_below_head1)
    LinearLayout ll_below_head1;
    @BindView(R.id.ll_below_head2)
    LinearLayout ll_below_head2;
    @BindView(R.id.et_aboutSelf)
    EditText et_aboutSelf;
    @BindView(R.id.et_introduction)
    EditText et_introduction;
    @BindView(R.id.et_hometown)
    EditText et_hometown;
    @BindView(R.id.et_interest)
    EditText et_interest;

    /**
     * Set in onCreate by casting the host, so the fragment must be attached to a HomeActivity or
     * onCreate throws ClassCastException.
     */
    private HomeActivity activity;
    /**
     * Record from BaseApplication.getCurrentStudent(); a successful save edits this object and
     * writes it to the database.
     */
    private DbGetStudent student;
    /**
     * Both URLs start as the stored values and change only after a successful upload, so a save
     * always sends both, changed or not.
     */
    private String headUrl;
    private String backgroundUrl;
    // true while the picked picture is the head picture, false for the background
    private boolean pickingHead;

    /**
     * Keeps the FragmentBundle in the arguments under DATA_FROME_PARENT, which Android restores
     * when it re-creates the fragment.
     */
    public static PersonalInfomationFragment newInstance(FragmentBundle fragmentBundle) {
        PersonalInfomationFragment fragment = new PersonalInfomationFragment();
        Bundle args = new Bundle();
        args.putParcelable("DATA_FROME_PARENT", fragmentBundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (HomeActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_infomation, container, false);
        // Binding must come before setupViews, which writes into the bound views; unbinder is the
        // inherited field that releases them.
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    private void setupViews() {
        // Precondition: the current student and its StuImage must be non-null, since both are
        // dereferenced with no check.
        student = BaseApplication.getCurrentStudent();
        headUrl = student.getStuImage().getHeadUrl();
        backgroundUrl = student.getStuImage().getBackgroundUrl();
        PicDecorator.loadBackground(getActivity(), R.drawable.img_defalut__backgroud_bg, formImageId, backgroundUrl);
        PicDecorator.loadHead(getActivity(), PicDecorator.getDefaultHeadRes(student.getSex()), formHeadUrl, headUrl);
        teacherName.setText(student.getRealName());
        // The signature line and the introduction editor show the same introduction value.
        studentSignature.setText(student.getIntroduction());
        et_aboutSelf.setText(student.getAboutSelf());
        et_introduction.setText(student.getIntroduction());
        et_hometown.setText(student.getHometown());
        // Interest is filled only when the record has a StuInterest; otherwise the editor stays
        // empty.
        if (student.getStuInterest() != null) et_interest.setText(student.getStuInterest().getInterest());
        // 我的地址
        ll_below_head2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the address screen on top of this one through the host's pushFragment.
                activity.pushFragment(new AddressInfoFragment());
            }
        });
        titleBarView.setTitleText("个人信息");
        titleBarView.setRightText("保存");
        titleBarView.setRightTextVisable(true);
        titleBarView.setTitleBarListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                // Hides the keyboard before leaving, so it does not stay open over the previous
                // screen.
                onMainClick();
                getActivity().onBackPressed();
            }

            // The right icon does nothing here; only the right-hand text saves.
            @Override
            public void onRightClick() {
            }

            @Override
            public void onRightTextClick() {
                // The keyboard is hidden first; saveInfo reads the edit texts at the moment of the
                // tap.
                onMainClick();
                saveInfo();
            }
        });
    }

    private void saveInfo() {
        final GetEditTeacherInfoRQ rq = new GetEditTeacherInfoRQ();
        // The teacher id and token come from the HISS_SPORTS_TEST_SETTINGS preferences and go into
        // the request unchecked.
        rq.setTeacherId(SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_MEMBER_ID"));
        rq.setToken(SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_TOKEN"));
        rq.setAboutSelf(et_aboutSelf.getText().toString());
        rq.setIntroduction(et_introduction.getText().toString());
        // The hometown editor is sent as address, and on success address is written back as the
        // record's hometown.
        rq.setAddress(et_hometown.getText().toString());
        rq.setInterest(et_interest.getText().toString());
        rq.setHeadUrl(headUrl);
        rq.setBackgroundUrl(backgroundUrl);
        // The call runs on the io scheduler and delivers on the main thread, so onNext may touch
        // views and the record.
        HttpUtils.getInstance().getEditTeacherInfo(rq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResponseEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, so a failed request leaves the screen open and
                        // shows nothing; String.valueOf guards a null message.
                        Log.e("editTeacherInfo", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(HttpResponseEntity entity) {
                        // Checked in order: a type other than success shows the server message; a
                        // success with code 1001 logs out remotely; any other success applies the
                        // save.
                        if (!entity.getType().equals("success")) {
                            new RemindDialog(getContext(), entity.getMessage()).show();
                        } else if (entity.getCode() == 1001) {
                            activity.logoutRemote(true);
                        } else {
                            // keep the stored profile in step, so the My tab shows the new values
                            student.setAboutSelf(rq.getAboutSelf());
                            student.setIntroduction(rq.getIntroduction());
                            student.setHometown(rq.getAddress());
                            // With no StuInterest, the typed interest is sent but not stored
                            // locally.
                            if (student.getStuInterest() != null) student.getStuInterest().setInterest(rq.getInterest());
                            student.getStuImage().setHeadUrl(rq.getHeadUrl());
                            student.getStuImage().setBackgroundUrl(rq.getBackgroundUrl());
                            // Writes the edited record to the database through its DAO.
                            HissDbManager.getDaoSession(BaseApplication.context).getDbGetStudentDao().update(student);
                            // Refreshes the parent only when it is a MoreFragment; the toast and
                            // the pop happen either way.
                            if (parentFragment instanceof MoreFragment) ((MoreFragment) parentFragment).loadStudentInfo();
                            BaseApplication.showShortToast("保存成功");
                            getActivity().onBackPressed();
                        }
                    }
                });
    }

    /**
     * Bound to taps on the main layout and also called before back and save; it uses the decor
     * view's token to close the keyboard for the whole window.
     */
    @OnClick(R.id.ll_main)
    void onMainClick() {
        //隐藏键盘
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    @OnClick(R.id.id_student_presenter_mypic)
    void onMyPicClick() {
        // The flag must be set before the album opens, because onActivityResult and the upload
        // callback read it to choose between head and background.
        pickingHead = true;
        PhotoPickHelper.pickFromAlbum(this);
    }

    @OnClick(R.id.id_student_presenter_mainpic)
    void onMainPicClick() {
        pickingHead = false;
        PhotoPickHelper.pickFromAlbum(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Head picks go with purpose ICON and background picks with DESK, together with the member
        // id.
        PhotoPickHelper.handleActivityResult(requestCode, resultCode, data, this,
                pickingHead ? Bimp.PURPOSE.ICON : Bimp.PURPOSE.DESK, BaseApplication.getMemberId(),
                new PhotoPickHelper.OnPhotoResultListener() {
                    @Override
                    public void onPhotoSelected(Uri uri, int resultType) {
                        // The picked picture is wrapped as the single item of a list, because the
                        // upload thread takes a list.
                        ImageItem item = new ImageItem();
                        item.setImagePath(UriUtils.getPath(getActivity(), uri));
                        ArrayList<ImageItem> images = new ArrayList<>();
                        images.add(item);
                        new OssPicsUploadThread(getActivity(), images, new OssPicsUploadThread.OnUploadImageFinished() {
                            @Override
                            public void onSuccess(ArrayList<ImageItem> imageUrls) {
                                // Only the first URL is used, matching the single image sent;
                                // pickingHead is read again here, when the upload finishes, not
                                // when it started.
                                String url = imageUrls.get(0).getImageUrl();
                                if (pickingHead) {
                                    headUrl = url;
                                    PicDecorator.loadHead(getActivity(), PicDecorator.getDefaultHeadRes(student.getSex()), formHeadUrl, url);
                                } else {
                                    backgroundUrl = url;
                                    PicDecorator.loadBackground(getActivity(), R.drawable.img_defalut__backgroud_bg, formImageId, url);
                                }
                            }

                            @Override
                            public void onFailed(ArrayList<ImageItem> images) {
                                // On failure the URL fields keep their earlier values, so a later
                                // save sends the previous picture.
                                BaseApplication.showShortToast("图片上传失败");
                            }
                        }).start();
                    }

                    @Override
                    public void onCropFailed(Intent data) {
                        // A crop failure is only logged; nothing changes on screen.
                        Log.e("PersonalInfomation", "no picture");
                    }
                });
    }
}
