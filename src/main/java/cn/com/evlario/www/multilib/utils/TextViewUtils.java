/*
 * Styles text views. The icon-font and style methods are empty and leave the view as it is; only
 * applyLinkStyle changes anything.
 */
package cn.com.evlario.www.multilib.utils;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

/**
 * Text styling. The icon font these views were drawn for is not part of the app, so apart from
 * the underlined link style the views keep the theme's typeface.
 */
public class TextViewUtils {

    public static void applyIconFont(TextView view) {
    }

    public static void setIconFont(TextView view) {
    }

    public static void applyStyle(View view) {
    }

    public static void applyTextStyle(TextView view) {
    }

    public static void applyLinkStyle(TextView view) {
        // OR-ing keeps the other paint flags, and a second call changes nothing.
        view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
}
