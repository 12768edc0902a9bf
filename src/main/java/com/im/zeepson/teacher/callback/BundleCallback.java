/*
 * Lets a caller receive a FragmentBundle through the single onBundle method.
 */
package com.im.zeepson.teacher.callback;

import com.im.zeepson.teacher.manager.FragmentBundle;

/**
 * 透传参数的回调
 */

public interface BundleCallback {

    void onBundle(FragmentBundle bundle);
}
