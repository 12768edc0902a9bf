// Stand-in for SpinKit (com.github.ybq.android.spinkit): a ring of twelve dots whose brightness runs round while it is animating.
package com.github.ybq.android.spinkit.sprite;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * Concrete here and always drawn as twelve fading dots; the library's Sprite is abstract, with one
 * subclass per style.
 */
public class Sprite extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 12f).setDuration(1200);
    private float phase;

    public Sprite() {
        paint.setColor(0xFF6885E9);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float r = Math.min(b.width(), b.height()) / 2f, dot = r / 6;
        for (int i = 0; i < 12; i++) {
            double a = Math.PI * 2 * i / 12;
            paint.setAlpha((int) (255 * (1 - ((phase - i + 12) % 12) / 12f)));
            canvas.drawCircle(b.exactCenterX() + (float) Math.sin(a) * (r - dot),
                    b.exactCenterY() - (float) Math.cos(a) * (r - dot), dot, paint);
        }
    }

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public void stop() {
        animator.end();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
