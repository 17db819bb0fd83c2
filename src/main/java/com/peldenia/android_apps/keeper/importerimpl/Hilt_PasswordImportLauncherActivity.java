/*
 * Base class for PasswordImportLauncherActivity that runs field injection once the activity's
 * context exists. Its constructor registers a context-available listener, that listener calls
 * inject, and inject fetches the activity component and passes this activity to the component's
 * injector.
 */
package com.peldenia.android_apps.keeper.importerimpl;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PasswordImportLauncherActivity extends BaseFragmentActivity {
  private boolean injected = false;

  public Hilt_PasswordImportLauncherActivity() {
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
    // The flag is set before injection, so later context callbacks or direct calls never inject
    // twice.
    if (injected) {
      return;
    }
    injected = true;
    // The cast chain needs the concrete activity to hold a component that implements
    // PasswordImportLauncherActivity_GeneratedInjector.
    PasswordImportLauncherActivity_GeneratedInjector injector = ((PasswordImportLauncherActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent());
    injector.injectPasswordImportLauncherActivity(UnsafeCasts.<PasswordImportLauncherActivity>unsafeCast(this));
  }
}
