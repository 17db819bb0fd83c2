/*
 * Base class for CredentialManagerImportActivity that injects its fields when the activity's
 * context becomes available. The constructor registers a context listener, the listener calls
 * inject, and inject obtains the activity component, casts it to the
 * CredentialManagerImportActivity injector and passes this activity to it.
 */
package com.peldenia.android_apps.keeper.importerimpl.credentialmgr;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CredentialManagerImportActivity extends BaseFragmentActivity {
  /**
   * Guards inject so the component injects this activity only on the first call.
   */
  private boolean injected = false;

  public Hilt_CredentialManagerImportActivity() {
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
    // Marked before injecting, so a re-entrant or repeated call returns early.
    injected = true;
    // Fails with ClassCastException if the concrete activity is not a
    // GeneratedComponentManagerHolder whose component implements the injector interface.
    CredentialManagerImportActivity_GeneratedInjector injector = ((CredentialManagerImportActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent());
    injector.injectCredentialManagerImportActivity(UnsafeCasts.<CredentialManagerImportActivity>unsafeCast(this));
  }
}
