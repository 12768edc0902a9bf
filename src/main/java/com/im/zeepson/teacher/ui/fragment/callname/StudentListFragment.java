/*
 * Shows one student found by student number and, when the title bar's right text is tapped, adds
 * that student to a schedule. The fragment is created through newInstance, and onCreateView reads
 * studentNo and scheduleId from fragmentBundle before starting the lookup. The lookup response
 * fills the views and stores studentId, which the later add request sends, so the add step depends
 * on the lookup having finished. HomeActivity owns the loading indicator: onCreate shows it, each
 * request's callbacks hide it, and onDestroyView hides it when it cancels a running request.
 */
package com.im.zeepson.teacher.ui.fragment.callname;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.evlario.www.multilib.utils.PreferenceUtils;
import cn.com.evlario.www.multilib.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.bean.RxSearchBean;
import com.im.zeepson.teacher.http.HttpResponseEntity;
import com.im.zeepson.teacher.http.HttpUtils;
import com.im.zeepson.teacher.http.request.GetAddCourseStudentRQ;
import com.im.zeepson.teacher.http.request.GetSearchStudentByStuNoRQ;
import com.im.zeepson.teacher.http.response.GetSearchStudentByStuNoRS;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.ui.view.ExitDialog;
import com.im.zeepson.teacher.ui.view.RemindDialog;
import com.im.zeepson.teacher.ui.view.TitleBarView;
import com.im.zeepson.teacher.util.LogUtil;
import com.im.zeepson.teacher.util.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StudentListFragment extends BaseFragment {
    @BindView(R.id.title_bar_view)
    TitleBarView titleBarView;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_studentNo)
    TextView tv_studentNo;
    @BindView(R.id.tv_cName)
    TextView tv_cName;
    @BindView(R.id.head_url)
    ImageView head_url;
    /**
     * studentNo and scheduleId come from the parent's bundle; studentId stays unset until the
     * first lookup result arrives.
     */
    private String studentNo;
    private String studentId;
    private String scheduleId;

    private HomeActivity homeActivity;
    /**
     * Both subscriptions are kept only so onDestroyView can cancel requests that are still
     * running.
     */
    private Subscription lookupSubscription;
    private Subscription addSubscription;

    public static StudentListFragment newInstance(FragmentBundle fragmentBundle) {
        StudentListFragment fragment = new StudentListFragment();
        Bundle bundle = new Bundle();
        // The bundle is stored in the fragment arguments under the key "DATA_FROME_PARENT".
        bundle.putParcelable("DATA_FROME_PARENT", fragmentBundle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_student_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Both keys must be present in the parent bundle, because calling toString() on a missing
        // value throws.
        studentNo = fragmentBundle.getBundle().get("studentNo").toString();
        scheduleId = fragmentBundle.getBundle().get("scheduleId").toString();

        // The lookup starts only after ButterKnife.bind, so its callbacks can write into the bound
        // views.
        loadStudentInfo();
        setupTitleBar();
        return rootView;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be a HomeActivity. The loading indicator shown
        // here is hidden by the lookup's callbacks.
        homeActivity = (HomeActivity) getActivity();
        homeActivity.showLoading();
    }
    @Override
    public void onDestroyView() {
        // The loading indicator is hidden only when a request is cancelled while still running,
        // because its callbacks never fire after unsubscribe.
        if (lookupSubscription != null && !lookupSubscription.isUnsubscribed()) {
            lookupSubscription.unsubscribe();
            homeActivity.hideLoading();
        }
        if (addSubscription != null && !addSubscription.isUnsubscribed()) {
            addSubscription.unsubscribe();
            homeActivity.hideLoading();
        }
        super.onDestroyView();
    }
    /**
     * Builds the lookup request from the teacher id, token and university id saved in the
     * "HISS_SPORTS_TEST_SETTINGS" preferences, plus the student number taken from the bundle.
     */
    private void loadStudentInfo(){
        GetSearchStudentByStuNoRQ rq = new GetSearchStudentByStuNoRQ();
        rq.setTeacherId(PreferenceUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_MEMBER_ID"));
        rq.setToken(PreferenceUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_TOKEN"));
        rq.setUniversityId(PreferenceUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_UNIVERSITY_ID"));
        rq.setStudentNo(studentNo);
        LogUtil.logLong(rq.toString());
            // The network call runs on the io scheduler and its results arrive on the main thread,
            // so the callbacks can update views directly.
            lookupSubscription = HttpUtils.getInstance().getSearchStudentByStuNo(rq)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<HttpResponseEntity<List<GetSearchStudentByStuNoRS>>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            homeActivity.hideLoading();
                            new RemindDialog(getContext(), e.getMessage()).show();
                        }

                        @Override
                        public void onNext(HttpResponseEntity<List<GetSearchStudentByStuNoRS>> httpResponseEntity) {
                            onResponse(httpResponseEntity);
                        }

                        private void onResponse(HttpResponseEntity<List<GetSearchStudentByStuNoRS>> httpResponseEntity) {
                            // Only a "success" type fills the views. A 1001 code inside a success
                            // response calls logoutRemote(true), and the rest of the method still
                            // runs after it.
                            if (httpResponseEntity.getType().equals("success")) {
                                if (httpResponseEntity.getCode() == 1001) {
                                    homeActivity.logoutRemote(true);
                                }
                                // Only the first entry of the returned list is used, and the cast
                                // needs the data to be an ArrayList at runtime.
                                ArrayList<GetSearchStudentByStuNoRS> studentlist = (ArrayList<GetSearchStudentByStuNoRS>) httpResponseEntity.getData();
                                tv_name.setText(studentlist.get(0).getStudentName());
                                tv_sex.setText(convertSex(studentlist.get(0).getSex()));
                                tv_studentNo.setText(studentlist.get(0).getStudentNo());
                                tv_cName.setText(studentlist.get(0).getcName());
                                // Saved so onRightTextClick can send this id in the add request.
                                studentId=studentlist.get(0).getId();
                                String headUrl=studentlist.get(0).getHeadUrl();
                                // With no head URL a built-in drawable is chosen: sex "男" or "1"
                                // selects boy and any other value selects girl, so "2" gives girl.
                                // A non-empty URL is loaded through Glide instead.
                                if(StringUtils.isEmpty(headUrl)){
                                    Log.e("aaaaaaaaa",studentlist.get(0).getSex());
                                    if(studentlist.get(0).getSex().equals("男")|| studentlist.get(0).getSex().equals("1"))
                                        head_url.setImageResource(R.drawable.boy);
                                    else head_url.setImageResource(R.drawable.girl);
                                }else {
                                    Glide.with(getContext()).load(studentlist.get(0).getHeadUrl()).into(head_url);
                                }

                                homeActivity.hideLoading();
                            } else {
                                // Any non-"success" type shows a fixed message in a RemindDialog
                                // and leaves the fields unfilled.
                                new RemindDialog(getContext(), "没有查到该学生").show();
                                homeActivity.hideLoading();

                            }
                            homeActivity.hideLoading();
                        }
                    });

    }
    /**
     * Maps "1" to "男" and every other value to "女". For example, "2" becomes "女".
     */
    private String convertSex(String sex) {
        return sex.equals("1") ? "男" : "女";
    }

    /**
     * Sets the title and the "确认" right text. Back delegates to the activity's back press, the
     * right icon does nothing, and the right text starts the add request.
     */
    private void setupTitleBar() {
        titleBarView.setRightTextVisable(true);
        titleBarView.setRightText("确认");
        titleBarView.setTitleText("学生列表");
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
                // The loading indicator shown here is hidden in either onError or onResponse.
                homeActivity.showLoading();
                try {
                    // The add request sends the teacher id and token from preferences together
                    // with the studentId from the lookup and the scheduleId from the bundle, but
                    // no university id.
                    GetAddCourseStudentRQ rq = new GetAddCourseStudentRQ();
                    rq.setTeacherId(PreferenceUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_MEMBER_ID"));
                    rq.setToken(PreferenceUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_TOKEN"));
                    rq.setStudentId(studentId);
                    rq.setScheduleId(scheduleId);
                    Log.e("eeerror1",rq.toString());
                    addSubscription = HttpUtils.getInstance().getAddCourseStudent(rq)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<HttpResponseEntity>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                homeActivity.hideLoading();
                                Log.e("eeerror4",String.valueOf(e.getMessage()));
                                new RemindDialog(getContext(), e.getMessage()).show();
                            }

                            @Override
                            public void onNext(HttpResponseEntity httpResponseEntity) {
                                onResponse(httpResponseEntity);
                            }
                            private void onResponse(HttpResponseEntity httpResponseEntity) {
                                Log.e("eeerror2",httpResponseEntity.toString());
                                // A 1001 code inside a success response triggers remote logout,
                                // and the success path still continues after it.
                                if (httpResponseEntity.getType().equals("success")) {
                                    if (httpResponseEntity.getCode() == 1001) {
                                        homeActivity.logoutRemote(true);
                                    }
                                    // On success an empty RxSearchBean event goes out to RxBus
                                    // subscribers, and then an ExitDialog tied to homeActivity is
                                    // shown.
                                    RxBus.getInstance().post( new RxSearchBean());
                                    new ExitDialog(getContext(), "添加成功", homeActivity).show();

                                }else {
                                    // On failure the server's own message is shown.
                                    new RemindDialog(getContext(), httpResponseEntity.getMessage()).show();
                                }
                                homeActivity.hideLoading();
                            }
                        });
                }catch (Exception e) {
                    // This catch covers only building the request and subscribing. Errors raised
                    // later in the asynchronous callbacks do not reach it.
                    e.printStackTrace();
                }

            }
        });
    }
}
