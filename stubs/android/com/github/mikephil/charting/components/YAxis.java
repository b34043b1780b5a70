// Stand-in for MPAndroidChart (the library is not available here): the y axis settings; spaceTop
// is the room above the highest value, in percent of the range.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private float spaceTop = 10f;

    public float getSpaceTop() { return spaceTop; }
    public void setSpaceTop(float percent) { spaceTop = percent; }
}
