// Stand-in for FlycoAnimation (com.flyco.animation): base of the animations the Flyco dialogs play.
package com.flyco.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimatorSet {
    protected AnimatorSet animatorSet;

    /** Fills animatorSet with the animators for the view. */
    public abstract void setAnimation(View view);

    public void playOn(View view, Animator.AnimatorListener listener) {
        animatorSet = new AnimatorSet();
        setAnimation(view);
        if (listener != null) animatorSet.addListener(listener);
        // Always 500 ms in this stub; the library's default is also 500 ms, but there it can be
        // changed.
        animatorSet.setDuration(500).start();
    }
}
