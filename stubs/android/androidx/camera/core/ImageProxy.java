// Stand-in for CameraX (no camera here): one analysis frame; see CameraStandIn.
package androidx.camera.core;

import android.media.Image;

public interface ImageProxy extends AutoCloseable {
    /** The frame as a YUV_420_888 android.media.Image, or null once closed. */
    Image getImage();

    /** Releases the frame; the stand-in camera then delivers its next frame. */
    @Override
    void close();
}
