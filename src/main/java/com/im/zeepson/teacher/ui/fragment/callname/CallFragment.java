/*
 * Shows the roll-call list for one schedule and lets the teacher change each student's attendance
 * status. onCreateView fetches the students through loadStudents, and the reply flows into
 * showStudents, which groups the rows by class name into gradeList and binds them to the
 * RecyclerView through the adapter. Tapping a row opens a bubble menu beside its status icon, and
 * the chosen type goes to updateRollState, which posts it and swaps the icon on success. An RxBus
 * event carrying CallRegisterFragment clears both lists and reloads. homeActivity must be set in
 * onCreate before any of these calls, since each one shows or hides its loading indicator.
 */
package com.im.zeepson.teacher.ui.fragment.callname;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.com.evlario.www.multilib.utils.SharedPrefsUtils;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.adapter.CallRegisterRecyclerviewAdapter;
import com.im.zeepson.teacher.bean.GradeBean;
import com.im.zeepson.teacher.bean.StudentInfoBean;
import com.im.zeepson.teacher.http.HttpAddRollEntity;
import com.im.zeepson.teacher.http.HttpResponseEntity;
import com.im.zeepson.teacher.http.HttpUtils;
import com.im.zeepson.teacher.http.request.GetAddRollRQ;
import com.im.zeepson.teacher.http.request.GetStudentsByScheduleIdRQ;
import com.im.zeepson.teacher.http.response.GetStudentsByScheduleIdRS;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.view.BubbleMenuPopup;
import com.im.zeepson.teacher.ui.view.RecyclerViewDivider;
import com.im.zeepson.teacher.ui.view.RemindDialog;
import com.im.zeepson.teacher.util.LogUtil;
import com.im.zeepson.teacher.util.RxBus;
import com.im.zeepson.teacher.util.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CallFragment extends Fragment {

    /**
     * Assigned in onCreateView before the first load; showStudents sets its layout manager,
     * divider and adapter each time it runs.
     */
    RecyclerView recyclerView;
    CallRegisterRecyclerviewAdapter adapter;
    private HomeActivity homeActivity;
    private String scheduleId;
    /**
     * One GradeBean per student, in the order showStudents builds it; adapter row positions index
     * this list, so updateRollState reads the student id by that position.
     */
    private ArrayList<GradeBean> gradeList = new ArrayList<>();
    /**
     * Raw rows from the last successful fetch; a reply replaces this list rather than appending to
     * it.
     */
    ArrayList<GetStudentsByScheduleIdRS> rollStudents = new ArrayList<>();

    /**
     * Converts dp to pixels, adding 0.5 before the int cast so positive values round to nearest:
     * 15 dip at density 1.5 gives 22.5 + 0.5 = 23.0, cast to 23.
     */
    public static int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    /**
     * Only the exact string "1" gives "男"; any other value, including an empty string, gives "女".
     */
    private String formatSex(String sex) {
        if (sex.equals("1")) {
            return "男";
        } else {
            return "女";
        }
    }

    /**
     * Builds the request from scheduleId plus the token and member id kept in shared preferences,
     * runs it on the io scheduler and handles the reply on the main thread. The loading indicator
     * shown here is hidden by onError, by the non-success branch, or by showStudents after a good
     * list.
     */
    @SuppressWarnings("unchecked")
    private void loadStudents() {
        homeActivity.showLoading();
        final GetStudentsByScheduleIdRQ rq = new GetStudentsByScheduleIdRQ();
        rq.setScheduleId(scheduleId);
        rq.setToken(SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_TOKEN"));
        rq.setTeacherId(SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_MEMBER_ID"));
        HttpUtils.getInstance().getRollStudentsByScheduleId(rq).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(
                new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("网络获取失败1", String.valueOf(e.getMessage()));
                        homeActivity.hideLoading();
                    }

                    // 成功回调
                    @Override
                    public void onNext(Object o) {
                        handleResponse((HttpResponseEntity<List<GetStudentsByScheduleIdRS>>) o);
                    }

                    public void handleResponse(
                            HttpResponseEntity<List<GetStudentsByScheduleIdRS>> getStudentsByScheduleIdRSHttpResponseEntity) {
                        // A reply counts as good only when its type is "success"; among those,
                        // code 1001 calls logoutRemote(true) and leaves the list untouched.
                        if (getStudentsByScheduleIdRSHttpResponseEntity.getType().equals("success")) {
                            if (getStudentsByScheduleIdRSHttpResponseEntity.getCode() == 1001) {
                                homeActivity.logoutRemote(true);
                            } else {
                                Log.e("网络获取成功1", getStudentsByScheduleIdRSHttpResponseEntity.getType());
                                // gradeList is emptied before rebuilding because showStudents only
                                // appends to it; without this a reload would show every student
                                // twice.
                                gradeList.clear();
                                rollStudents = (ArrayList<GetStudentsByScheduleIdRS>) getStudentsByScheduleIdRSHttpResponseEntity.getData();
                                showStudents(rollStudents);
                            }
                        } else {
                            homeActivity.hideLoading();
                            RemindDialog remindDialog = new RemindDialog(getContext(), "获取学生列表失败");
                            remindDialog.show();
                        }
                    }
                }
        );
    }

    /**
     * position is the adapter row, used to look up the student in gradeList; status is the type
     * chosen in the bubble menu and is sent as a string in a one-element roll list together with
     * the teacher id and token. imageView is the row's status icon, changed only after a success
     * reply.
     */
    private void updateRollState(final int status, final int position, final ImageView imageView) {
        homeActivity.showLoading();
        GetAddRollRQ rq = new GetAddRollRQ();
        rq.setStudentId(gradeList.get(position).getStudentInfoBean().getStudentId());
        rq.setScheduleId(scheduleId);
        rq.setStatus(String.valueOf(status));

        ArrayList<GetAddRollRQ> getAddRollRQs = new ArrayList<>();
        getAddRollRQs.add(rq);
        HttpAddRollEntity httpAddRollEntity = new HttpAddRollEntity();
        httpAddRollEntity.setTeacherId(SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_MEMBER_ID"));
        httpAddRollEntity.setToken(SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_TOKEN"));
        httpAddRollEntity.setRollonelist(getAddRollRQs);
        HttpUtils.getInstance().getAddRoll(httpAddRollEntity).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(
                new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("mmmmmessage", String.valueOf(e.getMessage()));
                        homeActivity.hideLoading();
                        RemindDialog remindDialog = new RemindDialog(getContext(), "更改状态失败");
                        remindDialog.show();
                    }

                    // 成功回调
                    @Override
                    public void onNext(Object o) {
                        handleResponse((HttpResponseEntity) o);
                    }

                    public void handleResponse(
                            HttpResponseEntity httpResponseEntity) {
                        Log.e("mmmmmessage", httpResponseEntity.getType());
                        LogUtil.logLong(httpResponseEntity.getMessage());
                        if (httpResponseEntity.getType().equals("success")) {
                            // Code 1001 calls logoutRemote(true) but does not return, so the icon
                            // below is still updated.
                            if (httpResponseEntity.getCode() == 1001) {
                                homeActivity.logoutRemote(true);
                            }
                            // Each status code from 11 to 17 picks its own drawable; any other
                            // code leaves the icon as it was.
                            if (status == 11) {
                                imageView.setImageResource(R.drawable.img03);
                            } else if (status == 16) {
                                imageView.setImageResource(R.drawable.img04);
                            } else if (status == 12) {
                                imageView.setImageResource(R.drawable.img05);
                            } else if (status == 15) {
                                imageView.setImageResource(R.drawable.img07);
                            } else if (status == 14) {
                                imageView.setImageResource(R.drawable.img06);
                            } else if (status == 13) {
                                imageView.setImageResource(R.drawable.img09);
                            } else if (status == 17) {
                                imageView.setImageResource(R.drawable.img08);
                            }
                        } else {
                            // A non-success reply shows this dialog. A failed request goes to
                            // onError, which shows the same dialog.
                            RemindDialog remindDialog = new RemindDialog(getContext(), "更改状态失败");
                            remindDialog.show();
                        }
                        // Reached on every delivered reply, so the loading indicator is hidden
                        // whichever branch ran above.
                        homeActivity.hideLoading();
                    }
                }
        );

    }

    /**
     * Collects the distinct class names (cName) in order of first appearance and counts each one's
     * students. It then copies the next count entries of rollStudents, in list order, into
     * StudentInfoBeans tagged with that class name, with num as the running start index. For [A,
     * A, B]: names are [A, B]; A counts 2, so k runs 0..1 and num becomes 2; B counts 1, so k runs
     * 2..2 and num becomes 3. Rows are labelled by position, so a student gets the right class
     * only when the list already holds each class's students together.
     */
    public void showStudents(ArrayList<GetStudentsByScheduleIdRS> rollStudents) {
        ArrayList<String> cNameList = new ArrayList<>();
        for (int i = 0; i < rollStudents.size(); i++) {
            String cName = rollStudents.get(i).getcName();
            if (!cNameList.contains(cName)) {
                cNameList.add(cName);
            }
        }
        Log.e("cnameListsize", "" + cNameList.size());
        int num = 0;
        for (int i = 0; i < cNameList.size(); i++) {
            String currentCName = cNameList.get(i);
            int onlyCourseNum = 0;
            for (int j = 0; j < rollStudents.size(); j++) {
                if (rollStudents.get(j).getcName().equals(cNameList.get(i))) {
                    onlyCourseNum++;
                }
            }
            Log.e("aaaonlyCourseNum", "" + onlyCourseNum);
            for (int k = num; k < onlyCourseNum + num; k++) {
                StudentInfoBean studentInfoBean = new StudentInfoBean();
                studentInfoBean.setName(rollStudents.get(k).getRealName());
                Log.e("onlyCourseNum", rollStudents.get(k).getRealName());
                studentInfoBean.setNo(rollStudents.get(k).getStudentNo());
                studentInfoBean.setSex(formatSex(rollStudents.get(k).getSex()));
                studentInfoBean.setStudentId(rollStudents.get(k).getStudentId());
                studentInfoBean.setState(rollStudents.get(k).getStatus());
                studentInfoBean.setHealUrl(rollStudents.get(k).getHealUrl());
                GradeBean gradeBean = new GradeBean(currentCName, studentInfoBean);
                gradeList.add(gradeBean);
            }
            num = num + onlyCourseNum;
            Log.e("aaaallCoursenum", "" + num);
        }

        // Shared buffer for getLocationOnScreen; final so the click listener can reuse it on every
        // tap.
        final int[] location = new int[2];

        recyclerView.setLayoutManager(new LinearLayoutManager(homeActivity));
        adapter = new CallRegisterRecyclerviewAdapter(getContext(), gradeList, R.layout.call_register_item);
        recyclerView.addItemDecoration(new RecyclerViewDivider(getContext(), LinearLayoutManager.VERTICAL, 1,
                ContextCompat.getColor(getContext(), R.color.divider)));
        adapter.setOnItemClickListener(new CallRegisterRecyclerviewAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // The icon's on-screen y is compared with the window height to pick the side the
                // menu opens on.
                final ImageView imageView = (ImageView) view.findViewById(R.id.im_state);
                imageView.getLocationOnScreen(location);
                int y = location[1];
                //得到窗口的大小
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics outMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(outMetrics);
                int windowHeight = outMetrics.heightPixels;
                // 下方空间足够时气泡显示在状态图标下方，否则显示在上方
                if (windowHeight - y > dipToPx(getContext() ,200)){
                    new BubbleMenuPopup(getContext(), new BubbleMenuPopup.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int type) {
                            // Both menus pass the chosen type straight through as the roll status,
                            // together with the row position and its icon.
                            updateRollState(type, position, imageView);
                        }
                    })
                            .gravity(Gravity.BOTTOM)
                            .anchorView(imageView)//你要附着的view
                            .triangleWidth(20)//三角形宽度
                            .triangleHeight(10)
                            .showAnim(null)
                            .dismissAnim(null)
                            .bubbleColor(getResources().getColor(R.color.white))//气泡颜色
                            .show();
                }else{
                    new BubbleMenuPopup(getContext(), new BubbleMenuPopup.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int type) {
                            updateRollState(type, position, imageView);
                        }
                    })
                            .gravity(Gravity.TOP)
                            .anchorView(imageView)//你要附着的view
                            .triangleWidth(20)//三角形宽度
                            .triangleHeight(10)
                            .showAnim(null)
                            .dismissAnim(null)
                            .bubbleColor(getResources().getColor(R.color.white))//气泡颜色
                            .show();
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // The adapter is set only after the list is built and the listener attached; hiding the
        // loading indicator here ends the fetch started in loadStudents.
        recyclerView.setAdapter(adapter);
        homeActivity.hideLoading();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // homeActivity and scheduleId are read here because onCreate runs before onCreateView,
        // whose loadStudents uses both; scheduleId is read once, so later reloads reuse the same
        // schedule.
        homeActivity = (HomeActivity) getActivity();
        scheduleId = SharedPrefsUtil.getString(getContext(), "scheduleId", "");
        // Any CallRegisterFragment instance posted on RxBus triggers a full reload; both lists are
        // cleared first so the rebuilt rows replace the old ones.
        rollSubscription = RxBus.getInstance().toObservable(CallRegisterFragment.class).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<CallRegisterFragment>() {
                    @Override
                    public void call(CallRegisterFragment event) {
                        if (!rollStudents.isEmpty()) {
                            rollStudents.clear();
                        }
                        if (!gradeList.isEmpty()) {
                            gradeList.clear();
                        }
                        loadStudents();
                    }
                });
    }

    /**
     * Kept so onDestroy can stop the RxBus listener; it is set in onCreate, which runs before
     * onDestroy.
     */
    private Subscription rollSubscription;

    @Override
    public void onDestroy() {
        // Unsubscribing here stops bus events from starting a reload in a destroyed fragment.
        rollSubscription.unsubscribe();
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_call, container, false);
        // recyclerView must be assigned before loadStudents, since the reply path through
        // showStudents configures it.
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_call);
        loadStudents();
        return view;
    }
}
