// Stand-in for CameraX (no camera here): the preview use case only keeps its surface provider;
// nothing is rendered.
package androidx.camera.core;

public final class Preview extends UseCase {
    /** Receives the preview surface; PreviewView.createSurfaceProvider() gives one. */
    public interface SurfaceProvider {}

    private SurfaceProvider surfaceProvider;

    private Preview() {}

    /** A null provider detaches the preview, as in CameraX. */
    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
