/*
 * Connects the fragment to its dependency component. The first attach wraps the host context and
 * injects the fragment's members. Afterwards getContext answers with that stored wrapper, and the
 * layout inflater is built on a wrapper as well. Both onAttach overloads call the same idempotent
 * pair of steps, so their order does not matter.
 */
package com.cynoria.charge.assist.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import com.cynoria.charge.assist.ui.BaseFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/** Hand-written equivalent of Hilt 2.42's generated base for the @AndroidEntryPoint LoginFragment, a subclass of the @AndroidEntryPoint BaseFragment. */
public abstract class Hilt_LoginFragment extends BaseFragment {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * Both onAttach overloads can reach inject within one attach, since the Context overload's super
   * call invokes the Activity overload; this flag makes the second call a no-op.
   */
  private boolean injected = false;

  Hilt_LoginFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  @SuppressWarnings("deprecation")
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Holds only while no wrapper exists or the wrapper's activity is this one; otherwise it
    // throws IllegalStateException instead of keeping a context from a previous activity.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // super.getContext() is null while detached; callers then get null unless the flag read at
    // first attach disabled this check.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater see the fragment's component rather than the bare host
    // context.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((LoginFragment_GeneratedInjector) this.generatedComponent()).injectLoginFragment(UnsafeCasts.<LoginFragment>unsafeCast(this));
    }
  }
}
