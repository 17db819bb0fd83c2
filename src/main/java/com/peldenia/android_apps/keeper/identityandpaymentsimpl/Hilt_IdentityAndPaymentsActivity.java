/*
 * Base class for IdentityAndPaymentsActivity that ties Hilt member injection to the activity
 * lifecycle. The constructor registers a listener that calls inject once a Context is available,
 * and inject passes the instance to the component's injectIdentityAndPaymentsActivity.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_IdentityAndPaymentsActivity extends BaseFragmentActivity {
  private boolean injected = false;

  Hilt_IdentityAndPaymentsActivity() {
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
    // The flag keeps injection to a single run even if inject is called more than once.
    if (!injected) {
      injected = true;
      ((IdentityAndPaymentsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectIdentityAndPaymentsActivity(UnsafeCasts.<IdentityAndPaymentsActivity>unsafeCast(this));
    }
  }
}
