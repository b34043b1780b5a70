// Stand-in for CameraX (no camera here): the process-wide camera provider binds use cases to the
// stand-in camera (see androidx.camera.core.CameraStandIn) until unbound or the lifecycle ends.
package androidx.camera.lifecycle;

import android.content.Context;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraStandIn;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class ProcessCameraProvider {
    /** One provider per application (a test run under Robolectric gets a fresh one). */
    private static final Map<Context, ProcessCameraProvider> INSTANCES = new WeakHashMap<>();

    private final Camera camera = new Camera();
    private final Map<UseCase, LifecycleOwner> bound = new LinkedHashMap<>();
    private final Set<LifecycleOwner> observed = new HashSet<>();

    private ProcessCameraProvider() {}

    /** The provider is ready at once; listeners run on the executor they are added with. */
    public static InstanceFuture getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ProcessCameraProvider provider;
        synchronized (INSTANCES) {
            provider = INSTANCES.get(app);
            if (provider == null) INSTANCES.put(app, provider = new ProcessCameraProvider());
        }
        return new InstanceFuture(provider);
    }

    /** Binds the use cases to the camera; they are unbound when the owner's lifecycle is destroyed. */
    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector,
                                  UseCase... useCases) {
        // The cameraSelector is ignored here and the use cases start at once whatever the
        // lifecycle state, whereas CameraX throws when no camera matches the selector and runs
        // bound use cases only between the owner's ON_START and ON_STOP.
        if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Trying to bind to a destroyed lifecycle");
        }
        if (observed.add(lifecycleOwner)) {
            lifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    observed.remove(source);
                    List<UseCase> owned = new ArrayList<>();
                    synchronized (this) {
                        for (Map.Entry<UseCase, LifecycleOwner> e : bound.entrySet()) {
                            if (e.getValue() == source) owned.add(e.getKey());
                        }
                    }
                    unbind(owned);
                }
            });
        }
        synchronized (this) {
            for (UseCase u : useCases) bound.put(u, lifecycleOwner);
        }
        CameraStandIn.bind(useCases);
        return camera;
    }

    public void unbindAll() {
        List<UseCase> all;
        synchronized (this) {
            all = new ArrayList<>(bound.keySet());
        }
        unbind(all);
    }

    private void unbind(List<UseCase> cases) {
        synchronized (this) {
            bound.keySet().removeAll(cases);
        }
        CameraStandIn.unbind(cases.toArray(new UseCase[0]));
    }

    /** The (already completed) result of getInstance. */
    public static final class InstanceFuture implements Future<ProcessCameraProvider> {
        private final ProcessCameraProvider provider;

        private InstanceFuture(ProcessCameraProvider provider) {
            this.provider = provider;
        }

        public void addListener(Runnable listener, Executor executor) {
            executor.execute(listener);
        }

        @Override public boolean cancel(boolean mayInterruptIfRunning) { return false; }
        @Override public boolean isCancelled() { return false; }
        @Override public boolean isDone() { return true; }
        @Override public ProcessCameraProvider get() { return provider; }
        @Override public ProcessCameraProvider get(long timeout, TimeUnit unit) { return provider; }
    }
}
