/*
 * Serves as the base for AddRecordsActivity and injects its dependencies once a context is
 * available. The constructor registers a listener, and when the activity's context becomes
 * available, inject fetches the activity's component and hands it this instance. The injected flag
 * turns every later call to inject into a no-op.
 */
package com.peldenia.android_apps.keeper.common.record.add;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AddRecordsActivity extends BaseFragmentActivity {
  private boolean injected = false;

  Hilt_AddRecordsActivity() {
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
    // The flag is set before injecting, so a repeated call from the listener or from anywhere else
    // leaves the injected fields untouched.
    if (!injected) {
      injected = true;
      ((AddRecordsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectAddRecordsActivity(UnsafeCasts.<AddRecordsActivity>unsafeCast(this));
    }
  }
}
