/*
 * Lets the user choose a department, faculty, class and year for one sport, then open either the
 * score list or the score entry screen for that class. onCreate shows the loading indicator, and
 * onCreateView fetches the university tree, whose entries become the department choices. Each
 * picker opens only once the field above it shows text. A choice records its index or value,
 * clears the fields below it and rebuilds the next list from universities through academyIndex and
 * facultyIndex. onQueryClick and onTestClick need all four fields and pass classId, year, position
 * and title to the next fragment.
 */
package com.im.zeepson.teacher.ui.fragment.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.evlario.www.multilib.utils.SharedPrefsUtils;

import com.bigkoo.pickerview.OptionsPickerView;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.bean.ClassChooseBean;
import com.im.zeepson.teacher.bean.DepartMentChooseBean;
import com.im.zeepson.teacher.bean.FacultyChooseBean;
import com.im.zeepson.teacher.bean.YearChooseBean;
import com.im.zeepson.teacher.http.HttpUtils;
import com.im.zeepson.teacher.http.request.GetUniversityInfoRQ;
import com.im.zeepson.teacher.http.response.GetUniversityInfoRS;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.ui.view.RemindDialog;
import com.im.zeepson.teacher.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TestQueryFragment extends BaseFragment
{
    @BindView( R.id.title_bar_view )
    TitleBarView titleBarView;
    @BindView( R.id.ll_department )
    LinearLayout ll_department;
    @BindView( R.id.ll_faculty )
    LinearLayout ll_faculty;
    @BindView( R.id.ll_class )
    LinearLayout ll_class;
    @BindView( R.id.ll_year )
    LinearLayout ll_year;
    @BindView( R.id.tv_department )
    TextView tv_department;
    @BindView( R.id.tv_faculty )
    TextView tv_faculty;
    @BindView( R.id.tv_class )
    TextView tv_class;
    @BindView( R.id.tv_year )
    TextView tv_year;
    @BindView( R.id.tv_query )
    TextView tv_query;
    @BindView( R.id.tv_test )
    TextView tv_test;

    /**
     * Host cast in onCreate, used for loading, remote logout and pushing the next fragment.
     */
    private HomeActivity activity;
    /**
     * Department picker items, one per entry of universities and in the same order, so a picked
     * index can be stored as academyIndex.
     */
    private ArrayList<DepartMentChooseBean> departments = new ArrayList<>();
    private ArrayList<String> departmentNames = new ArrayList<>();
    /**
     * Faculty items of the department at academyIndex; a picked index becomes facultyIndex.
     */
    private ArrayList<FacultyChooseBean>    faculties  = new ArrayList<>();
    private ArrayList<String>               facultyNames  = new ArrayList<>();
    /**
     * Class items of the faculty at facultyIndex; a picked index is used to read that class's id
     * from the tree.
     */
    private ArrayList<ClassChooseBean>      classes    = new ArrayList<>();
    /**
     * Year items, empty until a class is chosen; onGradeClick clears and refills them.
     */
    private ArrayList<YearChooseBean>       years      = new ArrayList<>();

    /**
     * The picker built most recently, kept so handleBackPressed can dismiss it while it is
     * showing.
     */
    OptionsPickerView pickerView;
    /**
     * Sport index from the bundle as a string; setupTitle maps "0" to "8" to titles, and both
     * buttons forward it under the key position.
     */
    private String            position;
    private String title;

    /**
     * Tree returned by requestUniversityInfo: departments holding faculties, which hold classes.
     */
    List<GetUniversityInfoRS.DataBean>   universities;
    /**
     * Positions of the chosen faculty and department inside universities; each is set before the
     * populate call that reads it.
     */
    private int         facultyIndex;
    int         academyIndex;
    /**
     * classId and year are set only when a class or year is picked. The buttons check the text
     * fields, which are cleared together with each earlier choice, so stale values are not sent.
     */
    private String      classId;
    private String      year;
    private String universityId;

    public static TestQueryFragment newInstance( FragmentBundle fragmentBundle )
    {
        TestQueryFragment fragment = new TestQueryFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable( "DATA_FROME_PARENT", fragmentBundle );
        fragment.setArguments( bundle );

        return fragment;
    }


    /**
     * Fetches the department, faculty and class tree for the stored university id. The loading
     * indicator shown in onCreate is hidden by populateDepartments on a "success" response, and
     * on a failed request or any other response, which also says that the load failed.
     */
    private void requestUniversityInfo()
    {
        GetUniversityInfoRQ getUniversityInfoRQ = new GetUniversityInfoRQ();
        getUniversityInfoRQ.setUniversityId(universityId);
        // As in TestInputFragment, the request runs on Schedulers.io() and its results arrive on
        // the main thread.
        HttpUtils.getInstance().getUniversityInfo( getUniversityInfoRQ )
                    .observeOn( AndroidSchedulers.mainThread() )
                    .subscribeOn( Schedulers.io() )
                    .subscribe( new Subscriber<GetUniversityInfoRS>()
        {
            private void handleResult( GetUniversityInfoRS getUniversityInfoRS )
            {
                if( getUniversityInfoRS.getType().equals( "success" ) )
                {
                    // Code 1001 asks the activity to log out remotely; the data is still stored
                    // and the departments are still populated afterwards.
                    if( getUniversityInfoRS.getCode().equals( "1001" ) )
                    {
                        activity.logoutRemote( true );
                    }

                    universities = getUniversityInfoRS.getData();
                    populateDepartments();
                }
                else
                {
                    activity.hideLoading();
                    new RemindDialog( activity, "院系加载失败，请重试" ).show();
                }
            }


            @Override
            public void onCompleted()
            {
            }


            @Override
            public void onError( Throwable throwable )
            {
                activity.hideLoading();
                new RemindDialog( activity, "院系加载失败，请重试" ).show();
            }


            @Override
            public void onNext( GetUniversityInfoRS getUniversityInfoRS )
            {
                handleResult( getUniversityInfoRS );
            }
        } );
    }


    /**
     * A position outside "0" to "8" leaves title unchanged, and since only this method sets it, it
     * stays null; both buttons forward this title as mTitle.
     */
    private void setupTitle()
    {
        // Map the sport position to its display title
        if( position.equals( "0" ) )
        {
            title = "肺活量";
        }
        else if( position.equals( "1" ) )
        {
            title = "50(米)";
        }
        else if( position.equals( "2" ) )
        {
            title = "坐位体前屈";
        }
        else if( position.equals( "3" ) )
        {
            title = "立定跳远";
        }
        else if( position.equals( "4" ) )
        {
            title = "引体向上";
        }
        else if( position.equals( "5" ) )
        {
            title = "耐力跑(1000米)";
        }
        else if( position.equals( "6" ) )
        {
            title = "一分钟仰卧起坐";
        }
        else if( position.equals( "7" ) )
        {
            title = "800米跑";
        }
        else if( position.equals( "8" ) )
        {
            title = "体重指数";
        }

        titleBarView.setTitleText( title );
        titleBarView.setTitleBarListener( new TitleBarView.TitleBarListener()
        {
            @Override
            public void onBackClick()
            {
                getActivity().onBackPressed();
            }


            @Override
            public void onRightClick()
            {
            }


            @Override
            public void onRightTextClick()
            {
            }
        } );

    }
    /**
     * Rebuilds departments in the order of universities, so picker index i stands for
     * universities.get(i); it also ends the loading started in onCreate.
     */
    private void populateDepartments( )
    {
        if( !departments.isEmpty() )
        {
            departments.clear();
        }

        for( int i = 0; i < universities.size(); i++ )
        {
            departments.add( new DepartMentChooseBean( universities.get( i ).getDepartmentName()));
            departmentNames.add(universities.get( i ).getDepartmentName());
        }

        activity.hideLoading();
    }


    /**
     * Reads academyIndex, so onAcademyClick sets the index before calling it; picking the third
     * department, for example, sets academyIndex to 2 and lists the faculties of
     * universities.get(2).
     */
    private void populateFaculties( )
    {
        if( !faculties.isEmpty() )
        {
            faculties.clear();
        }

        List<GetUniversityInfoRS.DataBean.FacultyListBean> facultylist = universities.get( academyIndex ).getFacultyList();
        for( int i = 0; i < facultylist.size(); i++ )
        {
            faculties.add( new FacultyChooseBean( facultylist.get( i ).getFacultyName() ) );
            facultyNames.add(facultylist.get( i ).getFacultyName());
        }
    }

    /**
     * Walks universities[academyIndex].facultyList[facultyIndex]; classes keeps that list's order,
     * so the class picker's index can read the id from the same list.
     */
    private void populateClasses( )
    {
        if( !classes.isEmpty() )
        {
            classes.clear();
        }

        List<GetUniversityInfoRS.DataBean.FacultyListBean.ClassListBean> classListBeen = universities.get( academyIndex ).getFacultyList().
                get( facultyIndex ).getClassList();

        for( int i = 0; i < classListBeen.size(); i++ )
        {
            classes.add( new ClassChooseBean( classListBeen.get( i ).getName() ) );
        }
    }


    /**
     * Only appends eight fixed years, 2017 to 2024, so the caller clears years first to avoid
     * duplicates.
     */
    private void populateYears( )
    {
        years.add( new YearChooseBean( "2017" ) );
        years.add( new YearChooseBean( "2018" ) );
        years.add( new YearChooseBean( "2019" ) );
        years.add( new YearChooseBean( "2020" ) );
        years.add( new YearChooseBean( "2021" ) );
        years.add( new YearChooseBean( "2022" ) );
        years.add( new YearChooseBean( "2023" ) );
        years.add( new YearChooseBean( "2024" ) );
    }

    /**
     * While a picker is open, back closes it and reports the event as handled; otherwise
     * BaseFragment decides.
     */
    @Override
    public boolean handleBackPressed()
    {
        if( pickerView != null && pickerView.isShowing() )
        {
            pickerView.dismiss();
            return true;
        }

        return super.handleBackPressed();
    }

    /**
     * The first step has no prerequisite. Until the departments have loaded, a tap opens nothing:
     * an empty picker would still confirm index 0.
     */
    @OnClick( R.id.ll_department )
    public void onAcademyClick()
    {
        if( departments.isEmpty() )
        {
            return;
        }
        pickerView = new OptionsPickerView.Builder( getActivity(), new OptionsPickerView.OnOptionsSelectListener()
        {
            @Override
            public void onOptionsSelect( int options1, int option2, int options3, View v )
            {
                tv_department.setText( departments.get( options1 ).getPickerViewText() );
                // academyIndex must be set before populateFaculties reads it. The lower fields are
                // cleared because their choices belonged to the previous department, and the empty
                // texts stop both buttons from sending the old classId and year.
                academyIndex = options1;
                tv_faculty.setText( "" );
                tv_class.setText( "" );
                tv_year.setText( "" );
                populateFaculties();
            }
        } ).build();

        pickerView.setPicker( departments );
        pickerView.show();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Loading starts here, before the request made in onCreateView; populateDepartments or a
        // failure path hides it.
        super.onCreate(savedInstanceState);
        activity = (HomeActivity) getActivity();
        activity.showLoading();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_test_query, container, false);
        unbinder = ButterKnife.bind(this, v);

        Bundle bundle = fragmentBundle.getBundle();
        position = (String) bundle.get("position");

        // The university id is read from the HISS_SPORTS_TEST_SETTINGS preferences before the
        // request that needs it.
        universityId = SharedPrefsUtils.getString(getContext(),"HISS_SPORTS_TEST_SETTINGS","KEY_UNIVERSITY_ID");
        requestUniversityInfo();
        // setupTitle runs after binding because it writes to titleBarView; the request above
        // finishes later, on the main thread.
        setupTitle();
        return v;
    }

    /**
     * Opens the class picker only after a faculty is shown, so classes has been built for the
     * current facultyIndex.
     */
    @OnClick( R.id.ll_class )
    public void onGradeClick()
    {
        if(tv_faculty.getText().length() > 0)
        {
            pickerView = new OptionsPickerView.Builder( getActivity(), new OptionsPickerView.OnOptionsSelectListener()
            {
                @Override
                public void onOptionsSelect( int options1, int option2, int options3, View v )
                {
                    tv_class.setText( classes.get( options1 ).getPickerViewText() );
                    tv_year.setText( "" );
                    // classId is read from the tree rather than from the picker item, because
                    // ClassChooseBean is built from the class name only.
                    classId = universities.get( academyIndex ).getFacultyList().
                            get( facultyIndex ).getClassList().get( options1 ).getId();
                    // The year list is emptied and refilled on each class choice, since
                    // populateYears only appends.
                    if( !years.isEmpty() )
                    {
                        years.clear();
                    }

                    populateYears();
                }
            } ).build();

            pickerView.setPicker( classes );
            pickerView.show();
        }
        else
        {
            new RemindDialog( getContext(), "请按顺序选择条件" ).show();
        }
    }


    /**
     * Opens the faculty picker only after a department is shown; a choice sets facultyIndex before
     * populateClasses reads it.
     */
    @OnClick( R.id.ll_faculty )
    public void onProfessionalClick()
    {
        if(tv_department.getText().length() > 0)
        {
            pickerView = new OptionsPickerView.Builder( getActivity(), new OptionsPickerView.OnOptionsSelectListener()
            {
                @Override
                public void onOptionsSelect( int options1, int option2, int options3, View v )
                {
                    tv_faculty.setText( faculties.get( options1 ).getPickerViewText() );
                    facultyIndex = options1;
                    tv_class.setText( "" );
                    tv_year.setText( "" );
                    populateClasses();
                }
            } ).build();

            pickerView.setPicker( faculties );
            pickerView.show();
        }
        else
        {
            new RemindDialog( getContext(), "请按顺序选择条件" ).show();
        }
    }

    @OnClick( R.id.tv_query )
    void onQueryClick()
    {
        // Every field must show text. The same four keys are sent to TestScoreFragment here and to
        // TestInputFragment in onTestClick.
        if ( !(tv_department.getText().length()==0||tv_faculty.getText().length()==0||tv_class.getText().length()==0||tv_year.getText().length()==0))
        {
            HomeActivity activity = (HomeActivity) getActivity();

            Bundle bundle = new Bundle();
            bundle.putString("classId",classId);
            bundle.putString("year",year);
            bundle.putString("position",position);
            bundle.putString("mTitle",title);

            FragmentBundle fragmentBundle = new FragmentBundle(null, bundle);

            activity.pushFragment( TestScoreFragment.newInstance( fragmentBundle ) );
        }
        else
        {
            new RemindDialog( getContext(), "请完善查询条件" ).show();
        }

    }

    @OnClick( R.id.tv_test )
    void onTestClick()
    {
        // Same check and bundle as onQueryClick; TestInputFragment reads position as its sportNo
        // and fails on any missing key.
        if ( !(tv_department.getText().length()==0||tv_faculty.getText().length()==0||tv_class.getText().length()==0||tv_year.getText().length()==0))
        {
            HomeActivity activity = (HomeActivity) getActivity();

            Bundle bundle = new Bundle();
            bundle.putString("classId",classId);
            bundle.putString("year",year);
            bundle.putString("position",position);
            bundle.putString("mTitle",title);

            FragmentBundle fragmentBundle = new FragmentBundle(null, bundle);

            activity.pushFragment( TestInputFragment.newInstance( fragmentBundle ) );
        }
        else
        {
            new RemindDialog( getContext(), "请完善查询条件" ).show();
        }

    }

    @OnClick( R.id.ll_year )
    public void onYearClick()
    {
        // The year picker needs a chosen class, which is also the moment years is filled.
        if(tv_class.getText().length() > 0)
        {
            pickerView = new OptionsPickerView.Builder( getActivity(), new OptionsPickerView.OnOptionsSelectListener()
            {
                @Override
                public void onOptionsSelect( int options1, int option2, int options3, View v )
                {
                    tv_year.setText( years.get( options1 ).getPickerViewText() );
                    // year stores the picked text, for example "2019", which is sent under the key
                    // year.
                    year = years.get( options1 ).getPickerViewText();
                }
            } ).build();

            pickerView.setPicker( years );
            pickerView.show();
        }
        else
        {
            new RemindDialog( getContext(), "请按顺序选择条件" ).show();
        }
    }
}
