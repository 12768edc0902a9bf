/*
 * Shows the roll-call list for one schedule and lets the teacher change each student's attendance
 * status. loadStudents fetches the students for the scheduleId saved in preferences.
 * showStudentList groups them by class name into gradeBeans and builds the adapter. Tapping a
 * row's status icon opens a bubble menu, and the chosen option goes to updateRollStatus, which
 * posts the new status and swaps the icon when the server reports success. A CallRegisterFragment
 * event on the RxBus, subscribed from onCreate to onDestroy, triggers a full reload; row positions
 * index gradeBeans directly.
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
import com.im.zeepson.teacher.util.RxBus;
import com.im.zeepson.teacher.util.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RegisterFragment extends Fragment {
    /**
     * List view from fragment_register; showStudentList sets its layout manager, divider and
     * adapter.
     */
    RecyclerView recyclerView;
    private HomeActivity activity;
    /**
     * Rebuilt on every showStudentList call over the current gradeBeans.
     */
    CallRegisterRecyclerviewAdapter adapter;
    /**
     * Read once in onCreate from SharedPrefsUtil under "scheduleId", defaulting to ""; every
     * students request and roll update uses it.
     */
    private String scheduleId;
    private ArrayList<GradeBean> gradeBeans = new ArrayList<>();//分类的学生课程名字
    /**
     * Replaced by the response list on each successful load; the bus handler in onCreate empties
     * it before reloading.
     */
    ArrayList<GetStudentsByScheduleIdRS> students = new ArrayList<>();

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncation: 200dp at density 2.0 gives
     * 400.5, then 400; at density 1.5 it gives 300.5, then 300.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
    /**
     * Maps "1" to 男 and every other value to 女; a null sex throws NullPointerException.
     */
    private String getSexText(String sex) {
        return sex.equals("1") ? "男" : "女";
    }

    /**
     * 获取点名册数据
     */
    private void loadStudents() {
        // Cancels any earlier request so only the latest response fills the list; a cancelled
        // request's callbacks never run.
        if (studentsSubscription != null) {
            studentsSubscription.unsubscribe();
        }
        // The loading indicator started here is hidden at the end of showStudentList, or when the
        // request fails.
        activity.showLoading();
        GetStudentsByScheduleIdRQ getStudentsByScheduleIdRQ = new GetStudentsByScheduleIdRQ();
        getStudentsByScheduleIdRQ.setScheduleId(scheduleId);
        getStudentsByScheduleIdRQ.setToken(SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_TOKEN"));// 取得本地缓存的登录成功时的token
        getStudentsByScheduleIdRQ.setTeacherId(SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_MEMBER_ID"));//取得本地存储的登录成功的集体id

        studentsSubscription = HttpUtils.getInstance().getStudentsBySignRoll(getStudentsByScheduleIdRQ)
                .observeOn(AndroidSchedulers.mainThread())//在主线程中执行操作：向ui主线程发送消息
                .subscribeOn(Schedulers.io())//io模式
                .subscribe(new Subscriber<HttpResponseEntity<List<GetStudentsByScheduleIdRS>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only logs, so the list keeps whatever it showed before.
                        activity.hideLoading();
                        Log.e("网络获取失败", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(HttpResponseEntity<List<GetStudentsByScheduleIdRS>> msg) {
                        handleStudentsResponse(msg);
                    }

                    public void handleStudentsResponse(HttpResponseEntity<List<GetStudentsByScheduleIdRS>> response) {
                        // Only a success type reaches showStudentList, which hides the indicator;
                        // code 1001 first calls logoutRemote(true) and then still shows the data.
                        if (response.getType().equals("success")) {
                            if (response.getCode() == 1001) {
                                activity.logoutRemote(true);
                            }
                            // Each response replaces the rows shown.
                            gradeBeans.clear();
                            // The cast requires the response data to be an ArrayList instance.
                            students = (ArrayList<GetStudentsByScheduleIdRS>) response.getData();
                            showStudentList(students);//显示整个点名册
                        } else {
                            activity.hideLoading();
                        }
                    }
                });
    }

    /**
     * Sends a single-student roll update and swaps the tapped icon once the server answers
     * success. position indexes gradeBeans, so it must be the adapter position in the same list
     * that built the rows; the student ID is taken from that entry.
     */
    private void updateRollStatus(final int status, final int position, final ImageView imageView) {
        GetAddRollRQ getAddRollRQ = new GetAddRollRQ();
        getAddRollRQ.setStudentId(gradeBeans.get(position).getStudentInfoBean().getStudentId());
        getAddRollRQ.setScheduleId(scheduleId);
        getAddRollRQ.setStatus(String.valueOf(status));

        List<GetAddRollRQ> rollonelist = new ArrayList<>();
        rollonelist.add(getAddRollRQ);
        HttpAddRollEntity httpAddRollEntity = new HttpAddRollEntity();
        httpAddRollEntity.setTeacherId(SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_MEMBER_ID"));// 取得本地存储的登录成功的集体id
        httpAddRollEntity.setToken(SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_TOKEN"));// 取得本地缓存的登录成功时的token
        httpAddRollEntity.setRollonelist(rollonelist);

        // A failure only logs, so the icon keeps its old image.
        HttpUtils.getInstance().getAddRoll(httpAddRollEntity)
                .observeOn(AndroidSchedulers.mainThread())//在主线程中执行操作：向ui主线程发送消息
                .subscribeOn(Schedulers.io())//io模式
                .subscribe(new Subscriber<HttpResponseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("mmmmmessage", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(HttpResponseEntity o) {
                        handleRollResponse(o);
                    }

                    public void handleRollResponse(HttpResponseEntity response) {
                        if (response.getType().equals("success")) {
                            if (response.getCode() == 1001) {
                                activity.logoutRemote(true);
                            }
                            Log.e("mmmmmessage", response.getType());
                            if (response.getType().equals("success")) {
                                // Each status code from the bubble menu has its own drawable; for
                                // example, status 16 shows img04. A code outside 11 to 17 leaves
                                // the icon unchanged.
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
                                RemindDialog remindDialog = new RemindDialog(getContext(), "更改状态失败");
                                remindDialog.show();
                            }
                        }
                    }
                });
    }

    /**
     * Turns the flat response into gradeBeans rows, each pairing a student with a class name, then
     * installs a fresh adapter and hides the loading indicator. Rows are appended, so callers
     * clear gradeBeans first, as the response handler and the bus handler do.
     */
    public void showStudentList(ArrayList<GetStudentsByScheduleIdRS> students) {
        ArrayList<String> cnameList = new ArrayList<>();//调用班级列表每一项数据的所有课程名
        // First pass: distinct cName values in first-seen order, e.g. [A, A, B] gives [A, B].
        for (int i = 0; i < students.size(); i++) {
            String cname = students.get(i).getcName();//遍历获取每一个班级的名字
            if (!cnameList.contains(cname)) {
                cnameList.add(cname);//形成不重复课程名列表
            }
        }

        Log.e("cnameListsize",cnameList.size()+"");

        int allCoursenum = 0;
        for (int i = 0; i < cnameList.size(); i++) {
            String tempcourse = cnameList.get(i);//相同的课程名
            int aa=0;
            // Second pass counts how many students carry this name: 2 for A in the example.
            for (int j = 0; j < students.size(); j++) {
                if (students.get(j).getcName().equals(cnameList.get(i))){//遍历获取相同课程名对应的学生个数
                    aa=aa+1;
                }
            }
            Log.e("aaaonlyCourseNum",aa+"");

            // Third pass copies the next aa students, starting at index allCoursenum, under this
            // name. A takes indices 0 to 1, then allCoursenum becomes 2 and B takes index 2. The
            // ranges match a name only when students sharing a cName are adjacent in the list.
            for (int m = allCoursenum; m < aa+allCoursenum; m++) {
                StudentInfoBean studentInfoBean = new StudentInfoBean();
                studentInfoBean.setName(students.get(m).getRealName());//遍历获取具体学生信息
                Log.e("onlyCourseNum",students.get(m).getRealName());
                studentInfoBean.setNo(students.get(m).getStudentNo());
                studentInfoBean.setSex(getSexText(students.get(m).getSex()));
                studentInfoBean.setStudentId(students.get(m).getStudentId());
                studentInfoBean.setState(students.get(m).getStatus());
                studentInfoBean.setHealUrl(students.get(m).getHealUrl());
                GradeBean gradeBean = new GradeBean(tempcourse, studentInfoBean);//相同班级信息与具体学生信息一起存入gradeBeans
                gradeBeans.add(gradeBean);
            }
            allCoursenum=allCoursenum+aa;
            Log.e("aaaallCoursenum",allCoursenum+"");
        }

        // Reused by every tap to receive the icon's screen coordinates.
        final int[] location = new int[2];
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        //创建并设置Adapter
        adapter = new CallRegisterRecyclerviewAdapter(getContext(), gradeBeans, R.layout.call_register_item);
        recyclerView.addItemDecoration(new RecyclerViewDivider(getContext(), 1, 1, ContextCompat.getColor(getContext(), R.color.divider)));
        adapter.setOnItemClickListener(new CallRegisterRecyclerviewAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                final ImageView imageView = (ImageView) view.findViewById(R.id.im_state);
                imageView.getLocationOnScreen(location);
                int y = location[1];
                WindowManager wm = (WindowManager) getContext()
                        .getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics outMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(outMetrics);
                int heightPixels = outMetrics.heightPixels;

                // Opens the menu below the icon when more than 200dp remain between its top edge
                // and the screen bottom, otherwise above it. On a 1920px screen at density 3.0 the
                // threshold is 600px, so an icon at y=1500 (420px left) gets the upward menu.
                if (heightPixels - y > dpToPx(getContext(), 200)) {
                    new BubbleMenuPopup(getContext(), new BubbleMenuPopup.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int status) {
                            // The row position and icon captured at tap time go to
                            // updateRollStatus with the chosen status.
                            updateRollStatus(status, position, imageView);
                        }
                    })
                            .gravity(Gravity.BOTTOM)
                            .anchorView(imageView)
                            .triangleWidth(20f)
                            .triangleHeight(10f)
                            .showAnim(null)
                            .dismissAnim(null)
                            .bubbleColor(getResources().getColor(R.color.white))
                            .show();
                } else {
                    new BubbleMenuPopup(getContext(), new BubbleMenuPopup.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(int status) {
                            updateRollStatus(status, position, imageView);
                        }
                    })
                            .gravity(Gravity.TOP)
                            .anchorView(imageView)
                            .triangleWidth(20f)
                            .triangleHeight(10f)
                            .showAnim(null)
                            .dismissAnim(null)
                            .bubbleColor(getResources().getColor(R.color.white))
                            .show();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        recyclerView.setAdapter(adapter);
        activity.hideLoading();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires this fragment to be hosted by HomeActivity; loading, logout and popups
        // all go through it.
        activity = (HomeActivity) getActivity();
        scheduleId = SharedPrefsUtil.getString(getContext(), "scheduleId", "");
        // Lives from onCreate to onDestroy, across view recreation; each CallRegisterFragment
        // posted on the bus reloads the roll.
        rollSubscription = RxBus.getInstance().toObservable(CallRegisterFragment.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CallRegisterFragment>() {
                    @Override
                    public void call(CallRegisterFragment s) {
                        // students is cleared before the reload. gradeBeans is cleared because
                        // showStudentList appends to it, and
                        // stale entries would otherwise duplicate rows.
                        if (!students.isEmpty()) {
                            students.clear();
                        }
                        if (!gradeBeans.isEmpty()) {
                            gradeBeans.clear();
                        }
                        loadStudents();
                    }
                });
    }

    /**
     * Bus subscription for reload events; created in onCreate and released in onDestroy.
     */
    private Subscription rollSubscription;
    /**
     * Current students request; replaced by each loadStudents call and cancelled with the view.
     */
    private Subscription studentsSubscription;

    @Override
    public void onDestroyView() {
        // Cancelling a pending request stops its callbacks, so the indicator is hidden here
        // instead of by the response handler.
        if (studentsSubscription != null && !studentsSubscription.isUnsubscribed()) {
            studentsSubscription.unsubscribe();
            activity.hideLoading();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Not null here because onCreate always assigns it.
        rollSubscription.unsubscribe();
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        // Starting the request before recyclerView is assigned works because the result is
        // delivered through the main-thread scheduler, after this method returns.
        loadStudents();
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_register);
        return view;
    }
}
