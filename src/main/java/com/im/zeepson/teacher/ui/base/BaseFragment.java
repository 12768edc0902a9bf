/*
 * Base fragment that takes its host as a BundleCallback on attach and forwards bundles to it
 * through dispatchBundle until detach clears the reference. On create it reads a FragmentBundle
 * from the arguments under the key DATA_FROME_PARENT and takes its parent fragment from it.
 * handleBackPressed uses that chain: it first pops this fragment's own child back stack and
 * otherwise asks the parent, recursively. The fragment also unbinds ButterKnife views when its
 * view is destroyed.
 */
package com.im.zeepson.teacher.ui.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import butterknife.Unbinder;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.callback.BundleCallback;
import com.im.zeepson.teacher.manager.FragmentBundle;
import com.im.zeepson.teacher.manager.FragmentNavigator;

public abstract class BaseFragment extends Fragment {
    private static final String TAG = BaseFragment.class.getSimpleName();
    /**
     * ButterKnife binder 用来bind和unbind
     */
    protected Unbinder unbinder;
    protected BundleCallback listener;
    /**
     * 父 Fragment, 用来实现 onBackPress
     * 并非所有的 Fragment 都需要父 Fragment
     * 只有那些的父 Fragment 是用于实现管理 backstack 的.
     */
    public BaseFragment parentFragment;
    protected FragmentBundle fragmentBundle;

    /**
     * Attach listener
     */
    protected void attachListener(Context context) {
        // Throws when the host does not implement BundleCallback. BaseActivity implements it, so
        // fragments hosted by its subclasses qualify.
        if (context instanceof BundleCallback) {
            listener = (BundleCallback) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Dispatch bundle
     */
    public void dispatchBundle(FragmentBundle bundle) {
        // After onDetach sets listener to null, dispatching is silently skipped.
        if (listener != null) {
            listener.onBundle(bundle);
        }
    }

    /**
     * back press
     */
    public boolean handleBackPressed() {
        Log.e(TAG, "I am = " + this.getClass().getSimpleName());
        // Returns true once Back was handled, either by popping a child entry here or somewhere up
        // the parent chain. False tells the caller to do the default.
        if (this.getChildFragmentManager().getBackStackEntryCount() > 0) {
            FragmentNavigator.popChildFragment(this);
            return true;
        } else if (parentFragment != null) {
            Log.e(TAG, "parent = " + parentFragment.getClass().getSimpleName());
            return parentFragment.handleBackPressed();
        }
        return false;
    }

    @TargetApi(23)
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachListener(context);
    }

    /**
     * 1. init data (get from bundle data) only get parent Fragment or parent is null
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate " + this.getClass().getSimpleName());
        if (getArguments() != null) {
            fragmentBundle = getArguments().getParcelable("DATA_FROME_PARENT");
            if (fragmentBundle != null) {
                parentFragment = fragmentBundle.getFragment();
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Failures from unbinding are only printed, so teardown continues.
            if (unbinder != null) unbinder.unbind();
            Log.e(TAG, "onDestroyView " + this.getClass().getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }


    @Override
    public void onResume() {
        super.onResume();
        View view = getView();
        // Assumes the view exists by onResume. The resource background set next replaces this
        // colour.
        view.setBackgroundColor(getResources().getColor(R.color.pink));
        view.setBackgroundResource(R.drawable.background);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (listener != null) {
            Log.e(TAG, "mListener != null");
        } else {
            Log.e(TAG, "mListener == null");
        }
    }

}
