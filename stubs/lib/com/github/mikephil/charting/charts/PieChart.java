// Stand-in for MPAndroidChart (com.github.mikephil.charting): draws the slices of its data as a pie, with a hole, centre text and values.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * Extends View here; the library's PieChart descends from Chart, which is a ViewGroup.
 */
public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private final float density = getResources().getDisplayMetrics().density;
    private Description description = new Description();
    private PieData data;
    private CharSequence centerText = "";
    private int centerTextColor = Color.BLACK;
    private float holeRadius = 50f, transparentCircleRadius = 55f, rotationAngle = 270f, centerTextSize = 12f, phase = 1f, touchAngle;
    private boolean drawHole = true, drawCenterText = true, rotationEnabled = true, usePercentValues;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) { holeRadius = percent; invalidate(); }

    /** Radius in percent of the translucent ring drawn around the hole. */
    public void setTransparentCircleRadius(float percent) { transparentCircleRadius = percent; invalidate(); }

    public void setDrawHoleEnabled(boolean enabled) { drawHole = enabled; invalidate(); }

    public void setDrawCenterText(boolean enabled) { drawCenterText = enabled; invalidate(); }

    /** Angle in degrees (clockwise from 3 o'clock) where the first slice starts. */
    public void setRotationAngle(float angle) { rotationAngle = angle; invalidate(); }

    /** Whether the pie can be turned with a finger. */
    public void setRotationEnabled(boolean enabled) { rotationEnabled = enabled; }

    /** Values are shown as percentages of the total instead of as given. */
    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; invalidate(); }

    public Legend getLegend() { return legend; }

    public void setCenterText(CharSequence text) { centerText = text == null ? "" : text; invalidate(); }

    public void setCenterTextColor(int color) { centerTextColor = color; invalidate(); }

    /** Size in dp. */
    public void setCenterTextSize(float size) { centerTextSize = size; invalidate(); }

    public void setDescription(Description description) { this.description = description; invalidate(); }

    public void setData(PieData data) { this.data = data; invalidate(); }

    /** Grows the slices from nothing over the longer of the two durations. */
    public void animateXY(int durationX, int durationY) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(Math.max(durationX, durationY));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float legendHeight = legend.isEnabled() ? 20 * density : 0;
        float cx = getWidth() / 2f, cy = (getHeight() - legendHeight) / 2f;
        float r = Math.min(cx, cy) - 8 * density;
        // With no data the view stays blank here, where the library writes its no-data text
        // instead.
        if (data == null || r <= 0) return;
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = 0;
        for (PieEntry e : entries) total += e.getValue();
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        float gap = entries.size() > 1 ? (float) Math.toDegrees(set.getSliceSpace() * density / r) : 0;
        float angle = rotationAngle, textRadius = drawHole ? r * (1 + holeRadius / 100f) / 2 : r * 0.6f;
        for (int i = 0; total > 0 && i < entries.size(); i++) {
            float sweep = entries.get(i).getValue() / total * 360f * phase;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle + gap / 2, Math.max(0, sweep - gap), true, paint);
            double mid = Math.toRadians(angle + sweep / 2);
            float x = cx + (float) Math.cos(mid) * textRadius, y = cy + (float) Math.sin(mid) * textRadius;
            float value = usePercentValues ? entries.get(i).getValue() / total * 100f : entries.get(i).getValue();
            paint.setColor(data.getValueTextColor());
            paint.setTextSize(data.getValueTextSize() * density);
            canvas.drawText(data.format(value), x, y + paint.getTextSize(), paint);
            if (entries.get(i).getLabel() != null) canvas.drawText(entries.get(i).getLabel(), x, y, paint);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(Color.argb(100, 255, 255, 255));
            canvas.drawCircle(cx, cy, r * transparentCircleRadius / 100f, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, r * holeRadius / 100f, paint);
        }
        if (drawCenterText) {
            paint.setColor(centerTextColor);
            paint.setTextSize(centerTextSize * density);
            String[] lines = centerText.toString().split("\n");
            float y = cy - (lines.length - 1) * paint.getTextSize() / 2 + paint.getTextSize() / 3;
            for (String line : lines) {
                canvas.drawText(line, cx, y, paint);
                y += paint.getTextSize();
            }
        }
        paint.setTextSize(12 * density);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description.getText(), getWidth() - 4 * density, getHeight() - 4 * density, paint);
        paint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0, x = (int) (4 * density); legend.isEnabled() && i < entries.size(); i++) {
            paint.setColor(set.getColor(i));
            canvas.drawRect(x, getHeight() - 14 * density, x + 8 * density, getHeight() - 6 * density, paint);
            paint.setColor(Color.BLACK);
            String label = String.valueOf(entries.get(i).getLabel());
            canvas.drawText(label, x + 10 * density, getHeight() - 6 * density, paint);
            x += 18 * density + paint.measureText(label);
        }
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Only dragging turns the pie here: there is no fling deceleration and no tap to highlight a
     * slice, both of which the library handles.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!rotationEnabled || data == null) return super.onTouchEvent(event);
        float angle = (float) Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            rotationAngle += angle - touchAngle;
            invalidate();
        }
        touchAngle = angle;
        return true;
    }
}
