/*
 * Base class for GetStartedActivity that injects its dependencies as soon as the activity's
 * context becomes available. The constructor registers a context listener, the listener calls
 * inject, and inject asks the activity's component for the GetStartedActivity injector.
 */
package com.peldenia.android_apps.keeper.getstartedimpl;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_GetStartedActivity extends BaseFragmentActivity {
  /**
   * Set before injecting so repeated or re-entrant calls to inject do nothing.
   */
  private boolean injected = false;

  public Hilt_GetStartedActivity() {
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
  public void inject() {
    if (injected) {
      return;
    }
    injected = true;
    // The concrete activity must be a GeneratedComponentManagerHolder whose component implements
    // the injector interface, or these casts throw ClassCastException.
    GetStartedActivity_GeneratedInjector injector = ((GetStartedActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent());
    injector.injectGetStartedActivity(UnsafeCasts.<GetStartedActivity>unsafeCast(this));
  }
}
