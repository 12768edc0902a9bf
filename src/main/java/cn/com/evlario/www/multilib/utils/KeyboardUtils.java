/*
 * Shows or hides the soft keyboard through the system InputMethodManager; the three hide methods
 * all do the same thing.
 */
package cn.com.evlario.www.multilib.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Hides the soft keyboard of the view's window; a null view (no window yet) is skipped. */
    public static void hideKeyboard(Context context, View view) {
        if (view != null) {
            imm(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        hideKeyboard(context, view);
    }

    public static void hideSoftKeyboard(Context context, View view) {
        hideKeyboard(context, view);
    }

    public static void showKeyboard(Context context, View view) {
        // Focus is requested first because the input method shows only for the focused view. A
        // null view throws here, unlike on the hide path.
        view.requestFocus();
        imm(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
