package com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base class; the concrete activity extends it and gets its fields injected once its context
 * is available.
 */
public abstract class Hilt_CreatePasswordCredentialActivity extends AppCompatActivity {
  private boolean injected = false;

  public Hilt_CreatePasswordCredentialActivity() {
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
    CreatePasswordCredentialActivity_GeneratedInjector injector = ((CreatePasswordCredentialActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent());
    injector.injectCreatePasswordCredentialActivity(UnsafeCasts.<CreatePasswordCredentialActivity>unsafeCast(this));
  }
}
