// Stand-in for SpinKit (com.github.ybq.android.spinkit): makes the indicator drawable for a style.
package com.github.ybq.android.spinkit;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class SpriteFactory {
    /** Every style is drawn as the CIRCLE indicator here. */
    public static Sprite create(Style style) {
        return new Sprite();
    }
}
