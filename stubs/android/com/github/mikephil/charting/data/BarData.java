// Stand-in for MPAndroidChart (the library is not available here): the bar data sets of a
// BarChart and the bar width (in x units).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Unlike MPAndroidChart, getDataSets gives a read-only view rather than the list itself, and the x
 * and y extremes are recomputed over non-empty sets on each call, giving 0 when no set has
 * entries.
 */
public class BarData {
    private final List<IBarDataSet> dataSets;
    private float barWidth = 0.85f;

    public BarData(IBarDataSet... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public List<IBarDataSet> getDataSets() { return Collections.unmodifiableList(dataSets); }
    public int getDataSetCount() { return dataSets.size(); }

    /** Applies to every data set. */
    public void setDrawValues(boolean enabled) {
        for (IBarDataSet set : dataSets) set.setDrawValues(enabled);
    }

    public float getBarWidth() { return barWidth; }
    public void setBarWidth(float width) { barWidth = width; }

    public float getXMin() { float m = Float.MAX_VALUE; for (IBarDataSet s : nonEmpty()) m = Math.min(m, s.getXMin()); return m == Float.MAX_VALUE ? 0f : m; }
    public float getXMax() { float m = -Float.MAX_VALUE; for (IBarDataSet s : nonEmpty()) m = Math.max(m, s.getXMax()); return m == -Float.MAX_VALUE ? 0f : m; }
    public float getYMin() { float m = Float.MAX_VALUE; for (IBarDataSet s : nonEmpty()) m = Math.min(m, s.getYMin()); return m == Float.MAX_VALUE ? 0f : m; }
    public float getYMax() { float m = -Float.MAX_VALUE; for (IBarDataSet s : nonEmpty()) m = Math.max(m, s.getYMax()); return m == -Float.MAX_VALUE ? 0f : m; }

    private List<IBarDataSet> nonEmpty() {
        List<IBarDataSet> list = new ArrayList<>();
        for (IBarDataSet s : dataSets) if (s.getEntryCount() > 0) list.add(s);
        return list;
    }
}
