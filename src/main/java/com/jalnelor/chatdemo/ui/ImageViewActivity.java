/*
 * Full-screen picture viewer: onCreate builds an ImageViewFragment, passes it the path from the
 * KEY_IMAGE_PATH intent extra and adds it over the window's content view.
 */
package com.jalnelor.chatdemo.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jalnelor.chatdemo.ImageViewFragment;

/** Shows one picture of a chat full screen in ImageViewFragment; tapping the picture closes it. */
public class ImageViewActivity extends AppCompatActivity {

    /**
     * Extra key under which callers such as RecyclerViewChatActivity put the picture's path or
     * URL.
     */
    public static final String KEY_IMAGE_PATH = "KEY_IMAGE_PATH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a first start, because after recreation the fragment manager restores the
        // fragment itself and adding another would stack a second copy.
        if (savedInstanceState == null) {
            ImageViewFragment fragment = new ImageViewFragment();
            fragment.setImagePath(getIntent().getStringExtra(KEY_IMAGE_PATH));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
