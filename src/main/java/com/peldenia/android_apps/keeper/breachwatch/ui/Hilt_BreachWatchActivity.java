/*
 * Base class for BreachWatchActivity that runs field injection when the activity's context becomes
 * available. The constructor registers a listener that calls inject at that point, before any
 * subclass code reads the injected fields.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BreachWatchActivity extends BaseFragmentActivity {
  private boolean injected = false;

  Hilt_BreachWatchActivity() {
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
    // The flag makes inject run only once per activity, so later calls from the listener or from
    // the base class do nothing.
    if (!injected) {
      injected = true;
      ((BreachWatchActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectBreachWatchActivity(UnsafeCasts.<BreachWatchActivity>unsafeCast(this));
    }
  }
}
