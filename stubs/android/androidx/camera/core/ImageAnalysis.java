// Stand-in for CameraX (no camera here): the analysis use case hands frames of the stand-in camera
// (the image file named by CameraStandIn.framePath) to its analyzer, on the analyzer's executor.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Size;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * One frame is delivered when the use case is bound with an analyzer set (or the analyzer is set
 * while bound), and the next one after the previous frame is closed, up to
 * CameraStandIn.framesPerBinding frames per binding.
 */
public final class ImageAnalysis extends UseCase {
    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    private final Size targetResolution;
    private Executor executor;
    private Analyzer analyzer;
    private int generation;   // changes on every bind / unbind, so late closes of old frames are ignored
    private int delivered;    // frames delivered in this binding
    private boolean pending;  // a frame is out and not yet closed

    private ImageAnalysis(Size targetResolution) {
        this.targetResolution = targetResolution;
    }

    public synchronized void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
        deliverNext();
    }

    @Override
    synchronized void onBoundChanged(boolean bound) {
        generation++;
        pending = false;
        delivered = 0;
        if (bound) deliverNext();
    }

    private synchronized void frameClosed(int gen) {
        if (gen != generation) return;
        pending = false;
        deliverNext();
    }

    private void deliverNext() {
        final String path = CameraStandIn.framePath;
        if (!isBound() || analyzer == null || pending || path == null
                || delivered >= CameraStandIn.framesPerBinding) return;
        pending = true;
        delivered++;
        final int gen = generation;
        final Analyzer a = analyzer;
        try {
            executor.execute(() -> {
                Bitmap bitmap = decode(path);
                if (bitmap == null) return; // unreadable file: the camera delivers nothing more
                a.analyze(new Frame(new FrameImage(bitmap), () -> frameClosed(gen)));
            });
        } catch (RejectedExecutionException e) {
            pending = false; // executor shut down
        }
    }

    private static Bitmap decode(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** An ImageProxy over one decoded frame; closing it lets the camera deliver the next. */
    private static final class Frame implements ImageProxy {
        private FrameImage image;
        private final Runnable onClose;

        Frame(FrameImage image, Runnable onClose) {
            this.image = image;
            this.onClose = onClose;
        }

        @Override
        public synchronized android.media.Image getImage() {
            return image;
        }

        @Override
        public void close() {
            synchronized (this) {
                if (image == null) return;
                image.close();
                image = null;
            }
            onClose.run();
        }
    }

    public static final class Builder {
        private Size targetResolution;

        public Builder setTargetResolution(Size resolution) {
            this.targetResolution = resolution;
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis(targetResolution);
        }
    }
}
