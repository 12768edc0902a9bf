// Stand-in for BadgeView (q.rorbin.badgeview): a view drawn over its target (both put in a frame where the target was) showing a number or a dot.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class QBadgeView extends View implements Badge {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity = getResources().getDisplayMetrics().density;
    private int mNumber, mBackgroundColor = Color.parseColor("#E84E40"), mTextColor = Color.WHITE;
    private int mGravity = Gravity.END | Gravity.TOP;
    private float mOffsetX = mDensity, mOffsetY = mDensity;

    /** The frame that takes the target's place in its parent. */
    private static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
        }
    }

    public QBadgeView(Context context) {
        super(context);
        mPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Puts the target in a frame with this badge on top of it; a badge bound before is replaced. */
    public Badge bindTarget(View target) {
        // A target with no parent fails here with a NullPointerException; the library throws
        // IllegalStateException for a null target or one without a parent.
        ViewGroup parent = (ViewGroup) target.getParent();
        BadgeContainer box;
        if (parent instanceof BadgeContainer) {
            box = (BadgeContainer) parent;
            box.removeViews(1, box.getChildCount() - 1);
        } else {
            box = new BadgeContainer(getContext());
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeViewAt(index);
            box.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(box, index, lp);
        }
        box.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    @Override
    public Badge setBadgeNumber(int number) {
        mNumber = number;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        mBackgroundColor = color;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        mTextColor = color;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        mPaint.setTextSize(isSpValue ? size * getResources().getDisplayMetrics().scaledDensity : size);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        mGravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = isDpValue ? offsetX * mDensity : offsetX;
        mOffsetY = isDpValue ? offsetY * mDensity : offsetY;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mNumber == 0) return;
        String text = mNumber < 0 ? "" : mNumber > 99 ? "99+" : String.valueOf(mNumber);
        float h = mNumber < 0 ? 8 * mDensity : mPaint.getTextSize() * 1.5f;
        float w = Math.max(h, mPaint.measureText(text) + h / 2);
        Rect box = new Rect(), out = new Rect();
        getDrawingRect(box);
        Gravity.apply(mGravity, (int) w, (int) h, box, (int) mOffsetX, (int) mOffsetY, out, getLayoutDirection());
        mPaint.setColor(mBackgroundColor);
        canvas.drawRoundRect(new RectF(out), h / 2, h / 2, mPaint);
        mPaint.setColor(mTextColor);
        canvas.drawText(text, out.exactCenterX(), out.exactCenterY() - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
    }
}
