// Stand-in for CameraX (no camera here): base of the use cases (Preview, ImageAnalysis), which
// only remembers whether it is bound to the stand-in camera.
package androidx.camera.core;

public abstract class UseCase {
    private boolean bound;

    synchronized void setBound(boolean bound) {
        if (this.bound == bound) return;
        this.bound = bound;
        onBoundChanged(bound);
    }

    synchronized boolean isBound() {
        return bound;
    }

    void onBoundChanged(boolean bound) {}
}
