// Stand-in for CameraX (no camera here): camera state; the torch state is LiveData (0 = off, 1 = on).
package androidx.camera.core;

import android.os.Looper;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public final class CameraInfo {
    private final MutableLiveData<Integer> torchState = new MutableLiveData<>(0);

    CameraInfo() {}

    public LiveData<Integer> getTorchState() {
        return torchState;
    }

    void setTorch(int state) {
        if (Looper.myLooper() == Looper.getMainLooper()) torchState.setValue(state);
        else torchState.postValue(state);
    }
}
