/*
 * Form for adding (type "1") or editing a delivery address. On view creation it reads the existing
 * values from the parent bundle and starts loading a province/city tree from the server in three
 * stages: the root node, its children as provinces, and one request per province for its cities.
 * These results fill parallel lists that the picker dialog uses to set the chosen area id. Save
 * checks that every field is filled, then builds a parameter map (edit adds the record id) and
 * sends it through createOrUpdateAddress. Coordinates come from onLocationChanged and stay 0.0
 * until it fires.
 */
package com.im.zeepson.teacher.ui.fragment.more;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.evlario.www.multilib.hissviews.HissTitleBar;
import cn.com.evlario.www.multilib.utils.SharedPrefsUtils;
import cn.com.evlario.www.multilib.utils.StringUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.manager.ApiException;
import com.im.zeepson.teacher.manager.ApiSubscriber;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.manager.HissNetworkInterface;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseApplication;
import com.im.zeepson.teacher.ui.base.BaseFragment;
import com.im.zeepson.teacher.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditAddressFragment extends BaseFragment implements AMapLocationListener {
    @BindView(R.id.id_hiss_title_bar)
    HissTitleBar titleBar;
    @BindView(R.id.et_receiver_name)
    EditText receiverName;
    @BindView(R.id.et_phone_number)
    EditText phoneNumber;
    @BindView(R.id.tv_choose_address)
    TextView chooseAddress;
    @BindView(R.id.et_address)
    EditText address;
    @BindView(R.id.et_post_code)
    EditText postCode;
    @BindView(R.id.ll_choose_address)
    LinearLayout ll_chooseAddress;

    private String tag = EditAddressFragment.class.getSimpleName();
    private String addressType;
    /**
     * Area id sent when editing; it starts with the bundle's value and is overwritten when the
     * user picks from the picker.
     */
    private String sysAreaId;
    /**
     * Area id sent when creating; only the picker sets it, so it stays null until a choice is
     * made.
     */
    private String newAreaId;
    private String receiveName;
    private String phoneNum;
    private String addressText;
    private String postalCode;
    private String cityName;
    private String provinceName;
    private String addressId;
    private double longitude;
    private double latitude;

    /**
     * provinceNames, cityNamesByProvince and cityObjects are filled index by index together. Index
     * i in all three refers to the same province, and within it, index j of the city names matches
     * index j of the city objects.
     */
    private ArrayList<String> provinceNames = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityNamesByProvince = new ArrayList<>();
    ArrayList<ArrayList<JSONObject>> cityObjects = new ArrayList<>();

    HomeActivity homeActivity;

    public static EditAddressFragment newInstance(FragmentBundle fragmentBundle) {
        EditAddressFragment editAddressFragment = new EditAddressFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA_FROME_PARENT", fragmentBundle);
        editAddressFragment.setArguments(bundle);
        return editAddressFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeActivity = (HomeActivity) getActivity();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fargment_edit_address, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The bundle must carry "type", because setupViews calls equals on it. The other keys are
        // only used for prefilling in edit mode.
        addressType = fragmentBundle.getBundle().getString("type");
        sysAreaId = fragmentBundle.getBundle().getString("sysAreaId");
        receiveName = fragmentBundle.getBundle().getString("receiveName");
        phoneNum = fragmentBundle.getBundle().getString("phoneNum");
        addressText = fragmentBundle.getBundle().getString("address");
        postalCode = fragmentBundle.getBundle().getString("postalcode");
        provinceName = fragmentBundle.getBundle().getString("provinceName");
        cityName = fragmentBundle.getBundle().getString("cityName");
        addressId = fragmentBundle.getBundle().getString("addressId");
        // Loading starts before setupViews and completes asynchronously, so the picker can open
        // while its lists are still partly filled.
        loadRootRegions();
        setupViews();
        return view;
    }

    //    逐级读取地区列表
    private void loadRootRegions() {
        // Parent id "0" asks for the top-level node. Only the first entry of its data array is
        // used, as the parent of the provinces. An empty array makes get(0) throw a JSONException
        // that is caught here, and no provinces load.
        HissNetworkInterface
                .getInstance()
                .getAreaByParentId("0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JSONObject>() {
                    @Override
                    protected void onApiError(ApiException exception) {

                    }

                    @Override
                    public void onSuccess(JSONObject json) {
                        try {
                            LogUtil.logLong(json.toString(4));
                            JSONArray journals = json.getJSONArray("data");
                            JSONObject oj = (JSONObject) journals.get(0);
                            loadProvinces(oj.getString("id").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * For each province, the name and two empty city lists are appended before that province's
     * city request is sent, so the slot at index i exists whenever the response for i arrives.
     */
    private void loadProvinces(String rootId) {
        HissNetworkInterface
                .getInstance()
                .getAreaByParentId(rootId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JSONObject>() {
                    @Override
                    protected void onApiError(ApiException exception) {

                    }

                    @Override
                    public void onSuccess(JSONObject json) {
                        try {
                            JSONArray journals = json.getJSONArray("data");
                            for (int i = 0; i < journals.length(); i++) {
                                provinceNames.add(((JSONObject)journals.get(i)).getString("name"));
                                cityNamesByProvince.add(new ArrayList<String>());
                                cityObjects.add(new ArrayList<JSONObject>());
                                // The loop index is passed along so each city response fills its
                                // own province's slot, whatever order the responses come back in.
                                // For example, the province at index 1 fills
                                // cityNamesByProvince.get(1) even if it answers before index 0.
                                loadSubRegions(((JSONObject)journals.get(i)).getString("id"), i);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Appends each child's name and its full JSON object at the same position, so the city index
     * the picker returns can be mapped back to the object that holds the id.
     */
    private void loadSubRegions(String parentId, final int province) {
        HissNetworkInterface
                .getInstance()
                .getAreaByParentId(parentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<JSONObject>() {
                    @Override
                    protected void onApiError(ApiException exception) {

                    }

                    @Override
                    public void onSuccess(JSONObject json) {
                        try {
                            LogUtil.logLong(json.toString(4));
                            JSONArray journals = json.getJSONArray("data");
                            for (int i = 0; i < journals.length(); i++) {
                                cityNamesByProvince.get(province).add(((JSONObject)journals.get(i)).getString("name"));
                                cityObjects.get(province).add(((JSONObject)journals.get(i)));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void setupViews() {
        // "1" means a new address, with an empty form. Any other value means edit, and the form is
        // prefilled from the bundle.
        if (addressType.equals("1")){
            titleBar.titleView.setText("新增地址");
        } else {
            titleBar.titleView.setText("修改地址");
            receiverName.setText(receiveName);
            phoneNumber.setText(phoneNum);
            address.setText(addressText);
            postCode.setText(postalCode);
            // Province and city are joined with no separator, the same way the picker writes its
            // choice; for example "P" and "C" show as "PC".
            chooseAddress.setText(provinceName+cityName);
        }

        titleBar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        titleBar.optionButton.setText("保存");
        titleBar.optionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If any of the five fields is reported empty, a toast is shown and nothing is
                // sent. The address line counts too, and it only gets text from the bundle or the
                // picker.
                if (StringUtil.isEmpty(receiverName.getText().toString()) || StringUtil.isEmpty(phoneNumber.getText().toString())
                        ||StringUtil.isEmpty(chooseAddress.getText().toString())||StringUtil.isEmpty(address.getText().toString())
                        ||StringUtil.isEmpty(postCode.getText().toString())) {
                    BaseApplication.showShortToast("请填写完整的地址信息");
                } else {
                    if (addressType.equals("1")){
                        // Create request: no record id, and the area comes from newAreaId. Member
                        // id and token are read from the "HISS_SPORTS_TEST_SETTINGS" preferences.
                        HashMap map = new HashMap();
                        map.put("studentId", SharedPrefsUtils.getValue(getActivity(),"HISS_SPORTS_TEST_SETTINGS","KEY_MEMBER_ID"));
                        map.put("sysAreaId",newAreaId);
                        map.put("address",address.getText().toString());
                        map.put("longitude",longitude);
                        map.put("latitude",latitude);
                        map.put("receiveName",receiverName.getText().toString());
                        map.put("phoneNum",phoneNumber.getText().toString());
                        map.put("postalcode",postCode.getText().toString());
                        map.put("isDefault",0);
                        map.put("isDel",0);
                        map.put("token", SharedPrefsUtils.getValue(getContext(),"HISS_SPORTS_TEST_SETTINGS","KEY_TOKEN"));
                        // The map is copied and the token removed from the copy, so the log line
                        // shows every parameter except the token while the request still sends it.
                        HashMap logMap = new HashMap(map);
                        logMap.remove("token");
                        Log.e(tag+"map", logMap.toString());
                        HissNetworkInterface
                                .getInstance()
                                .createOrUpdateAddress(map)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ApiSubscriber<JSONObject>() {
                                    @Override
                                    protected void onApiError(ApiException exception) {
                                        Log.e(tag,exception.getMessage());
                                    }

                                    @Override
                                    public void onSuccess(JSONObject json) {
                                        Log.e(tag+"json",json.toString());
                                        if (json != null) {
                                            try {
                                                LogUtil.logLong(json.toString(4));
                                                if (json.has("type")) {
                                                    // A toast appears only when the reply's type is
                                                    // "success"; any other type is ignored silently.
                                                    if (json.getString("type").equals("success")) {
                                                        BaseApplication.showShortToast("保存成功");
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });

                    } else {
                        // Edit request: same fields as create, plus the record id under "id", with
                        // the area taken from sysAreaId, which can come from the bundle or the
                        // picker.
                        HashMap map = new HashMap();
                        map.put("id",addressId);
                        map.put("studentId", SharedPrefsUtils.getValue(getActivity(),"HISS_SPORTS_TEST_SETTINGS","KEY_MEMBER_ID"));
                        map.put("sysAreaId",sysAreaId);
                        map.put("address",address.getText().toString());
                        map.put("longitude",longitude);
                        map.put("latitude",latitude);
                        map.put("receiveName",receiverName.getText().toString());
                        map.put("phoneNum",phoneNumber.getText().toString());
                        map.put("postalcode",postCode.getText().toString());
                        map.put("isDefault",0);
                        map.put("isDel",0);
                        map.put("token", SharedPrefsUtils.getValue(getContext(),"HISS_SPORTS_TEST_SETTINGS","KEY_TOKEN"));
                        HashMap logMap = new HashMap(map);
                        logMap.remove("token");
                        Log.e(tag+"map", logMap.toString());
                        HissNetworkInterface
                                .getInstance()
                                .createOrUpdateAddress(map)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ApiSubscriber<JSONObject>() {
                                    @Override
                                    protected void onApiError(ApiException exception) {
                                        Log.e(tag,exception.getMessage());
                                    }

                                    @Override
                                    public void onSuccess(JSONObject json) {
                                        Log.e(tag+"json",json.toString());
                                        if (json != null) {
                                            try {
                                                LogUtil.logLong(json.toString(4));
                                                if (json.has("type")) {
                                                    if (json.getString("type").equals("success")) {
                                                        BaseApplication.showShortToast("保存成功");
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                    }
                }
            }
        });
    }

    @OnClick(R.id.ll_choose_address)
    public void onChooseAddressClick(){
        // options1 is the province index and options2 is the city index within it; both refer to
        // the parallel lists filled by the loaders.
        OptionsPickerView picker = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                try {
                    // Both area fields are set, so either save branch sends the chosen area. For
                    // example, options1=2 and options2=0 take the id from
                    // cityObjects.get(2).get(0). If a province's cities have not loaded yet, the
                    // index lookup throws and the catch keeps the previous choice.
                    newAreaId = sysAreaId = cityObjects.get(options1).get(options2).getString("id");
                    chooseAddress.setText(provinceNames.get(options1) + cityNamesByProvince.get(options1).get(options2));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).build();
        // This is a two-level picker: province names first, then the city list at the same
        // province index.
        picker.setPicker(provinceNames, cityNamesByProvince);
        picker.show();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // These values are stored only for the next save; until this runs, both coordinates are
        // sent as 0.0.
        longitude = aMapLocation.getLongitude();
        latitude = aMapLocation.getLatitude();
    }
}
