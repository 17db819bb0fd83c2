/*
 * Injects the autofill prompt activity's dependencies exactly once. The constructor registers a
 * context-available listener, and that listener calls inject() when the activity gets its context.
 * inject() casts the activity's component to its injector interface and injects the concrete
 * subclass.
 */
package com.peldenia.android_apps.keeper.common.login;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class for ChromeThirdPartyAutofillPromptActivity that injects it once, as soon as a context is available.
 */
public abstract class Hilt_ChromeThirdPartyAutofillPromptActivity extends BaseFragmentActivity {
  /**
   * Guards against a second injection, since inject() is public and may be called again after the
   * listener has already run.
   */
  private boolean injected = false;

  public Hilt_ChromeThirdPartyAutofillPromptActivity() {
    super();

    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Context-available listeners are dispatched from the activity's onCreate, so fields are
    // injected before subclass code that runs after super.onCreate reads them.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public void inject() {
    if (!injected) {
      // The flag is set before the injector call, so a reentrant call during injection returns
      // without injecting twice.
      injected = true;
      ((ChromeThirdPartyAutofillPromptActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectChromeThirdPartyAutofillPromptActivity(UnsafeCasts.<ChromeThirdPartyAutofillPromptActivity>unsafeCast(this));
    }
  }
}
