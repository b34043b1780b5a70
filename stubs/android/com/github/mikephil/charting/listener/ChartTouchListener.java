// Stand-in for MPAndroidChart (the library is not available here): names the touch gesture a
// chart last performed (the stand-in charts know only dragging).
package com.github.mikephil.charting.listener;

public abstract class ChartTouchListener {
    public enum ChartGesture { NONE, DRAG }
}
