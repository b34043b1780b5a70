// Stand-in for MPAndroidChart (the library is not available here): one bar, either a single value or
// a stack of values drawn one above the other; y is the stack's sum.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    private final float[] yVals;

    public BarEntry(float x, float y) {
        super(x, y);
        this.yVals = null;
    }

    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        this.yVals = vals.clone();
    }

    /** The stacked values, or null for a single-value bar. */
    public float[] getYVals() { return yVals == null ? null : yVals.clone(); }

    public boolean isStacked() { return yVals != null; }

    private static float sum(float[] vals) {
        float s = 0f;
        for (float v : vals) s += v;
        return s;
    }
}
