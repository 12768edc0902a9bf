/*
 * Lets the user choose a school year, term and week for the timetable, then broadcasts that choice
 * on the RxBus when the title bar's right text is tapped. When the view is created, the university
 * id is read from shared preferences and loadTerms fetches years with their terms into two
 * parallel lists that feed a two-level picker. Choosing a term stores the year and term and calls
 * loadWeeks, which refills the week lists behind a one-level picker. The week button needs a term
 * to have been chosen, and saving needs both result texts filled. HomeActivity supplies the
 * loading indicator and remote logout that both requests use.
 */
package com.im.zeepson.teacher.ui.fragment.course;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.evlario.www.multilib.utils.SharedPrefsUtils;
import cn.com.evlario.www.multilib.utils.StringUtil;

import com.bigkoo.pickerview.OptionsPickerView;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.bean.RxBusBean;
import com.im.zeepson.teacher.bean.WeekChooseBean;
import com.im.zeepson.teacher.bean.YearChooseBean;
import com.im.zeepson.teacher.http.HttpResponseEntity;
import com.im.zeepson.teacher.http.HttpUtils;
import com.im.zeepson.teacher.http.response.GetTermByUniversityRS;
import com.im.zeepson.teacher.http.response.GetWeekByUniversityTermRS;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.ui.view.ExitDialog;
import com.im.zeepson.teacher.ui.view.RemindDialog;
import com.im.zeepson.teacher.ui.view.TitleBarView;
import com.im.zeepson.teacher.util.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseSettingFragment extends BaseFragment {

    /**
     * Position i here and position i in termNameLists describe the same year, so the picker's
     * first index can be used on both lists.
     */
    private ArrayList<YearChooseBean> yearChooseList = new ArrayList<>();
    private ArrayList<ArrayList<String>> termNameLists = new ArrayList<>();
    private ArrayList<WeekChooseBean> weekChooseList = new ArrayList<>();
    /**
     * Raw week response; weekChooseList and weekNames are both built from it, so all three share
     * the same index order.
     */
    private ArrayList<GetWeekByUniversityTermRS> weekResponseList;
    /**
     * Holds the bare week names that go into the save event, while weekChooseList holds the
     * display labels at the same index.
     */
    private ArrayList<String> weekNames = new ArrayList<>();
    /**
     * Shared by both pickers. Only the most recently shown picker is kept, and handleBackPressed
     * checks that one.
     */
    OptionsPickerView optionsPicker;
    /**
     * The three selections are set only by the picker listeners and stay null until the user
     * picks.
     */
    private String universityId,selectedYear,selectedTerm,selectedWeek;

    /**
     * Cached in onCreate so the request callbacks can show and hide loading and trigger logout.
     */
    private HomeActivity homeActivity;

    /**
     * Stores the FragmentBundle in the arguments under the key DATA_FROME_PARENT.
     */
    public static BaseSettingFragment newInstance(FragmentBundle fragmentBundle) {
        BaseSettingFragment fragment = new BaseSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA_FROME_PARENT", fragmentBundle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.title_bar_view)
    TitleBarView titleBarView;

    @BindView(R.id.choose_term_result)
    TextView choose_term_result;
    @BindView(R.id.choose_week_result) TextView choose_week_result;


    private void initTitleBar() {
        titleBarView.setRightTextVisable(true);
        titleBarView.setTitleText("课表设置");
        titleBarView.setRightText("保存");
        // Back hands off to the activity. The right icon does nothing. Only the right text
        // performs the save.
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
                // Checks the visible result texts rather than the selected fields. Each text is
                // set by its picker listener together with the matching field, so a filled text
                // implies a set field.
                if(StringUtil.isEmpty(choose_term_result.getText().toString()) || StringUtil.isEmpty(choose_week_result.getText().toString())){
                    new RemindDialog(getContext(),"请选择完整的信息").show();
                }else{
                    RxBusBean rxBusBean = new RxBusBean();
                    rxBusBean.setSettingYear(selectedYear);
                    rxBusBean.setSettingTerm(selectedTerm);
                    rxBusBean.setSettingWeek(selectedWeek);
                    // Subscribers get year, term and week in one RxBusBean. The week is the bare
                    // name from weekNames, not the decorated label.
                    RxBus.getInstance().post(rxBusBean);
                    new ExitDialog(getContext(), "保存成功",homeActivity).show();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if this fragment is hosted by any other activity.
        homeActivity = (HomeActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_setting, container, false);
        // Binding must come before initTitleBar, which uses titleBarView, and before any picker
        // writes to the result texts.
        unbinder = ButterKnife.bind(this,view);
        // Must be read before loadTerms, which sends it to the server, and before loadWeeks.
        universityId = SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_UNIVERSITY_ID");

        initTitleBar();

        loadTerms();

        return view;
    }

    private void loadTerms(){
        homeActivity.showLoading();
        // The request runs on the io scheduler and results arrive on the main thread, so the lists
        // and the loading UI are only touched there.
        HttpUtils.getInstance().getTermByUniversity(universityId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only hides loading. The lists stay empty, so onChooseTermClick
                        // ignores taps.
                        homeActivity.hideLoading();
                    }

                    public void onTermResponse(GetTermByUniversityRS rs) {
                        // Any type other than "success" leaves the lists untouched, but loading is
                        // still hidden below.
                        if (rs.getType().equals("success")){
                            // Code 1001 starts a remote logout, yet the lists are still filled
                            // from the same response.
                            if (rs.getCode() == 1001) {
                                homeActivity.logoutRemote(true);
                            }
                            ArrayList<GetTermByUniversityRS.DataBean> yearList = (ArrayList<GetTermByUniversityRS.DataBean>) rs.getData();
                            for (int i = 0; i < yearList.size(); i++) {
                                YearChooseBean yearChooseBean = new YearChooseBean((rs.getData().get(i).getYear()));
                                yearChooseList.add(yearChooseBean);
                            }

                            // Builds one term list per year. For example, two years whose first
                            // year has terms 1 and 2 give [["1","2"], [...]].
                            for (int i = 0; i < yearList.size(); i++) {
                                ArrayList<String> options2Items_01 = new ArrayList<>();
                                for (int c = 0; c < rs.getData().get(i).getTermlist().size(); c++) {
                                    // Prefixing with an empty string turns each term into a
                                    // String, whatever type getTerm returns.
                                    options2Items_01.add("" + (rs.getData().get(i).getTermlist().get(c).getTerm()));
                                }
                                termNameLists.add(options2Items_01);
                            }
                        }
                        homeActivity.hideLoading();
                    }

                    @Override
                    public void onNext(Object o) {
                        // The Subscriber is raw, so onNext casts the emitted object to the term
                        // response type.
                        onTermResponse((GetTermByUniversityRS) o);
                    }
                });
    }

    private void loadWeeks(){
        homeActivity.showLoading();
        Log.e("jsonObject",selectedYear + selectedTerm + universityId);
        // Sends the year and term that the term picker stored just before calling this method.
        HttpUtils.getInstance().getWeekByUniversityTerm(selectedYear, selectedTerm, universityId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        homeActivity.hideLoading();
                    }

                    public void onWeekResponse(HttpResponseEntity<List<GetWeekByUniversityTermRS>> rs) {
                        if (rs.getType().equals("success")){
                            if (rs.getCode() == 1001) {
                                homeActivity.logoutRemote(true);
                            }
                            weekResponseList = (ArrayList<GetWeekByUniversityTermRS>) rs.getData();
                            // Both week lists are emptied before the refill, so choosing another
                            // term replaces the weeks instead of appending to them.
                            if (!weekChooseList.isEmpty()){
                                weekChooseList.clear();
                            }
                            weekNames.clear();
                            for (int i = 0; i < weekResponseList.size(); i++) {
                                // The label wraps the week name between a prefix and a suffix for
                                // display, while weekNames keeps the bare name at the same index.
                                WeekChooseBean weekChooseBean = new WeekChooseBean("第" + (weekResponseList.get(i).getWeeksName()) + "周");
                                weekNames.add(weekResponseList.get(i).getWeeksName());
                                weekChooseList.add(weekChooseBean);
                            }

                        }
                        homeActivity.hideLoading();
                    }

                    @Override
                    public void onNext(Object o) {
                        onWeekResponse((HttpResponseEntity<List<GetWeekByUniversityTermRS>>) o);
                    }
                });
    }


    @Override
    public boolean handleBackPressed() {
        // Back first closes an open picker and consumes the event. Otherwise BaseFragment decides.
        if (optionsPicker != null && optionsPicker.isShowing()) {
            optionsPicker.dismiss();
            return true;
        } else {
            return super.handleBackPressed();
        }
    }

    /**
     * Builds a new picker on each call. The listener's first and second indexes select the year
     * and the term within that year.
     */
    public void showTermPicker() {
        optionsPicker = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                choose_term_result.setText(yearChooseList.get(options1).getPickerViewText() + "  " + termNameLists.get(options1).get(option2));
                // The year is taken from the same picker text that is displayed, so the shown
                // value and the stored value match.
                selectedYear = yearChooseList.get(options1).getPickerViewText();
                selectedTerm = termNameLists.get(options1).get(option2);
                // Each term choice reloads the weeks. The earlier week text and selectedWeek are
                // left as they were.
                loadWeeks();
            }
        })
                .build();
        optionsPicker.setPicker(yearChooseList, termNameLists);//二级选择器
        optionsPicker.show();
    }

    public void showWeekPicker() {
        optionsPicker = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                choose_week_result.setText(weekChooseList.get(options1).getPickerViewText());
                // Stores the bare name at the chosen index rather than the label shown in the
                // result text.
                selectedWeek = weekNames.get(options1);
            }
        })
                .build();
        optionsPicker.setPicker(weekChooseList);
        optionsPicker.show();
    }

    @OnClick(R.id.choose_term)
    public void onChooseTermClick() {
        // Does nothing until loadTerms has filled both lists, so the picker never opens empty.
        if (yearChooseList.size() == 0 || termNameLists.size() == 0) return;
        showTermPicker();
    }

    @OnClick(R.id.choose_week)
    public void onChooseWeekClick() {
        // Checks only that a term text is shown, not whether the week request succeeded.
        if (!choose_term_result.getText().toString().isEmpty()){
            showWeekPicker();
        } else{
            new RemindDialog(getContext(),"请先选择学期").show();
        }
    }
}
