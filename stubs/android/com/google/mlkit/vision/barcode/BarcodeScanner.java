// Stand-in for ML Kit (no Play services here): finds a barcode with ZXing core (any format
// MultiFormatReader reads; at most one per image) and reports its text and bounding box.
package com.google.mlkit.vision.barcode;

import android.graphics.Rect;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.detector.FinderPattern;
import java.io.Closeable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class BarcodeScanner implements Closeable {
    private volatile boolean closed;

    BarcodeScanner() {}

    /**
     * Scans the image on the calling thread; the returned task is already complete (its listeners
     * run on the main thread unless given an executor). No (readable) barcode gives an empty
     * list.
     */
    public Task<List<Barcode>> process(InputImage image) {
        TaskCompletionSource<List<Barcode>> result = new TaskCompletionSource<>();
        if (closed) {
            result.setException(new IllegalStateException("This detector is already closed!"));
            return result.getTask();
        }
        try {
            result.setResult(scan(image));
        } catch (RuntimeException e) {
            result.setException(e);
        }
        return result.getTask();
    }

    private static List<Barcode> scan(InputImage image) {
        int w = image.getWidth(), h = image.getHeight();
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                new PlanarYUVLuminanceSource(image.getLuminance(), w, h, 0, 0, w, h, false)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        Result r;
        try {
            r = new MultiFormatReader().decode(bitmap, hints);
        } catch (NotFoundException e) {
            return Collections.emptyList();
        }
        return Collections.singletonList(new Barcode(r.getText(), box(r.getResultPoints())));
    }

    /**
     * The box around the result points. QR finder pattern points are the centres of the corner
     * squares, so the box is widened by half a finder pattern (3.5 modules) to cover the code.
     */
    private static Rect box(ResultPoint[] points) {
        if (points == null || points.length == 0) return null;
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        float margin = 0f;
        for (ResultPoint p : points) {
            if (p == null) continue;
            minX = Math.min(minX, p.getX());
            minY = Math.min(minY, p.getY());
            maxX = Math.max(maxX, p.getX());
            maxY = Math.max(maxY, p.getY());
            if (p instanceof FinderPattern) {
                margin = Math.max(margin, 3.5f * ((FinderPattern) p).getEstimatedModuleSize());
            }
        }
        if (minX > maxX) return null;
        return new Rect((int) Math.floor(minX - margin), (int) Math.floor(minY - margin),
                (int) Math.ceil(maxX + margin), (int) Math.ceil(maxY + margin));
    }

    @Override
    public void close() {
        closed = true;
    }
}
