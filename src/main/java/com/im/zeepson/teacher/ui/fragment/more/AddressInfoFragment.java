/*
 * Lists the signed-in user's saved addresses and opens an editor for a new one. onCreateView binds
 * the views, records the hosting HomeActivity, publishes this fragment in a static field and
 * starts loadAddressList. That method reads the member id and token from shared preferences,
 * queries the address service on an IO thread and, back on the main thread, puts default addresses
 * first and installs a new AddressAdapter. Other code can call refreshAddresses to reload the most
 * recently created instance.
 */
package com.im.zeepson.teacher.ui.fragment.more;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.evlario.www.multilib.hissviews.HissTitleBar;
import cn.com.evlario.www.multilib.utils.SharedPrefsUtils;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.chatadapter.AddressAdapter;
import com.im.zeepson.teacher.manager.ApiException;
import com.im.zeepson.teacher.manager.ApiSubscriber;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.manager.HissNetworkInterface;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddressInfoFragment extends BaseFragment {
    private static final String TAG = AddressInfoFragment.class.getSimpleName();
    HomeActivity activity;
    /**
     * Holds the last fragment whose view was created, so the static refreshAddresses can reach it
     * without a reference. It is set in onCreateView and never cleared here.
     */
    private static AddressInfoFragment instance;
    private AddressAdapter adapter;

    /**
     * Does nothing when no instance has been created yet. Any exception, such as one from an
     * adapter that has not been assigned yet, is printed and swallowed.
     */
    public static void refreshAddresses() {
        try {
            if (instance != null) {
                instance.loadAddressList();
                // The load above only starts an asynchronous request, so this notifies the current
                // adapter at once. The reloaded list arrives later, when onSuccess installs a new
                // adapter.
                instance.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @BindView(R.id.id_hiss_title_bar)
    HissTitleBar titleBar;

    @BindView(R.id.id_more_address_info_listview)
    ListView mListVIewAddress;


    private void initTitleBar() {
        titleBar.titleView.setText("我的地址");
        titleBar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        titleBar.hideOption();
    }


    /**
     * 加载我的地址列表
     */
    public void loadAddressList() {
        // Both values come from the "HISS_SPORTS_TEST_SETTINGS" preferences, so a user must have
        // been stored there before the request means anything.
        Map<String, String> data = new HashMap<>();
        data.put("studentId", SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_MEMBER_ID"));
        data.put("token", SharedPrefsUtils.getString(getContext(), "HISS_SPORTS_TEST_SETTINGS", "KEY_TOKEN"));
        // Sent as the string "0", like every value in this map.
        data.put("isDel", "0");

        HissNetworkInterface.getInstance()
                .listAddress(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JSONObject>() {
                    @Override
                    protected void onApiError(ApiException exception) {
                        Log.e(TAG, exception.getMessage());
                    }

                    @Override
                    public void onSuccess(JSONObject obj) {
                        if (obj != null) {
                            try {
                                LogUtil.logLong(obj.toString(4));
                                // Anything other than type "success" is ignored silently, and the
                                // list keeps its previous adapter.
                                if (obj.has("type") && obj.getString("type").equals("success")) {
                                    // Entries with isDefault "1" go into the first list and all
                                    // others into the second, each keeping server order. For
                                    // server order A(0), B(1), C(0), the result is B, A, C. An
                                    // entry without isDefault throws and aborts the whole update.
                                    ArrayList<JSONObject> sorted = new ArrayList<>();
                                    ArrayList<JSONObject> unsorted = new ArrayList<>();
                                    JSONArray array = obj.getJSONArray("data");
                                    for (int i = 0; i < array.length(); i++) {
                                        if (((JSONObject) array.get(i)).getString("isDefault").equals("1")) {
                                            sorted.add((JSONObject) array.get(i));
                                        } else {
                                            unsorted.add((JSONObject) array.get(i));
                                        }
                                    }
                                    sorted.addAll(unsorted);
                                    // A fresh adapter is built on every load, and refreshAddresses
                                    // relies on this replacement rather than on its own notify
                                    // call.
                                    adapter = new AddressAdapter(getContext(), sorted, activity);
                                    mListVIewAddress.setAdapter(adapter);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_address_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        activity = (HomeActivity) getActivity();
        // Publishes this fragment for refreshAddresses. It must run before loadAddressList, so a
        // refresh during the first load already targets this fragment.
        instance = this;
        initTitleBar();
        loadAddressList();
        return view;
    }


    @OnClick(R.id.id_more_address_info_layout_btn)
    public void onNewAddressClick() {
        // The type "1" tells EditAddressFragment that it is creating an address; the first
        // argument of FragmentBundle is passed as null here.
        Bundle data = new Bundle();
        data.putString("type", "1");
        FragmentBundle fragmentBundle = new FragmentBundle(null, data);
        activity.pushFragment(EditAddressFragment.newInstance(fragmentBundle));
    }


}
