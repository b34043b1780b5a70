// Stand-in for the Google Maps SDK (not runnable here): a map kept in memory. It holds a camera
// (target + zoom, between zoom 2 and 21), the markers added to it (in a list), the UI flags and
// the listeners. Camera changes fire the move-started / move / idle listeners; animateCamera
// jumps to the target when the animation time has passed on the main looper (a newer camera
// change cancels it). The visible region follows from the camera and the map view's size.
// Nothing is drawn.
package com.google.android.gms.maps;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap {
    public interface CancelableCallback {
        void onFinish();
        void onCancel();
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnCameraMoveStartedListener {
        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;
    /** Reason passed to OnCameraMoveStartedListener: the app moved the camera. */
    private static final int REASON_DEVELOPER_ANIMATION = 3;

    private final SupportMapFragment fragment;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();

    private CameraPosition camera = new CameraPosition(new LatLng(0.0, 0.0), MIN_ZOOM);
    private boolean myLocationEnabled;

    private Runnable runningAnimation;
    private CancelableCallback runningCallback;

    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private OnCameraMoveListener cameraMoveListener;
    private OnCameraIdleListener cameraIdleListener;
    private OnMapClickListener mapClickListener;

    GoogleMap(SupportMapFragment fragment) {
        this.fragment = fragment;
    }

    // region camera

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public final float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public final void moveCamera(CameraUpdate update) {
        cancelRunningAnimation();
        CameraPosition target = update.resolve(this);
        fireMoveStarted();
        applyCamera(target);
        fireIdle();
    }

    /** Moves the camera after durationMs (main looper time); callback may be null. */
    public final void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        cancelRunningAnimation();
        final CameraPosition target = update.resolve(this);
        fireMoveStarted();
        runningCallback = callback;
        runningAnimation = new Runnable() {
            @Override
            public void run() {
                CancelableCallback finished = runningCallback;
                runningAnimation = null;
                runningCallback = null;
                applyCamera(target);
                if (finished != null) finished.onFinish();
                fireIdle();
            }
        };
        handler.postDelayed(runningAnimation, Math.max(0, durationMs));
    }

    public final Projection getProjection() {
        int[] size = viewSize();
        return new Projection(camera, size[0], size[1], density());
    }

    // endregion

    // region markers and settings

    public final Marker addMarker(MarkerOptions options) {
        final Marker[] holder = new Marker[1];
        Marker marker = new Marker(options, () -> markers.remove(holder[0]));
        holder[0] = marker;
        markers.add(marker);
        return marker;
    }

    /** Stand-in addition (for tests): the markers currently on the map, oldest first. */
    public final List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    // endregion

    // region listeners

    /** The in-memory map is always loaded: the callback runs on the next main looper turn. */
    public final void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback != null) handler.post(callback::onMapLoaded);
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public final void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    public final void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** Stand-in addition (for tests): a tap on a marker; returns what the listener returned. */
    public final boolean performMarkerClick(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    /** Stand-in addition (for tests): a tap on a marker's info window. */
    public final void performInfoWindowClick(Marker marker) {
        if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(marker);
    }

    /** Stand-in addition (for tests): a tap on the map outside any marker. */
    public final void performMapClick(LatLng point) {
        if (mapClickListener != null) mapClickListener.onMapClick(point);
    }

    // endregion

    // region internals

    float clampZoom(float zoom) {
        if (Float.isNaN(zoom)) return MAX_ZOOM;
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** The map view's size in pixels, or the screen size while the view is not laid out. */
    int[] viewSize() {
        View view = fragment.getView();
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            return new int[] {view.getWidth(), view.getHeight()};
        }
        Resources resources = view != null ? view.getResources() : Resources.getSystem();
        return new int[] {
                resources.getDisplayMetrics().widthPixels,
                resources.getDisplayMetrics().heightPixels
        };
    }

    float density() {
        View view = fragment.getView();
        Resources resources = view != null ? view.getResources() : Resources.getSystem();
        return resources.getDisplayMetrics().density;
    }

    private void cancelRunningAnimation() {
        if (runningAnimation == null) return;
        handler.removeCallbacks(runningAnimation);
        CancelableCallback cancelled = runningCallback;
        runningAnimation = null;
        runningCallback = null;
        if (cancelled != null) cancelled.onCancel();
    }

    private void fireMoveStarted() {
        if (cameraMoveStartedListener != null) {
            cameraMoveStartedListener.onCameraMoveStarted(REASON_DEVELOPER_ANIMATION);
        }
    }

    private void applyCamera(CameraPosition target) {
        camera = new CameraPosition(target.target, clampZoom(target.zoom));
        if (cameraMoveListener != null) cameraMoveListener.onCameraMove();
    }

    private void fireIdle() {
        if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
    }

    // endregion
}
