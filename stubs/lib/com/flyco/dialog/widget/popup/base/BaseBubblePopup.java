// Stand-in for FlycoDialog (com.flyco.dialog): a bubble with a pointer, shown below or above an anchor view; a touch outside closes it.
package com.flyco.dialog.widget.popup.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;

@SuppressWarnings("unchecked")
public abstract class BaseBubblePopup<T> extends BaseDialog<T> {
    private View mAnchorView, mContent, mTriangle;
    private LinearLayout mBubble;
    private int mGravity = Gravity.BOTTOM, mBubbleColor = Color.WHITE, mTriangleX;
    private float mTriangleWidth = 24, mTriangleHeight = 12;

    public BaseBubblePopup(Context context) {
        super(context);
    }

    public abstract View onCreateBubbleView();

    public T anchorView(View anchorView) {
        mAnchorView = anchorView;
        return (T) this;
    }

    /** Gravity.BOTTOM: below the anchor; Gravity.TOP: above it. */
    public T gravity(int gravity) {
        mGravity = gravity;
        return (T) this;
    }

    public T triangleWidth(float dp) {
        mTriangleWidth = dp;
        return (T) this;
    }

    public T triangleHeight(float dp) {
        mTriangleHeight = dp;
        return (T) this;
    }

    public T bubbleColor(int color) {
        mBubbleColor = color;
        return (T) this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public View onCreateView() {
        mContent = onCreateBubbleView();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTriangle = new View(mContext) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // no width of its own: the bubble stretches it to the content's width
                setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                        ? MeasureSpec.getSize(widthMeasureSpec) : 0, MeasureSpec.getSize(heightMeasureSpec));
            }

            @Override
            protected void onDraw(Canvas canvas) {
                float w = dp2px(mTriangleWidth), h = getHeight();
                boolean up = mGravity != Gravity.TOP;
                Path path = new Path();
                path.moveTo(mTriangleX - w / 2, up ? h : 0);
                path.lineTo(mTriangleX, up ? 0 : h);
                path.lineTo(mTriangleX + w / 2, up ? h : 0);
                path.close();
                paint.setColor(mBubbleColor);
                canvas.drawPath(path, paint);
            }
        };
        mBubble = new LinearLayout(mContext);
        mBubble.setOrientation(LinearLayout.VERTICAL);
        mBubble.setClickable(true);
        mBubble.addView(mContent);
        mBubble.addView(mTriangle, mGravity == Gravity.TOP ? 1 : 0,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(mTriangleHeight)));
        FrameLayout root = new FrameLayout(mContext) {
            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                int[] anchor = new int[2], self = new int[2];
                mAnchorView.getLocationOnScreen(anchor);
                getLocationOnScreen(self);
                int w = mBubble.getMeasuredWidth(), h = mBubble.getMeasuredHeight();
                int cx = anchor[0] - self[0] + mAnchorView.getWidth() / 2;
                int x = Math.max(0, Math.min(cx - w / 2, getWidth() - w));
                int y = anchor[1] - self[1] + (mGravity == Gravity.TOP ? -h : mAnchorView.getHeight());
                mBubble.layout(x, y, x + w, y + h);
                mTriangleX = cx - x;
                mTriangle.invalidate();
            }
        };
        root.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        root.addView(mBubble, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return root;
    }

    @Override
    public void setUiBeforShow() {
        mContent.setBackgroundDrawable(CornerUtils.cornerDrawable(mBubbleColor, dp2px(5)));
        mTriangle.invalidate();
    }
}
