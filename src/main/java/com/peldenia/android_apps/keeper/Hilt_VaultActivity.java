/*
 * Base for VaultActivity that requests member injection once a context is available. The
 * constructor registers a listener that calls inject(), and the injected flag turns every later
 * call into a no-op, so injection runs at most once per instance.
 */
package com.peldenia.android_apps.keeper;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_VaultActivity extends BaseFragmentActivity {
  Hilt_VaultActivity() {
    _initHiltInternal();
  }

  private boolean injected;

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
      // Set before injecting, so a nested inject() call during injection also returns early.
      injected = true;
      ((VaultActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectVaultActivity(UnsafeCasts.<VaultActivity>unsafeCast(this));
    }
  }
}
