package com.peldenia.android_apps.keeper.passkeyimpl.getcredential.password;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base class; the concrete activity extends it and gets its fields injected once its context
 * is available.
 */
public abstract class Hilt_GetPasswordCredentialActivity extends AppCompatActivity {
  private boolean injected = false;

  public Hilt_GetPasswordCredentialActivity() {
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

  protected void inject() {
    // Guard keeps repeated calls from injecting twice.
    if (injected) {
      return;
    }
    injected = true;
    GetPasswordCredentialActivity_GeneratedInjector injector = ((GetPasswordCredentialActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent());
    injector.injectGetPasswordCredentialActivity(UnsafeCasts.<GetPasswordCredentialActivity>unsafeCast(this));
  }
}
