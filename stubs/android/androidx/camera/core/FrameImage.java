// Stand-in for CameraX (no camera here): a camera frame as a YUV_420_888 android.media.Image,
// built from a Bitmap (luma from the RGB pixels, neutral chroma), as a camera would deliver it.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;
import java.nio.ByteBuffer;

final class FrameImage extends Image {
    private final int width;
    private final int height;
    private final long timestamp = System.nanoTime();
    private Plane[] planes;

    FrameImage(Bitmap bitmap) {
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] y = new byte[width * height];
        for (int i = 0; i < argb.length; i++) {
            int p = argb[i];
            int r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
            y[i] = (byte) ((299 * r + 587 * g + 114 * b) / 1000);
        }
        int cw = (width + 1) / 2, ch = (height + 1) / 2;
        byte[] u = new byte[cw * ch];
        byte[] v = new byte[cw * ch];
        // A real camera's U and V planes vary with the scene; here both hold only 128, so colour
        // in the bitmap never reaches the frame, and images differing only in hue give identical
        // frames.
        java.util.Arrays.fill(u, (byte) 128);
        java.util.Arrays.fill(v, (byte) 128);
        planes = new Plane[] {new BytePlane(y, width), new BytePlane(u, cw), new BytePlane(v, cw)};
    }

    @Override public int getFormat() { return ImageFormat.YUV_420_888; }
    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }
    @Override public long getTimestamp() { return timestamp; }
    @Override public int getTransform() { return 0; }
    @Override public int getScalingMode() { return 0; }

    @Override
    public synchronized Plane[] getPlanes() {
        if (planes == null) throw new IllegalStateException("Image is already closed");
        return planes;
    }

    @Override
    public synchronized void close() {
        planes = null;
    }

    private static final class BytePlane extends Plane {
        private final ByteBuffer buffer;
        private final int rowStride;

        BytePlane(byte[] data, int rowStride) {
            this.buffer = ByteBuffer.wrap(data);
            this.rowStride = rowStride;
        }

        @Override public int getRowStride() { return rowStride; }
        @Override public int getPixelStride() { return 1; }
        @Override public ByteBuffer getBuffer() { return buffer.duplicate(); }
    }
}
