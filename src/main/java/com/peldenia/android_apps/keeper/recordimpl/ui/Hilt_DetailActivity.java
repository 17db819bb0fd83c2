/*
 * Injects DetailActivity's @Inject fields through Hilt. The constructor registers a
 * context-available listener, that listener calls inject(), and inject passes this activity to
 * DetailActivity_GeneratedInjector.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_DetailActivity extends BaseFragmentActivity {
  public Hilt_DetailActivity() {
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

  private boolean injected = false;
  @Override
  public void inject() {
    // Once injected is set, repeat calls return at once, so injection happens a single time per
    // instance.
    if (injected) {
      return;
    }
    injected = true;
    ((DetailActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectDetailActivity(((DetailActivity) UnsafeCasts.unsafeCast(this)));
  }
}
