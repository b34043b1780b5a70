// Stand-in for CameraX (no camera here): the settings of the stand-in camera, and the binding
// bookkeeping used by ProcessCameraProvider. Not part of the real CameraX API.
package androidx.camera.core;

/**
 * Settings of the stand-in camera, for tests only.
 *
 * <p>While an {@link ImageAnalysis} is bound and has an analyzer, the camera "sees" the image file
 * named by {@link #framePath} (PNG or JPEG, decoded with android.graphics.BitmapFactory on the
 * analyzer's executor). One frame is delivered when the use case is bound or its analyzer is set,
 * and the next one each time the previous frame's ImageProxy is closed, up to
 * {@link #framesPerBinding} frames per binding. With no path, or a file that cannot be decoded,
 * no frames are delivered.
 */
public final class CameraStandIn {
    /** Path of the image file the camera sees; null (the default) means no frames. For tests only. */
    public static volatile String framePath;

    /** Frames delivered per binding at most (default 3). For tests only. */
    public static volatile int framesPerBinding = 3;

    private CameraStandIn() {}

    /** Used by ProcessCameraProvider: marks the use cases bound. */
    public static void bind(UseCase... useCases) {
        for (UseCase u : useCases) u.setBound(true);
    }

    /** Used by ProcessCameraProvider: marks the use cases unbound. */
    public static void unbind(UseCase... useCases) {
        for (UseCase u : useCases) u.setBound(false);
    }
}
