// Stand-in for WaveSideBar (com.gjiazhe.wavesidebar): a column of index letters at one edge; touching it bulges the letters near the finger and reports the touched letter.
package com.gjiazhe.wavesidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class WaveSideBar extends View {
    private static final String[] INDEX_ITEMS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private int textColor = Color.GRAY, maxOffset = (int) (80 * density), position, textAlign, current = -1;
    private boolean lazyRespond, touching;
    private float touchY;
    private OnSelectIndexItemListener listener;

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        // The layout's attributes go only to View here, so colors, position, alignment and the
        // like must be set through the setters; the library reads its own sidebar attributes from
        // the XML.
        super(context, attrs);
        paint.setTextSize(14 * density);
    }

    public void setTextColor(int color) { textColor = color; invalidate(); }

    /** How far (px) the letter under the finger moves out. */
    public void setMaxOffset(int offset) { maxOffset = offset; }

    /** 0: the bar is at the right edge, 1: at the left edge. */
    public void setPosition(int position) { this.position = position; invalidate(); }

    /** 0: letters centred in the bar, 1: left aligned, 2: right aligned. */
    public void setTextAlign(int align) { textAlign = align; invalidate(); }

    /** true: report only when the finger is lifted; false: report every new letter while moving. */
    public void setLazyRespond(boolean lazyRespond) { this.lazyRespond = lazyRespond; }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) { this.listener = listener; }

    private float barWidth() { return paint.getTextSize() * 2; }

    private float lineHeight() { return paint.getTextSize() * 1.4f; }

    private float top() { return (getHeight() - lineHeight() * INDEX_ITEMS.length) / 2; }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = barWidth(), barLeft = position == 1 ? 0 : getWidth() - w;
        paint.setTextAlign(textAlign == 1 ? Paint.Align.LEFT : textAlign == 2 ? Paint.Align.RIGHT : Paint.Align.CENTER);
        float x = barLeft + (textAlign == 1 ? w / 4 : textAlign == 2 ? w * 3 / 4 : w / 2);
        for (int i = 0; i < INDEX_ITEMS.length; i++) {
            float y = top() + lineHeight() * (i + 1);
            float d = touching ? Math.abs(y - lineHeight() / 2 - touchY) / (lineHeight() * 4) : 1;
            float offset = d < 1 ? maxOffset * (float) Math.cos(d * Math.PI / 2) : 0;
            paint.setColor(touching && i == current ? Color.parseColor("#6885E9") : textColor);
            canvas.drawText(INDEX_ITEMS[i], position == 1 ? x + offset : x - offset, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && (position == 1 ? x > barWidth() : x < getWidth() - barWidth())) return false;
        touchY = event.getY();
        int index = Math.max(0, Math.min(INDEX_ITEMS.length - 1, (int) ((touchY - top()) / lineHeight())));
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            touching = true;
            if (index != current && !lazyRespond && listener != null) listener.onSelectIndexItem(INDEX_ITEMS[index]);
            current = index;
        } else {
            touching = false;
            if (lazyRespond && action == MotionEvent.ACTION_UP && listener != null) listener.onSelectIndexItem(INDEX_ITEMS[index]);
            current = -1;
        }
        invalidate();
        return true;
    }
}
