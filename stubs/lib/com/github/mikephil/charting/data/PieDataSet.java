// Stand-in for MPAndroidChart (com.github.mikephil.charting): the slices of a pie with their colours and the gap between them.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.Collections;
import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private List<Integer> colors = Collections.singletonList(Color.rgb(140, 234, 255));
    private float sliceSpace;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    /** Gap between slices in dp. */
    public void setSliceSpace(float sliceSpace) {
        // No range check here; the library limits the gap to 0 to 20 dp.
        this.sliceSpace = sliceSpace;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    /** How far a tapped slice moves out; this stand-in does not highlight slices. */
    public void setSelectionShift(float shift) {
    }

    /** Colours used in turn, slice by slice. */
    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }
}
