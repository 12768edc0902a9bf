/*
 * Turns a list of address JSON objects into swipeable list rows. getView reuses recycled rows
 * through an AddressHolder kept in the view tag. It fills in the receiver name and a joined
 * province, city and street line. It then sets three actions on each row: the edit icon pushes an
 * edit screen onto the host HomeActivity with the address fields in a Bundle, a tap on the row
 * surface shows a toast with the position, and the swipe-revealed delete button sends a delete
 * request and, when the reply reports success, calls AddressInfoFragment.refreshAddresses.
 */
package com.im.zeepson.teacher.chatadapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.evlario.www.multilib.db.base.BaseManager;
import cn.com.evlario.www.multilib.utils.SharedPrefsUtils;

import com.daimajia.swipe.SwipeLayout;
import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.manager.ApiException;
import com.im.zeepson.teacher.manager.ApiSubscriber;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.manager.HissNetworkInterface;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.base.BaseApplication;
import com.im.zeepson.teacher.ui.fragment.more.AddressInfoFragment;
import com.im.zeepson.teacher.ui.fragment.more.EditAddressFragment;
import com.im.zeepson.teacher.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddressAdapter extends BaseAdapter{

    /**
     * Each JSONObject must hold every key read in getView, because getString throws JSONException
     * when a key is missing.
     */
    private ArrayList<JSONObject> addresses;
    private LayoutInflater inflater = null;
    private Context context;
    /**
     * Only used to push the edit fragment when the edit icon is tapped.
     */
    private HomeActivity activity;


    /**
     * Holds the row's child views so that a recycled row skips the findViewById lookups.
     */
    static class AddressHolder {
        public SwipeLayout swipeLayout;
        public TextView deleteButton;
        public TextView receiverNameView;
        public TextView addressView;
        public LinearLayout bottomWrapper;
        public ImageView editButton;
    }

    /**
     * Stores the caller's list itself, not a copy, so getCount and getItem follow any later change
     * to that list.
     */
    public AddressAdapter(Context context, ArrayList<JSONObject> addresses, HomeActivity activity) {
        this.addresses = addresses;
        this.context = context;
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids move when items are added or removed ahead of a row.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Final so the listeners below can capture it. Each bind replaces those listeners, so a
        // recycled row always acts on the address it currently shows.
        final JSONObject address = addresses.get(position);

        AddressHolder holder;
        if (convertView == null) {
            holder = new AddressHolder();
            // Inflated with no parent, so the row's root layout params are not resolved against
            // the list.
            convertView = inflater.inflate(R.layout.item_swiplayout_more_address,
                    null);
            holder.swipeLayout = convertView.findViewById(R.id.id_sns_swipe_layout_root);
            holder.deleteButton= convertView.findViewById(R.id.id_sns_swipe_layout_delete);
            holder.receiverNameView = convertView.findViewById(R.id.realname);
            holder.addressView = convertView.findViewById(R.id.realaddress);
            holder.editButton  = convertView.findViewById(R.id.iv_edit_address);
            holder.bottomWrapper = convertView.findViewById(R.id.id_sns_swipe_layout_bottom);
            convertView.setTag(holder);
        } else {
            // Reused row: its holder was attached by setTag when the row was first inflated.
            holder = (AddressHolder) convertView.getTag();
        }
        // A JSONException from a missing key stops binding at that line. Text and listeners set
        // after it keep whatever the recycled row held before.
        try {
            holder.receiverNameView.setText(address.getString("receiveName"));
            // The three parts are joined with no separator. For example, province "A", city "B"
            // and address "12 Road" display as "AB12 Road".
            holder.addressView.setText(address.getString("provinceName") +
                    address.getString("cityName") +
                    address.getString("address"));

            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Passes a fixed type "0" together with every field of this address as
                    // strings.
                    bundle.putString("type", "0");
                    // If a key is missing, the catch skips the keys after it, but the fragment is
                    // still pushed with the entries already put in the bundle.
                    try {
                        bundle.putString("sysAreaId", address.getString("sysAreaId"));
                        bundle.putString("receiveName", address.getString("receiveName"));
                        bundle.putString("phoneNum", address.getString("phoneNum"));
                        bundle.putString("address", address.getString("address"));
                        bundle.putString("postalcode", address.getString("postalcode"));
                        bundle.putString("provinceName", address.getString("provinceName"));
                        bundle.putString("cityName", address.getString("cityName"));
                        bundle.putString("addressId", address.getString("addressId"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    FragmentBundle args = new FragmentBundle(null, bundle);
                    activity.pushFragment(EditAddressFragment.newInstance(args));
                }
            });

            // In PullOut mode the bottom wrapper slides in beside the surface while the row is
            // dragged from its right edge.
            holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.bottomWrapper);
            holder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseApplication.showShortToast("点击" + position);
                }
            });

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request body: the address id, the member id and token read from shared
                    // preferences, and isDel set to 1.
                    HashMap params = new HashMap<>();
                    try {
                        params.put("id", address.getString("addressId"));
                        params.put("studentId", SharedPrefsUtils.getString(
                                BaseManager.getContext(),
                                "HISS_SPORTS_TEST_SETTINGS",
                                "KEY_MEMBER_ID"));
                        params.put("token", SharedPrefsUtils.getString(
                                BaseManager.getContext(),
                                "HISS_SPORTS_TEST_SETTINGS",
                                "KEY_TOKEN"));
                        params.put("isDel", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The request runs on the io scheduler and the reply arrives on the Android
                    // main thread, so the refresh below runs on the UI thread.
                    HissNetworkInterface.getInstance().deleteAddress(params)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ApiSubscriber<JSONObject>() {
                                @Override
                                public void onSuccess(JSONObject jsonObject) {
                                    try {
                                        LogUtil.logLong(jsonObject.toString(4));
                                        if (jsonObject != null) {
                                            LogUtil.logLong(jsonObject.toString(4));
                                            // Only a reply whose "type" is "success" reloads the
                                            // addresses. Any other reply, or an api error, leaves
                                            // the list as it is.
                                            if (jsonObject.has("type") &&
                                                    jsonObject.getString("type").equals("success")) {
                                                AddressInfoFragment.refreshAddresses();
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                protected void onApiError(ApiException ex) {

                                }
                            });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The same view is returned whether or not binding finished.
        return convertView;
    }
}
