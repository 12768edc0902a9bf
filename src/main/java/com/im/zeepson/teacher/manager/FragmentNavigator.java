/*
 * Static helpers over the support FragmentManager: replace calls push a transaction onto the back
 * stack named after the new fragment's simple class name, and pop calls undo them. Child variants
 * act on a fragment's child manager, the others on the activity's manager, and the two back stacks
 * are separate.
 */
package com.im.zeepson.teacher.manager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.im.zeepson.teacher.R;

public class FragmentNavigator {


    public static void replaceChildFragment(Fragment fragment, int id, Fragment switchFragment) {
        FragmentManager fm = fragment.getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_NONE);
        // Enter, exit, pop-enter and pop-exit all use the same push-right animations, so going
        // back slides the same way as going forward.
        ft.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out, R.anim.push_right_in, R.anim.push_right_out);
        ft.replace(id, switchFragment);
        ft.addToBackStack((switchFragment.getClass().getSimpleName()));
        ft.commit();
    }


    public static void addFragment(FragmentActivity activity, int id, Fragment switchFragment) {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // No addToBackStack here, so a later pop cannot remove this fragment.
        ft.add(id, switchFragment);
        ft.commit();
    }

    public static boolean popChildFragment(Fragment fragment) {
        FragmentManager fm = fragment.getChildFragmentManager();
        // Pops synchronously; false means the child back stack was empty and nothing changed.
        boolean flag = fm.popBackStackImmediate();
        return  flag;
    }



    public static boolean popFragment(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        boolean flag = fm.popBackStackImmediate();
        return  flag;
    }

    /**
     * name must be a simple class name given by a replace call; the inclusive flag pops that entry
     * too, e.g. popFragmentTo(a, "LoginFragment") also removes LoginFragment's own transaction.
     * Returns false when no entry matches.
     */
    public static boolean popFragmentTo(FragmentActivity activity, String name){
        FragmentManager fm = activity.getSupportFragmentManager();
        boolean flag = fm.popBackStackImmediate(name,FragmentManager.POP_BACK_STACK_INCLUSIVE);
        return  flag;
    }

    public static void replaceFragment(FragmentActivity activity, int id, Fragment switchFragment){
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_NONE);
        ft.replace(id,switchFragment);
        ft.addToBackStack(switchFragment.getClass().getSimpleName());
        ft.commit();
    }

}
