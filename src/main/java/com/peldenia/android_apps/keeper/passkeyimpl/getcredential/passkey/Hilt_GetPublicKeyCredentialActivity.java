package com.peldenia.android_apps.keeper.passkeyimpl.getcredential.passkey;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base class; the concrete activity extends it and gets its fields injected once its context
 * is available.
 */
public abstract class Hilt_GetPublicKeyCredentialActivity extends AppCompatActivity {
  private boolean injected = false;

  public Hilt_GetPublicKeyCredentialActivity() {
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
    GetPublicKeyCredentialActivity_GeneratedInjector injector = ((GetPublicKeyCredentialActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent());
    injector.injectGetPublicKeyCredentialActivity(UnsafeCasts.<GetPublicKeyCredentialActivity>unsafeCast(this));
  }
}
