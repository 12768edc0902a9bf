/*
 * Draws a filled triangle stretched over the whole view in the colour held in color, pointing up
 * for Gravity.TOP and down for Gravity.BOTTOM. setColor and setGravity invalidate the view, so the
 * next onDraw rebuilds the shared Path with the new values.
 */
package com.im.zeepson.teacher.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

public class TriangleView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path = new Path();
    private int color;
    private int gravity;
    public TriangleView(Context context) {
        super(context);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getColor() {
        return color;
    }

    public int getGravity() {
        return gravity;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        paint.setColor(color);
        path.reset();
        // With width 20 and height 10, TOP gives apex (10, 0) and base (0, 10) to (20, 10); BOTTOM
        // gives base (0, 0) to (20, 0) and apex (10, 10).
        if (gravity==Gravity.TOP) {
            path.moveTo(width / 2, 0);
            path.lineTo(0, height);
            path.lineTo(width, height);
            path.close();
        }else if (gravity == Gravity.BOTTOM){
            path.moveTo(0, 0);
            path.lineTo(width, 0);
            path.lineTo(width/2, height);
            path.close();
        }
        canvas.drawPath(path,paint);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }
}
