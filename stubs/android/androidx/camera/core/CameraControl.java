// Stand-in for CameraX (no camera here): torch control, which just records the torch state in
// CameraInfo (0 = off, 1 = on).
package androidx.camera.core;

public final class CameraControl {
    private final CameraInfo info;

    CameraControl(CameraInfo info) {
        this.info = info;
    }

    public void enableTorch(boolean torch) {
        info.setTorch(torch ? 1 : 0);
    }
}
