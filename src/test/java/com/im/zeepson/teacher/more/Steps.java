/*
 * Static helpers that drive HomeActivity and its dialogs in Robolectric tests. top reads the
 * fragment in the home container; click, tab and my tap through the bottom tabs; collect, texts
 * and dialogMessage read views back. Every tap goes through click, which surrounds performClick
 * with waits on TestServer and fails when the view had no click listener to run. loginAgain and
 * relogin handle the round trip from logout to a new login.
 */
package com.im.zeepson.teacher.more;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.im.zeepson.teacher.R;
import com.im.zeepson.teacher.TestServer;
import com.im.zeepson.teacher.ui.activity.HomeActivity;
import com.im.zeepson.teacher.ui.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Steps the job tests of the sports-test and "more" areas share. */
public final class Steps {
    public static Fragment top(HomeActivity home) {
        // The fragment currently in the home container, or null when the container holds none.
        return home.getSupportFragmentManager().findFragmentById(R.id.id_activity_home_container);
    }

    public static void click(View v) {
        // Passes through waitUntil before and after the tap. performClick returns true only when a
        // click listener ran, so tapping a view without one fails the test.
        TestServer.waitUntil(() -> true);
        assertTrue(v.performClick());
        TestServer.waitUntil(() -> true);
    }

    /** Opens bottom tab i (0..4) and returns the view of the home screen. */
    public static View tab(HomeActivity home, int i) throws InterruptedException {
        click(((ViewGroup) home.findViewById(R.id.id_tl_1)).getChildAt(i));
        Thread.sleep(650); // the My tab ignores taps within 600 ms of the last one
        // Returns the home screen's shared container whichever tab is open, so callers look up
        // views in it by id.
        return home.findViewById(R.id.id_firstFragContainer);
    }

    /** Taps a row of the My tab and returns the screen it opens. */
    public static Fragment my(HomeActivity home, int row) throws InterruptedException {
        click(tab(home, 4).findViewById(row));
        return top(home);
    }

    /** Waits until the app opens the login screen (after a logout), then logs in again. */
    public static HomeActivity loginAgain(String phone, String password) {
        TestServer.waitUntil(() -> {
            // getNextStartedActivity removes each intent it returns, so intents for other
            // activities are dropped while this polls for one aimed at LoginActivity.
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return i != null && i.getComponent().getClassName().equals(LoginActivity.class.getName());
        });
        return TestServer.loginToHome(phone, password);
    }

    /** Logs out from the My tab and logs in again. */
    public static HomeActivity relogin(HomeActivity home) throws InterruptedException {
        click(tab(home, 4).findViewById(R.id.logout_btn));
        // Always logs back in as PHONE with PASSWORD, whichever account was logged in before.
        return loginAgain(TestServer.PHONE, TestServer.PASSWORD);
    }

    /** Taps row, sets the first wheel of the picker it opens to index and confirms. */
    public static void pick(View row, int index) {
        click(row);
        List<View> views = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), views);
        // Only the first NumberPicker is set; break stops there, so any later wheels keep their
        // values.
        for (View v : views) if (v instanceof NumberPicker) { ((NumberPicker) v).setValue(index); break; }
        // Every button in the dialog labelled 确定 is tapped.
        for (View v : views) if (v instanceof Button && ((Button) v).getText().toString().equals("确定")) click(v);
    }

    public static void collect(View v, List<View> out) {
        // Depth-first, each parent before its children, starting with v itself.
        out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Texts of the shown text views under v. */
    public static List<String> texts(View v) {
        List<View> views = new ArrayList<>();
        collect(v, views);
        List<String> t = new ArrayList<>();
        // Only views shown on screen count, so a TextView under a hidden parent is left out; the
        // order is that of collect.
        for (View x : views) if (x instanceof TextView && x.isShown()) t.add(((TextView) x).getText().toString());
        return t;
    }

    /**
     * root must contain a TextView with this id.
     */
    public static void text(View root, int id, String s) {
        ((TextView) root.findViewById(id)).setText(s);
    }

    /** The message of the latest RemindDialog / LogoutDialog / ExitDialog shown. */
    public static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null when no dialog has been shown or the latest one is closed; otherwise the
        // dialog must hold a TextView with the id message.
        return d != null && d.isShowing() ? ((TextView) d.findViewById(R.id.message)).getText().toString() : null;
    }
}
