/*
 * Shows the universities fetched from the server as a letter-indexed list, with a side index bar
 * and an autocomplete search box, and passes the chosen one on to the next registration step.
 * loadUniversities fills two parallel lists: contacts backs the list and universityNames backs the
 * search. A list tap, a suggestion pick, the keyboard search key and the search icon all end in
 * selectUniversity. That method looks up the name, stores the matching University on
 * LoginActivity, and replaces this fragment with LoginReg2, passing along the login purpose read
 * in onCreate. The lists belong to the fragment, so a recreated view reuses them instead of
 * fetching them again.
 */
package com.im.zeepson.teacher.ui.fragment.Login;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.com.evlario.www.multilib.hissviews.HissTitleBar;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.adapter.ContactsRecyclerViewAdapter;
import com.im.zeepson.teacher.adapter.FilterArrayAdapter;
import com.im.zeepson.teacher.bean.Contact;
import com.im.zeepson.teacher.bean.University;
import com.im.zeepson.teacher.manager.ApiException;
import com.im.zeepson.teacher.manager.ApiSubscriber;
import com.im.zeepson.teacher.manager.FileLogger;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.manager.FragmentNavigator;
import com.im.zeepson.teacher.manager.HissNetworkInterface;
import com.im.zeepson.teacher.ui.activity.LoginActivity;
import com.im.zeepson.teacher.ui.base.BaseApplication;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.util.AlphabetUtil;
import com.im.zeepson.teacher.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginReg1 extends BaseFragment {

    private static final String TAG4 = LoginReg1.class.getSimpleName();

    @BindView(R.id.id_hiss_title_bar)
    HissTitleBar titleBar;
    @BindView(R.id.side_bar)
    WaveSideBar sideBar;
    @BindView(R.id.id_login_contacts)
    RecyclerView rvContacts;
    @BindView(R.id.id_search_view_empty)
    ImageView ivSearchEmpty;
    @BindView(R.id.id_search_view_search)
    AutoCompleteTextView autoTvSearch;
    @BindView(R.id.id_search_view_search_iv)
    ImageView ivSearch;

    ContactsRecyclerViewAdapter contactsAdapter;
    FilterArrayAdapter universityAdapter;
    LoginActivity activity;

    /**
     * contacts and universityNames are always appended together, so index i in one describes the
     * same university as index i in the other; selectUniversity depends on this.
     */
    private ArrayList<Contact> contacts = new ArrayList<>();
    private ArrayList<String> universityNames = new ArrayList<>();

    private String loginPurpose;

    /**
     * Uses an exact, case-sensitive comparison and returns the first match, so duplicate names
     * resolve to the earlier entry, and text that differs only in case gives -1.
     */
    private int findUniversityIndex(String target) {
        for (int i = 0; i < universityNames.size(); i++) {
            if (universityNames.get(i).equals(target)) {
                return i;
            }
        }
        return -1;
    }

    public static LoginReg1 newInstance(FragmentBundle fragmentBundle) {
        LoginReg1 loginReg1 = new LoginReg1();
        Bundle bundle = new Bundle();
        // Arguments survive fragment recreation, so the parent's FragmentBundle is kept here as a
        // parcelable rather than in a plain field.
        bundle.putParcelable("DATA_FROME_PARENT", fragmentBundle);
        loginReg1.setArguments(bundle);
        return loginReg1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a fragmentBundle, loginPurpose stays null and is passed on to LoginReg2 as null.
        if (fragmentBundle != null) {
            loginPurpose = fragmentBundle.getBundle().getString("LOGIN_PURPOSE_KEY");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_login_reg1, container, false);
        // Binding must come before the setup calls below, because all of them use the bound views.
        unbinder = ButterKnife.bind(this, view);

        // The activity is cast before setupSearch, which passes it to the adapter as its context,
        // and before any selection, which calls LoginActivity methods.
        activity = (LoginActivity) getActivity();
        setupTitleBar();
        setupContacts();
        setupSideBar();
        setupSearch();
        // Only loadUniversities fills these lists, so two non-empty lists mean an earlier view of
        // this fragment already fetched them, and the adapters just built already wrap that data.
        // Otherwise the fetch starts here; it must come after setupContacts because its callback
        // notifies contactsAdapter.
        if(contacts.size() !=0 && universityNames.size() != 0){
            Log.e(TAG4,"data exists~~~~~~~~~~~~~~~~~~~~~" +
                    "contactsArray.size() = " + contacts.size() + " ; " +
                    "universityNames.size() = " + universityNames.size());
        }else {
            loadUniversities();
        }

        return view;
    }

    private void selectUniversity(String universityName) {
        // Null, empty and whitespace-only input, such as "   ", stops here with a toast and no
        // lookup.
        if( universityName == null ||
                universityName.trim().equals("")){
            BaseApplication.showShortToast(getString(R.string.str_please_input_valid_data));
            return;
        }
        int foundIndex = findUniversityIndex(universityName);
        if (foundIndex < 0) {
            BaseApplication.showShortToast(getString(R.string.str_login_1_no_related_university));
            return;
        } else {

            // foundIndex is found in universityNames but used to read contacts; the parallel-list
            // rule makes both the same university.
            activity.setSelectedUniversity(contacts.get(foundIndex).getUnversity());

            Bundle bundle1 = new Bundle();
            bundle1.putString("LOGIN_PURPOSE_KEY", loginPurpose);
            FragmentNavigator.replaceFragment(activity,
                    activity.getLoginRootId(),
                    LoginReg2.newInstance(new FragmentBundle(this, bundle1)));
        }
    }

    private void setupTitleBar() {
        titleBar.titleView.setText(getString(R.string.str_login_1_title));
        titleBar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG4, "backAction pressed");

                //隐藏输入法
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);

                // Going back is requested by sending dispatchBundle a bundle with an ORDER_BACK
                // entry and this fragment as sender, rather than by popping the back stack here.
                FragmentBundle fragmentBundle = new FragmentBundle();
                Bundle bundle2 = new Bundle();
                bundle2.putString("ORDER_BACK", "ORDER_BACK");
                fragmentBundle.setFragment(LoginReg1.this);
                fragmentBundle.setBundle(bundle2);
                dispatchBundle(fragmentBundle);
            }
        });
        titleBar.hideOption();
    }

    private void setupSearch() {
        // The adapter wraps universityNames itself. setupSearch runs again after loading, so the
        // search box gets an adapter built over the filled list.
        universityAdapter = new FilterArrayAdapter<>(activity,
                android.R.layout.simple_list_item_1,
                universityNames,-1);
        autoTvSearch.setAdapter(universityAdapter);

        autoTvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e(TAG4,"OnItemClickListener position = " + position);
                // The pick goes by the suggestion's displayed text, which selectUniversity then
                // resolves by name.
                if(view instanceof TextView){
                    String pickedText = ((TextView) view).getText().toString();
                    Log.e(TAG4,"view text = " + pickedText);
                    selectUniversity(pickedText);
                }
            }
        });

        autoTvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a lookup; returning false lets the
                // default handling of the action run as well.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    checkInput();
                }
                return false;
            }
        });
    }

    private void setupContacts() {

        rvContacts.setLayoutManager(new LinearLayoutManager(getActivity()));

        contactsAdapter = new ContactsRecyclerViewAdapter(contacts);
        contactsAdapter.setOnItemClickListener(new ContactsRecyclerViewAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.e(TAG4, "@@@@@onItemClick " + position);
                // position indexes contacts directly because the adapter was built over that list;
                // a long press behaves the same as a tap.
                selectUniversity(contacts.get(position).getUnversity().getName());
            }

            @Override
            public void onItemLongClick(View view, int position) {
                Log.e(TAG4, "#####onItemLongClick " + position);
                selectUniversity(contacts.get(position).getUnversity().getName());
            }
        });
        rvContacts.setAdapter(contactsAdapter);
    }

    private void setupSideBar() {
        sideBar.setTextColor(Color.BLACK);
        sideBar.setMaxOffset(100);
        sideBar.setPosition(0);
        sideBar.setTextAlign(0);
        sideBar.setLazyRespond(false);
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                //根据index的值找position
                for (int i = 0; i < contacts.size(); i++) {
                    if (contacts.get(i).getIndex().equals(index)) {
                        //滚动到指定位置
                        ((LinearLayoutManager) (rvContacts.getLayoutManager())).scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }

            }
        });
    }

    private void loadUniversities() {
        HissNetworkInterface.getInstance()
                .getUniversityList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JSONObject>() {
                    @Override
                    public void onApiError(ApiException e) {
                        // An error is only logged and the lists stay empty, so the next creation
                        // of the view fetches again.
                        Log.e(TAG4, e.getMessage());
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {

                        try {
                            LogUtil.logLong(TAG4, "jsonObj = " + jsonObject.toString(4));
                            // A response whose type is not "success" adds nothing but still
                            // reaches the refresh below.
                            if (jsonObject.has("type") &&
                                    jsonObject.getString("type").equals("success")) {
                                JSONArray JSONArray = jsonObject.getJSONArray("data");
                                try {
                                    for (int i = 0; i < JSONArray.length(); i++) {
                                        JSONObject dataItem = JSONArray.getJSONObject(i);
                                        //判断某个首字母对应的大学信息是否存在，如果存在就加入对应的数组
                                        for (int j = 1; j < 27; j++) {//循环判断26个字母
                                            String firstLetter = AlphabetUtil.getLetter(j);
                                            if (dataItem.getString("firstLetter").equalsIgnoreCase(firstLetter)) {
                                                University university = new University();
                                                university.setId(dataItem.getString("universityId"));
                                                university.setName(dataItem.getString("universityName"));
                                                // Boolean.parseBoolean returns true only for "true"
                                                // in any letter case; values such as "1" or "yes"
                                                // become false.
                                                university.setNeedCardId(Boolean.parseBoolean(dataItem.getString("needCardId")));
                                                Contact contact = new Contact(firstLetter, university);
                                                contacts.add(contact);
                                                universityNames.add(university.getName());
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            Log.e(TAG4, "contactsArray.size() = " + contacts.size() + " ; " +
                                    "universityNames.size() = " + universityNames.size());
                            // The adapters are refreshed after every parse that gets this far,
                            // even when nothing was added.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    contactsAdapter.notifyDataSetChanged();
                                    setupSearch();
                                }
                            });

                        } catch (Exception e) {

                            // Failures outside the item loop, for example "data" not being an
                            // array, skip the refresh and are also written to the file log.
                            e.printStackTrace();
                            FileLogger.writeLog("getUniversityList 数据解析失败");

                        }
                    }
                });
    }

    @OnTextChanged(value = R.id.id_search_view_search,
            callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void check() {
        // Shows the clear icon while the box has text and hides it when the box is empty; the
        // binding's text watcher calls this on every change.
        try {
            if (autoTvSearch.getText().toString().length() != 0) {
                ivSearchEmpty.setVisibility(View.VISIBLE);
            } else {
                ivSearchEmpty.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick(R.id.id_search_view_search_iv)
    public void checkInput() {
        // The typed text must match a university name exactly, including case, to be found.
        selectUniversity(autoTvSearch.getText().toString());
    }

    @OnClick(R.id.id_search_view_empty)
    public void empty() {
        // Guards against a call after unbind has set the field to null.
        if (autoTvSearch != null) {
            autoTvSearch.setText("");
        }
    }
}
