/*
 * Base activity that arranges Hilt member injection for TwoFactorSetupFrequencyActivity. The
 * constructor registers a context-available listener, so inject() runs once the activity has a
 * Context. The injected flag then turns any later call into a no-op.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TwoFactorSetupFrequencyActivity extends BaseFragmentActivity {
  private boolean injected = false;

  Hilt_TwoFactorSetupFrequencyActivity() {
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
      // Set before the injector runs, so any repeated call to inject() skips the injection. The
      // cast after it requires this activity's component to implement
      // TwoFactorSetupFrequencyActivity_GeneratedInjector, or it throws ClassCastException.
      injected = true;
      ((TwoFactorSetupFrequencyActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectTwoFactorSetupFrequencyActivity(UnsafeCasts.<TwoFactorSetupFrequencyActivity>unsafeCast(this));
    }
  }
}
