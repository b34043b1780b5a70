// Stand-in for ML Kit (no Play services here): one detected barcode, its text and its box in
// image coordinates.
package com.google.mlkit.vision.barcode;

import android.graphics.Rect;

public class Barcode {
    private final String rawValue;
    private final Rect boundingBox;

    /** Made by the scanner stand-in; tests may build one directly. */
    public Barcode(String rawValue, Rect boundingBox) {
        this.rawValue = rawValue;
        this.boundingBox = boundingBox;
    }

    /** The encoded text, or null when it cannot be read as text. */
    public String getRawValue() {
        return rawValue;
    }

    /** The box around the barcode in upright image coordinates, or null when unknown. */
    public Rect getBoundingBox() {
        return boundingBox;
    }
}
