/*
 * Draws a separator under every item of a RecyclerView. getItemOffsets reserves dividerSize pixels
 * at the bottom of each item. onDraw fills that strip across the padded width with the theme's
 * listDivider drawable, and with a solid paint on top when the four-argument constructor supplied
 * a colour. The orientation is checked and stored but does not change the drawing.
 */
package com.im.zeepson.teacher.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewDivider extends RecyclerView.ItemDecoration{

    /**
     * Read through obtainStyledAttributes, so index 0 of the resulting TypedArray is the theme's
     * listDivider drawable, which may be null.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    //方向
    private int orientation;

    private Drawable divider;

    /**
     * Thickness in pixels, used for both the reserved offset and the painted strip; 2 unless the
     * four-argument constructor sets it.
     */
    private int dividerSize = 2;

    /**
     * Null unless the four-argument constructor ran; the draw loops skip it when null.
     */
    private Paint paint;

    public RecyclerViewDivider(Context context, int orientation) {
        // Only LinearLayoutManager's two orientation constants are accepted; anything else throws
        // IllegalArgumentException before any drawable is read.
        if(orientation == LinearLayoutManager.VERTICAL || orientation == LinearLayoutManager.HORIZONTAL){
            this.orientation = orientation;
            final TypedArray a = context.obtainStyledAttributes(ATTRS);
            divider = a.getDrawable(0);
            a.recycle();
        } else {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
    }

    public RecyclerViewDivider(Context context, int orientation, int dividerSize, int color) {
        this(context, orientation);
        this.dividerSize = dividerSize;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Reserves space only below the item, whatever the orientation.
        outRect.set(0, 0, 0, dividerSize);
    }

    /**
     * Not called by onDraw. Draws a dividerSize-wide strip past each child's right margin, spanning
     * the parent's padded height.
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for(int i = 0; i < childCount; ++i){
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            if(divider != null){
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if(paint!=null){
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    /**
     * Each strip runs from the parent's left to right padding edge and starts at the child's
     * bottom plus its bottom margin. A child ending at 200 px with no margin and size 2 gets 200
     * to 202.
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for(int i = 0; i < childCount; ++i){
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            if(divider != null){
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            // The paint fills the same rectangle after the drawable, so an opaque colour covers
            // the drawable.
            if(paint!=null){
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        // Both orientations draw below each item, where getItemOffsets reserves the space.
        drawHorizontal(c, parent);
    }
}
