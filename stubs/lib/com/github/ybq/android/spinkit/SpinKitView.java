// Stand-in for SpinKit (com.github.ybq.android.spinkit): a ProgressBar that runs a Sprite as its indeterminate drawable.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class SpinKitView extends ProgressBar {
    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
        // The style and colour attributes are ignored here; the library builds its drawable from
        // them.
        setIndeterminateDrawable(new Sprite());
    }
}
