package com.cynoria.charge.assist.ui;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.UnsafeCasts;

/** Hand-written equivalent of Hilt 2.42's generated base for the @AndroidEntryPoint MainActivity, a subclass of the @AndroidEntryPoint BaseActivity. */
public abstract class Hilt_MainActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_MainActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((MainActivity_GeneratedInjector) this.generatedComponent()).injectMainActivity(UnsafeCasts.<MainActivity>unsafeCast(this));
    }
  }
}
