// Stand-in for ML Kit (no Play services here): an image for the barcode scanner, kept as its
// luminance (the Y plane of a YUV_420_888 android.media.Image), turned upright by the rotation.
package com.google.mlkit.vision.common;

import android.graphics.ImageFormat;
import android.media.Image;
import java.nio.ByteBuffer;

public final class InputImage {
    private final byte[] luminance; // width * height, one byte per pixel, row after row
    private final int width;
    private final int height;

    private InputImage(byte[] luminance, int width, int height) {
        this.luminance = luminance;
        this.width = width;
        this.height = height;
    }

    /**
     * Reads the Y plane of a YUV_420_888 image and rotates it by rotationDegrees (0, 90, 180 or
     * 270, clockwise) so that width, height and detected boxes are in upright image coordinates.
     */
    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        if (image.getFormat() != ImageFormat.YUV_420_888) {
            throw new IllegalArgumentException("Only YUV_420_888 is supported, got " + image.getFormat());
        }
        if (rotationDegrees % 90 != 0 || rotationDegrees < 0 || rotationDegrees > 270) {
            throw new IllegalArgumentException("Invalid rotation: " + rotationDegrees);
        }
        int w = image.getWidth(), h = image.getHeight();
        Image.Plane y = image.getPlanes()[0];
        ByteBuffer buf = y.getBuffer();
        int rowStride = y.getRowStride(), pixelStride = y.getPixelStride();
        byte[] lum = new byte[w * h];
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                lum[row * w + col] = buf.get(row * rowStride + col * pixelStride);
            }
        }
        if (rotationDegrees == 0) return new InputImage(lum, w, h);
        boolean swap = rotationDegrees != 180;
        int rw = swap ? h : w, rh = swap ? w : h;
        byte[] out = new byte[w * h];
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                int x, yy;
                if (rotationDegrees == 90) { x = h - 1 - row; yy = col; }
                else if (rotationDegrees == 180) { x = w - 1 - col; yy = h - 1 - row; }
                else { x = row; yy = w - 1 - col; }
                out[yy * rw + x] = lum[row * w + col];
            }
        }
        return new InputImage(out, rw, rh);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The upright luminance, width * height bytes (used by the barcode scanner stand-in). */
    public byte[] getLuminance() {
        return luminance;
    }
}
