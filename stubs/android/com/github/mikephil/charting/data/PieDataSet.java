// Stand-in for MPAndroidChart (the library is not available here): the slices of a pie and the gap
// between them.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    private float sliceSpace = 0f;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }

    public float getSliceSpace() { return sliceSpace; }
    public void setSliceSpace(float spaceDp) { sliceSpace = spaceDp; }
}
