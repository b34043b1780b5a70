// Stand-in for MPAndroidChart (the library is not available here): a bar chart that keeps its
// data and settings, shows a horizontal window of the x range (setVisibleXRangeMaximum /
// moveViewToX / fitScreen), can be dragged sideways, and draws its (stacked) bars plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

public class BarChart extends Chart<BarData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private OnChartGestureListener onChartGestureListener;
    private boolean dragXEnabled = true;
    private boolean doubleTapToZoomEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoomEnabled;
    private boolean highlightPerDragEnabled = true;
    private boolean dragDecelerationEnabled = true;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float viewLeft = Float.NaN; // lowest x in view; NaN: the start of the data
    private float lastTouchX, lastTouchY;
    private ChartTouchListener.ChartGesture lastGesture = ChartTouchListener.ChartGesture.NONE;
    private final Paint paint = new Paint();

    public BarChart(Context context) { super(context); }
    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public BarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }

    public OnChartGestureListener getOnChartGestureListener() { return onChartGestureListener; }
    public void setOnChartGestureListener(OnChartGestureListener l) { onChartGestureListener = l; }

    public boolean isDragXEnabled() { return dragXEnabled; }
    public void setDragXEnabled(boolean enabled) { dragXEnabled = enabled; }

    public boolean isDoubleTapToZoomEnabled() { return doubleTapToZoomEnabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoomEnabled = enabled; }

    public void setScaleEnabled(boolean enabled) { scaleXEnabled = enabled; scaleYEnabled = enabled; }
    public boolean isScaleXEnabled() { return scaleXEnabled; }
    public boolean isScaleYEnabled() { return scaleYEnabled; }

    public boolean isPinchZoomEnabled() { return pinchZoomEnabled; }
    public void setPinchZoom(boolean enabled) { pinchZoomEnabled = enabled; }

    public boolean isHighlightPerDragEnabled() { return highlightPerDragEnabled; }
    public void setHighlightPerDragEnabled(boolean enabled) { highlightPerDragEnabled = enabled; }

    public boolean isDragDecelerationEnabled() { return dragDecelerationEnabled; }
    public void setDragDecelerationEnabled(boolean enabled) { dragDecelerationEnabled = enabled; }

    /** Lowest x of the chart: the first bar's x minus half a bar. */
    public float getXChartMin() {
        BarData d = getData();
        return d == null ? 0f : d.getXMin() - d.getBarWidth() / 2f;
    }

    /** Highest x of the chart: the last bar's x plus half a bar. */
    public float getXChartMax() {
        BarData d = getData();
        return d == null ? 0f : d.getXMax() + d.getBarWidth() / 2f;
    }

    public float getVisibleXRangeMaximum() { return visibleXRangeMaximum; }

    /** At most this many x units are shown at once. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
        clampView();
    }

    /** Shows the chart from its start (the zoom limit set with setVisibleXRangeMaximum stays). */
    public void fitScreen() {
        viewLeft = getXChartMin();
        invalidate();
    }

    /** Puts the left edge of the view at xValue, as far as the data allows. */
    public void moveViewToX(float xValue) {
        viewLeft = xValue;
        clampView();
        invalidate();
    }

    public float getLowestVisibleX() {
        clampView();
        return viewLeft;
    }

    public float getHighestVisibleX() {
        return getLowestVisibleX() + visibleRange();
    }

    private float visibleRange() {
        return Math.min(getXChartMax() - getXChartMin(), visibleXRangeMaximum);
    }

    private void clampView() {
        float min = getXChartMin();
        float max = getXChartMax() - visibleRange();
        if (Float.isNaN(viewLeft)) viewLeft = min;
        viewLeft = Math.max(min, Math.min(viewLeft, max));
    }

    /** Horizontal drags move the view (when touch and x drag are enabled) and are reported. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only horizontal drags are handled: taps, double taps, pinches and flings do nothing
        // here, so the zoom, highlight and deceleration settings are only stored and the listener
        // never hears of taps, flings or scaling, whereas MPAndroidChart zooms, highlights and
        // flings by these settings.
        if (!isTouchEnabled() || getData() == null) return false;
        OnChartGestureListener l = onChartGestureListener;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                if (l != null) l.onChartGestureStart(event, lastGesture);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dX = event.getX() - lastTouchX, dY = event.getY() - lastTouchY;
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                if (dragXEnabled && getWidth() > 0) {
                    lastGesture = ChartTouchListener.ChartGesture.DRAG;
                    moveViewToX(getLowestVisibleX() - dX * visibleRange() / getWidth());
                    if (l != null) l.onChartTranslate(event, dX, dY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (l != null) l.onChartGestureEnd(event, lastGesture);
                lastGesture = ChartTouchListener.ChartGesture.NONE;
                return true;
            default:
                return true;
        }
    }

    /** Bars (stack parts one above the other) in the visible x window, scaled to the left axis. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        BarData d = getData();
        float range = visibleRange();
        // With no data nothing at all is drawn, where MPAndroidChart shows the no-data text; axes,
        // grid lines, labels, values, legend and description are never drawn.
        if (d == null || range <= 0f || getWidth() == 0 || getHeight() == 0) return;
        // Every data set is scaled to the left axis, whatever axis it depends on.
        float yMin = Float.isNaN(axisLeft.getAxisMinimum()) ? Math.min(0f, d.getYMin()) : axisLeft.getAxisMinimum();
        float yMax = Float.isNaN(axisLeft.getAxisMaximum())
                ? d.getYMax() + (d.getYMax() - yMin) * axisLeft.getSpaceTop() / 100f : axisLeft.getAxisMaximum();
        if (yMax <= yMin) return;
        float left = getLowestVisibleX();
        float xScale = getWidth() / range, yScale = getHeight() / (yMax - yMin);
        float half = d.getBarWidth() / 2f;
        for (IBarDataSet set : d.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float[] parts = e.isStacked() ? e.getYVals() : new float[] {e.getY()};
                float l = (e.getX() - half - left) * xScale, r = (e.getX() + half - left) * xScale;
                float base = 0f;
                // Stack parts are laid end to end from zero in their order, so a negative part
                // goes back down over the earlier ones, whereas MPAndroidChart stacks negative
                // parts downward from zero apart from the positive ones.
                for (int p = 0; p < parts.length; p++) {
                    float top = base + parts[p];
                    paint.setColor(set.getColor(e.isStacked() ? p : i));
                    float y1 = getHeight() - (Math.min(base, top) - yMin) * yScale;
                    float y2 = getHeight() - (Math.max(base, top) - yMin) * yScale;
                    canvas.drawRect(l, y2, r, y1, paint);
                    base = top;
                }
            }
        }
    }
}
