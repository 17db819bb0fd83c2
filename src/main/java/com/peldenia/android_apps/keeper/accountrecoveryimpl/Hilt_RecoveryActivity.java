/*
 * Base for RecoveryActivity that injects its members once the activity has a context. The
 * constructor registers a context-available listener, and the listener calls inject(), which
 * obtains the component and passes this activity to injectRecoveryActivity.
 */
package com.peldenia.android_apps.keeper.accountrecoveryimpl;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_RecoveryActivity extends BaseFragmentActivity {
  /**
   * False until the first inject() runs and true afterwards.
   */
  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it.
   */
  Hilt_RecoveryActivity() {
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
      // The flag is set before injecting, so repeated inject() calls do nothing.
      injected = true;
      ((RecoveryActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectRecoveryActivity((RecoveryActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
