// Stand-in for CameraX (no camera here): picks which camera to use; the stand-in has only one.
package androidx.camera.core;

public final class CameraSelector {
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();

    private CameraSelector() {}
}
