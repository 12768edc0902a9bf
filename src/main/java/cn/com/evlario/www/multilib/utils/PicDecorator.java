/*
 * Shows a picture in an ImageView through Glide, with a default drawable chosen per call, and
 * picks a default head drawable from a sex code or a Gender. Every public loader hands its
 * arguments straight to show, so all of them behave the same. Every sex-code lookup ends in
 * getDefaultAvatar(Gender), which alone chooses between R.drawable.boy and R.drawable.girl. No
 * state is kept between calls.
 */
package cn.com.evlario.www.multilib.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

import cn.com.evlario.www.multilib.R;

/**
 * Loads a picture (url or file) into an ImageView with a default drawable shown while loading,
 * on failure and when there is no picture. The loaders differ only in name.
 */
public class PicDecorator {

    public enum Gender { Boy, Girl }

    /**
     * A null picture, or a String equal to "", skips Glide and sets the default at once. A File is
     * never equal to "", so for file loads only null takes that branch. Otherwise the same default
     * serves as the placeholder during the load and as the error image, so the view is not left
     * blank.
     */
    private static void show(Context context, int defaultResId, ImageView view, Object picture) {
        if (picture == null || "".equals(picture)) {
            view.setImageResource(defaultResId);
        } else {
            Glide.with(context).load(picture).placeholder(defaultResId).error(defaultResId).into(view);
        }
    }

    public static void loadImage(Context context, int defaultResId, ImageView view, String url) {
        show(context, defaultResId, view, url);
    }

    public static void loadImage(Context context, int defaultResId, ImageView view, File file) {
        show(context, defaultResId, view, file);
    }

    public static void loadHeadImage(Context context, int defaultResId, ImageView view, String url) {
        show(context, defaultResId, view, url);
    }

    public static void loadHead(Context context, int defaultResId, ImageView view, String url) {
        show(context, defaultResId, view, url);
    }

    public static void loadBackground(Context context, int defaultResId, ImageView view, String url) {
        show(context, defaultResId, view, url);
    }

    public static void loadPic(Context context, int defaultResId, ImageView view, String url) {
        show(context, defaultResId, view, url);
    }

    public static void loadGenderPic(Context context, int defaultResId, ImageView view, String url) {
        show(context, defaultResId, view, url);
    }

    public static void loadAvatar(Context context, int defaultResId, ImageView view, String url) {
        show(context, defaultResId, view, url);
    }

    public static void displayImage(Context context, int defaultResId, ImageView view, String url) {
        show(context, defaultResId, view, url);
    }

    /** Default head picture: sex "1" is male, anything else female. */
    public static int getDefaultAvatar(String sex) {
        return getDefaultAvatar("1".equals(sex) ? Gender.Boy : Gender.Girl);
    }

    public static int getDefaultAvatar(Gender gender) {
        // Only Gender.Boy gives the boy drawable. Girl and a null gender both give the girl
        // drawable, because the test is a plain equality.
        return gender == Gender.Boy ? R.drawable.boy : R.drawable.girl;
    }

    public static int getDefaultHead(String sex) {
        return getDefaultAvatar(sex);
    }

    public static int getDefaultHeadRes(String sex) {
        return getDefaultAvatar(sex);
    }

    public static int getDefaultAvatarBySex(String sex) {
        return getDefaultAvatar(sex);
    }

    public static int defaultAvatarForSex(String sex) {
        return getDefaultAvatar(sex);
    }

    public static int defaultPic(Gender gender) {
        return getDefaultAvatar(gender);
    }

    public static int defaultAvatarForGender(Gender gender) {
        return getDefaultAvatar(gender);
    }
}
