/*
 * Pairs a target fragment with the argument Bundle meant for it so the two can be passed around
 * together, and makes the pair Parcelable. Only the bundle is written to a parcel and read back
 * from it, so an instance rebuilt through CREATOR carries a null fragment.
 */
package com.im.zeepson.teacher.manager;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.im.zeepson.teacher.ui.base.BaseFragment;

public class FragmentBundle implements Parcelable {

    private BaseFragment fragment;//目标fragment
    private Bundle bundle; //携带参数

    public FragmentBundle(){ }

    public FragmentBundle(BaseFragment fragment, Bundle bundle) {
        this.fragment = fragment;
        this.bundle = bundle;
    }

    public BaseFragment getFragment() {
        return fragment;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read in the Parcel constructor must mirror this write; adding a field means writing
        // and reading it in the same order in both places.
        dest.writeBundle(bundle);
    }

    protected FragmentBundle(Parcel in) {
        this.bundle = in.readBundle();
    }

    public static final Creator<FragmentBundle> CREATOR = new Creator<FragmentBundle>() {
        @Override
        public FragmentBundle createFromParcel(Parcel source) {
            return new FragmentBundle(source);
        }

        @Override
        public FragmentBundle[] newArray(int size) {
            return new FragmentBundle[size];
        }
    };
}
