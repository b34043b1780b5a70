// Stand-in for ML Kit (no Play services here): gives the ZXing-backed barcode scanner stand-in.
package com.google.mlkit.vision.barcode;

public final class BarcodeScanning {
    private BarcodeScanning() {}

    public static BarcodeScanner getClient() {
        return new BarcodeScanner();
    }
}
