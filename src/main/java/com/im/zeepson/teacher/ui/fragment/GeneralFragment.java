/*
 * Hosts the main page: a five-tab bottom bar whose selection decides which child page is visible
 * in one container and tells HomeActivity which numbered slot is active. Tab positions 0 to 4 map
 * to slots 1 to 5. Each child page is created lazily on its first selection and added under a tag
 * equal to its class's simple name. After that it is only hidden or shown, so it keeps its state
 * while other tabs are in use. onCreateView recovers existing children by those tags, then builds
 * the tabs and replays the activity's current slot as a selection.
 */
package com.im.zeepson.teacher.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.evlario.www.multilib.utils.KeyboardUtils;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.ui.customviews.TabEntity;
import com.im.zeepson.teacher.ui.fragment.mainpage.CallNameFragment;
import com.im.zeepson.teacher.ui.fragment.mainpage.CourseFragment;
import com.im.zeepson.teacher.ui.fragment.mainpage.LetterFragment;
import com.im.zeepson.teacher.ui.fragment.mainpage.MoreFragment;
import com.im.zeepson.teacher.ui.fragment.mainpage.TestFragment;

import java.util.ArrayList;

/**
 * 主页
 */

public class GeneralFragment extends BaseFragment {
    @BindView(R.id.id_tl_1)
    CommonTabLayout mTabLayout_1;

    /**
     * The three arrays are parallel and indexed by tab position. initTabs loops over
     * titleIds.length, so both icon arrays need at least as many entries.
     */
    private int[] selectedIconIds = {R.drawable.img301, R.drawable.img302
            , R.drawable.img307, R.drawable.img305, R.drawable.img309};

    private int[] unselectedIconIds = {R.drawable.img300, R.drawable.img303,
            R.drawable.img306, R.drawable.img304,
            R.drawable.img308};
    private int[] titleIds = {R.string.str_ha_bottom1_home, R.string.str_ha_bottom2_sports_test,
            R.string.str_ha_bottom3_message, R.string.str_ha_bottom4_helper, R.string.str_ha_bottom5_more};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    HomeActivity homeActivity;
    /**
     * Each child page is null until its show method creates it or onCreateView finds it by tag,
     * and each is handed to HomeActivity together with its slot.
     */
    BaseFragment courseFragment;
    BaseFragment callNameFragment;
    BaseFragment testFragment;
    BaseFragment letterFragment;
    BaseFragment moreFragment;

    public static GeneralFragment newInstance(FragmentBundle bundle) {
        GeneralFragment generalFragment = new GeneralFragment();
        Bundle args = new Bundle();
        args.putParcelable("DATA_FROME_PARENT", bundle);
        generalFragment.setArguments(args);
        return generalFragment;
    }

    public GeneralFragment() {
        // Required empty public constructor
    }

    private void initTabs() {
        // onCreateView can run again on the same instance, so the list is emptied first to keep
        // one entry per title instead of appending duplicates.
        if (tabEntities != null && tabEntities.size() != 0) {
            tabEntities.clear();
        }
        for (int i = 0; i < titleIds.length; i++) {
            tabEntities.add(new TabEntity(getString(titleIds[i]), selectedIconIds[i], unselectedIconIds[i]));
        }
        mTabLayout_1.setTabData(tabEntities);
        OnTabSelectListener tabSelectListener = new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                Log.e(TAG2, "onTabSelect " + position);
                // The page is shown before the slot is set because the show method creates the
                // child when its field is null, so setSlotFragment receives a non-null fragment.
                // Example: position 2 gives showFragment(3), which runs showTestFragment, then
                // setSlotFragment(3, testFragment) and selectSlot(3).
                showFragment(position + 1);
                switch (position) {
                    case 0:
                        homeActivity.setSlotFragment(position + 1, courseFragment);
                        break;
                    case 1:
                        homeActivity.setSlotFragment(position + 1, callNameFragment);
                        break;
                    case 2:
                        homeActivity.setSlotFragment(position + 1, testFragment);
                        break;
                    case 3:
                        homeActivity.setSlotFragment(position + 1, letterFragment);
                        break;
                    case 4:
                        homeActivity.setSlotFragment(position + 1, moreFragment);
                        break;

                }
                homeActivity.selectSlot(position + 1);
            }

            @Override
            public void onTabReselect(int position) {
                Log.e(TAG2, "onTabReselect " + position);
            }
        };
        mTabLayout_1.setOnTabSelectListener(tabSelectListener);
        // Replays the activity's current slot through the listener so a rebuilt view shows the
        // same page. For example, slot 1 becomes position 0 and shows the course page.
        tabSelectListener.onTabSelect(homeActivity.getFragmentSlot() - 1);
    }

    void showFragment(int id) {
        // Ids outside 1 to 5 return without changing pages or hiding the keyboard.
        if (id > 5 || id < 1) {
            return;
        } else {
            switch (id) {
                case 1:
                    showCourseFragment();
                    break;
                case 2:
                    showCallNameFragment();
                    break;
                case 3:
                    showTestFragment();
                    break;
                case 4:
                    showLetterFragment();
                    break;
                case 5:
                    showMoreFragment();
                    break;
            }
            // The keyboard is hidden after each page switch so it does not stay open over the
            // newly shown page.
            KeyboardUtils.hideKeyboard(getContext(), getView());
        }
    }

    /**
     * Adds a hide to the given transaction for every child page created so far and skips pages
     * that are still null. The caller commits.
     */
    public void hideFragments(FragmentTransaction ft) {
        if (courseFragment != null) {
            ft.hide(courseFragment);
        }

        if (callNameFragment != null) {
            ft.hide(callNameFragment);
        }
        if (letterFragment != null) {
            ft.hide(letterFragment);
        }
        if (testFragment != null) {
            ft.hide(testFragment);
        }
        if (moreFragment != null) {
            ft.hide(moreFragment);
        }
    }

    void showCourseFragment() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        hideFragments(ft);

        // The hide list was built before this field was set, so a newly added page stays visible.
        // An existing page is hidden and then shown again in the same transaction, which leaves
        // only it visible.
        if (courseFragment == null) {
            courseFragment = CourseFragment.newInstance(new FragmentBundle(null, null));
            // The tag is the class's simple name, which onCreateView uses to find this page again
            // after the fragment is recreated.
            ft.add(R.id.id_firstFragContainer, courseFragment, CourseFragment.class.getSimpleName());
        } else {
            ft.show(courseFragment);
        }
        // commit schedules the transaction rather than running it at once, so the page change
        // appears on a later pass of the main thread.
        ft.commit();
    }

    /**
     * This method and the three show methods below repeat showCourseFragment's steps for their own
     * field and class tag.
     */
    void showCallNameFragment() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        hideFragments(ft);

        if (callNameFragment == null) {
            callNameFragment = CallNameFragment.newInstance(new FragmentBundle(null, null));
            ft.add(R.id.id_firstFragContainer, callNameFragment, CallNameFragment.class.getSimpleName());
        } else {
            ft.show(callNameFragment);
        }
        ft.commit();
    }

    void showTestFragment() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        hideFragments(ft);

        if (testFragment == null) {
            testFragment = TestFragment.newInstance(new FragmentBundle(null, null));
            ft.add(R.id.id_firstFragContainer, testFragment, TestFragment.class.getSimpleName());
        } else {
            ft.show(testFragment);
        }
        ft.commit();
    }

    void showLetterFragment() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        hideFragments(ft);

        if (letterFragment == null) {
            letterFragment = LetterFragment.newInstance(new FragmentBundle(null, null));
            ft.add(R.id.id_firstFragContainer, letterFragment, LetterFragment.class.getSimpleName());
        } else {
            ft.show(letterFragment);
        }
        ft.commit();
    }

    void showMoreFragment() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        hideFragments(ft);

        if (moreFragment == null) {
            moreFragment = MoreFragment.newInstance(new FragmentBundle(null, null));
            ft.add(R.id.id_firstFragContainer, moreFragment, MoreFragment.class.getSimpleName());
        } else {
            ft.show(moreFragment);
        }
        ft.commit();
    }


    /**
     * Log tag for tab selection events.
     */
    private static final String TAG2 = GeneralFragment.class.getSimpleName();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_general, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The host must be a HomeActivity, otherwise this cast throws. initTabs uses this
        // reference for slot handling.
        homeActivity = (HomeActivity) this.getActivity();
        // Pages restored with this fragment are found by their tags, so none is added again.
        if (courseFragment == null) {
            courseFragment = (BaseFragment) getChildFragmentManager().findFragmentByTag(CourseFragment.class.getSimpleName());
        }
        if (callNameFragment == null) {
            callNameFragment = (BaseFragment) getChildFragmentManager().findFragmentByTag(CallNameFragment.class.getSimpleName());
        }
        if (testFragment == null) {
            testFragment = (BaseFragment) getChildFragmentManager().findFragmentByTag(TestFragment.class.getSimpleName());
        }
        if (letterFragment == null) {
            letterFragment = (BaseFragment) getChildFragmentManager().findFragmentByTag(LetterFragment.class.getSimpleName());
        }
        if (moreFragment == null) {
            moreFragment = (BaseFragment) getChildFragmentManager().findFragmentByTag(MoreFragment.class.getSimpleName());
        }

        // Runs last because it needs the bound tab layout, homeActivity and any recovered
        // children; otherwise a restored page would be added a second time.
        initTabs();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }


}
