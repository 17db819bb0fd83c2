/*
 * Base activity that injects SettingsActivity's members when a context becomes available. The
 * constructor adds a listener that calls inject(), and inject() hands this activity to the
 * generated injector obtained from its component.
 */
package com.peldenia.android_apps.keeper.options;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SettingsActivity extends BaseFragmentActivity {
  private boolean injected = false;

  public Hilt_SettingsActivity() {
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
    // Guarded by the injected flag so repeat calls do nothing. The cast to
    // GeneratedComponentManagerHolder relies on the superclass chain implementing that interface.
    if (!injected) {
      injected = true;
      ((SettingsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) this).generatedComponent()).injectSettingsActivity(UnsafeCasts.<SettingsActivity>unsafeCast(this));
    }
  }
}
