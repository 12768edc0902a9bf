/*
 * Lets the teacher look up a student by number and keeps a short search history. Pressing send or
 * Enter in et_search queries the server. A non-empty result opens StudentListFragment with the
 * typed number and this fragment's scheduleId, and the number is merged into the saved history.
 * showHistory lists that history, and tapping an entry opens StudentListFragment directly for it.
 * setupSearchView installs the search hint and editor listener, once from onCreateView and again
 * whenever an RxSearchBean arrives on the bus; the request is cancelled with the view and the bus
 * subscription with the fragment.
 */
package com.im.zeepson.teacher.ui.fragment.callname;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.evlario.www.multilib.utils.SharedPrefsUtils;
import cn.com.evlario.www.multilib.utils.StringUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.adapter.SearchStudentAdpater;
import com.im.zeepson.teacher.bean.RxSearchBean;
import com.im.zeepson.teacher.http.HttpResponseEntity;
import com.im.zeepson.teacher.http.HttpUtils;
import com.im.zeepson.teacher.http.request.GetSearchStudentByStuNoRQ;
import com.im.zeepson.teacher.http.response.GetSearchStudentByStuNoRS;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.ui.view.RemindDialog;
import com.im.zeepson.teacher.ui.view.TitleBarView;
import com.im.zeepson.teacher.util.LogUtil;
import com.im.zeepson.teacher.util.RxBus;
import com.im.zeepson.teacher.util.SharedPrefsUtil;
import com.zhy.base.adapter.recyclerview.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SearchStudentFragment extends BaseFragment {
    @BindView(R.id.title_bar_view)
    TitleBarView titleBarView;
    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    /**
     * Merged history built on each search: the new number first, then the stored entries, cut to
     * five and saved.
     */
    ArrayList<String> searchHistory = new ArrayList<>();
    /**
     * History as last read from storage; replaced by the parsed JSON in onCreateView and on each
     * search.
     */
    ArrayList<String> historyList = new ArrayList<>();
    private HomeActivity activity;
    /**
     * Taken from fragmentBundle in onCreateView and passed on to StudentListFragment.
     */
    private String scheduleId;
    /** 保存搜索历史 */
    private void saveSearchHistory(ArrayList data){
        Gson gson = new Gson();
        String str = gson.toJson(searchHistory);
        SharedPrefsUtil.putString(getContext(),"data",str);
    }

    /**
     * Wraps the caller's FragmentBundle under "DATA_FROME_PARENT"; its bundle must hold
     * scheduleId, since onCreateView reads it with no null check.
     */
    public static SearchStudentFragment newInstance(FragmentBundle bundle) {
        SearchStudentFragment searchStudentFragment = new SearchStudentFragment();
        Bundle b = new Bundle();
        b.putParcelable("DATA_FROME_PARENT", bundle);
        searchStudentFragment.setArguments(b);
        return searchStudentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (HomeActivity) getActivity();
        // Each RxSearchBean posted on the bus reruns setupSearchView, for as long as the fragment
        // exists.
        searchSubscription =RxBus.getInstance().toObservable(RxSearchBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<RxSearchBean>() {
                    @Override
                    public void call(RxSearchBean rxSearchBean) {
                        setupSearchView();
                    }
                });
    }

    /**
     * Bus subscription from onCreate, released in onDestroy.
     */
    Subscription searchSubscription;

    /** The pending student search request, released in onDestroyView. */
    private Subscription studentSearchSubscription;

    private void setupSearchView() {
        // Bus events can arrive while the fragment is detached, and getResources needs an attached
        // fragment, so nothing happens then.
        if (isAdded()) {
            // The ImageSpan over index 0 to 1 replaces the leading space with the search icon,
            // drawn at 60 by 60 pixels, ahead of the text 搜索.
            SpannableString spannableString = new SpannableString(" 搜索");
            Drawable drawable = getResources().getDrawable(R.drawable.search_search);
            drawable.setBounds(0, 0, 60, 60);
            ImageSpan span = new ImageSpan(drawable);
            spannableString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            et_search.setHint(spannableString);
            et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // IME actions may pass a null event, so the key code is checked only when an
                    // event exists; any other action returns false and is left to the system.
                    if (actionId == EditorInfo.IME_ACTION_SEND
                            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        // Both lists start empty so the merge below rebuilds the history from
                        // storage plus the new entry.
                        searchHistory.clear();
                        historyList.clear();
                        activity.showLoading();
                        GetSearchStudentByStuNoRQ getSearchStudentByStuNoRQ = new GetSearchStudentByStuNoRQ();
                        getSearchStudentByStuNoRQ.setTeacherId(SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_MEMBER_ID"));   // 取得本地缓存的登录成功时的教师id
                        getSearchStudentByStuNoRQ.setToken(SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_TOKEN")); // 取得本地缓存的登录成功时的token
                        getSearchStudentByStuNoRQ.setUniversityId(SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_UNIVERSITY_ID"));// 取得本地存储的登录成功的集体id
                        getSearchStudentByStuNoRQ.setStudentNo(et_search.getText().toString());
                        LogUtil.logLong(getSearchStudentByStuNoRQ.toString());
                        // An empty number sends no request; the indicator shown above is hidden
                        // again by showHistory at the end of this handler.
                        if (StringUtil.isEmpty(et_search.getText().toString())) {
                            RemindDialog dialog = new RemindDialog(getContext(), "请填写学生学号");
                            dialog.show();
                        } else {
                            studentSearchSubscription = HttpUtils.getInstance().getSearchStudentByStuNo(getSearchStudentByStuNoRQ)
                                    .observeOn(AndroidSchedulers.mainThread())//发送消息到主线程
                                    .subscribeOn(Schedulers.io())// subscribeOn  有多次调用时。会以第一次调用为准，其他次调用都不会生效
                                    .subscribe(new Subscriber<HttpResponseEntity<List<GetSearchStudentByStuNoRS>>>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            activity.hideLoading();
                                            RemindDialog remindDialog = new RemindDialog(getContext(), "搜索失败，请重试");
                                            remindDialog.show();
                                        }

                                        @Override
                                        public void onNext(HttpResponseEntity<List<GetSearchStudentByStuNoRS>> msg) {
                                            handleSearchResponse(msg);
                                        }

                                        public void handleSearchResponse(HttpResponseEntity<List<GetSearchStudentByStuNoRS>> response) {
                                            // Code 1001 calls logoutRemote(true) and then still
                                            // processes the data; a non-success type shows the
                                            // server message.
                                            if (response.getType().equals("success")) {
                                                if (response.getCode() == 1001) {
                                                    activity.logoutRemote(true);
                                                }
                                                LogUtil.logLong(response.getData().toString());
                                                ArrayList<GetSearchStudentByStuNoRS> data = (ArrayList<GetSearchStudentByStuNoRS>) response.getData();
                                                // An empty list means no match: a dialog shows and
                                                // the indicator hides. Otherwise the number in the
                                                // box at response time goes to StudentListFragment.
                                                if (data.isEmpty()) {
                                                    RemindDialog remindDialog =new RemindDialog(getContext(), "没有查到该学生");
                                                    remindDialog.show();
                                                    activity.hideLoading();
                                                } else {
                                                    Bundle b = new Bundle();
                                                    b.putString("studentNo", et_search.getText().toString());
                                                    b.putString("scheduleId", scheduleId);
                                                    FragmentBundle fb = new FragmentBundle(null, b);
                                                    activity.pushFragment(StudentListFragment.newInstance(fb));
                                                }
                                            } else {
                                                RemindDialog remindDialog = new RemindDialog(getContext(),response.getMessage());
                                                remindDialog.show();
                                            }
                                        }
                                    });
                        }
                        SharedPreferences sp = getContext().getSharedPreferences("HISTORY", Context.MODE_PRIVATE);
                        String strJson = sp.getString("data", null);
                        // Stored text that is null, empty or the string null is skipped, leaving
                        // historyList empty.
                        if (strJson != null && !strJson.equals("") && !strJson.equalsIgnoreCase("null")) {
                            historyList = new Gson().fromJson(strJson, new TypeToken<ArrayList>() {
                            }.getType());
                        }
                        // Worked merge: stored [b, c, d, e, f] and input a give [a, b, c, d, e,
                        // f], and removing index 5 keeps [a, b, c, d, e]. An input already stored
                        // is not added again and keeps its old position.
                        if (!historyList.contains(et_search.getText().toString())){
                            searchHistory.add(et_search.getText().toString());
                        }
                        if (historyList.size()!=0){
                            searchHistory.addAll(historyList); //取出之前的数据加上最新的数据
                        }
                        if (searchHistory.size()>5){
                            searchHistory.remove(5);    //保存最新的5条数据
                        }
                        showHistory(searchHistory);
                        saveSearchHistory(searchHistory);
                        // Hides the keyboard and moves focus to ll_all, off the search field.
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        //强制隐藏键盘
                        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                        ll_all.requestFocus();
                        // Returning true tells the editor the action was handled.
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Installs a fresh adapter over the given list and hides the loading indicator. A position
     * below history.size() opens StudentListFragment for that row's text with this scheduleId. Any
     * other position clears searchHistory, saves it and redraws with it, whichever list this
     * adapter was built from.
     */
    private void showHistory(final ArrayList<String> history) {
        recyclerView.setLayoutManager(new LinearLayoutManager((HomeActivity) getActivity()));
        SearchStudentAdpater adpater = new SearchStudentAdpater(history);
        adpater.setOnItemClickListener(new SearchStudentAdpater.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position < history.size()){
                    activity = (HomeActivity) getActivity();
                    TextView textView = (TextView) view.findViewById(R.id.tv_item);
                    Bundle b = new Bundle();
                    b.putString("studentNo", textView.getText().toString());
                    b.putString("scheduleId", scheduleId);
                    FragmentBundle fb = new FragmentBundle(null, b);
                    activity.pushFragment(StudentListFragment.newInstance(fb));
                    }else {
                        if (!searchHistory.isEmpty()) {
                            searchHistory.clear();
                        }
                        saveSearchHistory(null);
                        showHistory(searchHistory);
                    }
            }
            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        recyclerView.setAdapter(adpater);
        activity.hideLoading();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_student, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Throws NullPointerException when the bundle lacks scheduleId.
        scheduleId = fragmentBundle.getBundle().get("scheduleId").toString();
        // Also skips the string "[]", so an empty saved history shows no list at all.
        SharedPreferences sp = getContext().getSharedPreferences("HISTORY", Context.MODE_PRIVATE);
        String strJson = sp.getString("data", null);
        if (strJson != null && !strJson.equals("") && !strJson.equalsIgnoreCase("null") && !strJson.equals("[]")) {
            historyList = new Gson().fromJson(strJson, new TypeToken<ArrayList>() {
            }.getType());
            showHistory(historyList); //显示历史记录
        }
        // Both calls use views bound just above, so they must follow ButterKnife.bind.
        setupListeners();
        setupSearchView();
        return view;
    }

    private void setupListeners() {
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                //强制隐藏键盘
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
            }
        });
        // Added once per created view, since setupListeners runs only from onCreateView.
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        titleBarView.setTitleText("搜索");
        titleBarView.setTitleBarListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                // Hides the keyboard before leaving so it does not stay open over the previous
                // screen.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                //强制隐藏键盘
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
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

    @Override
    public void onDestroyView() {
        // Stops a pending search so its callbacks do not touch the views or push a fragment after
        // the view is gone.
        if (studentSearchSubscription != null && !studentSearchSubscription.isUnsubscribed()) {
            studentSearchSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Assigned in onCreate, so it is not null here.
        if (!searchSubscription.isUnsubscribed()){
            searchSubscription.unsubscribe();
        }
    }
}
