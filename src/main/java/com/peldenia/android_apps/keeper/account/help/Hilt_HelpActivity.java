/*
 * Base for HelpActivity that injects its members once the activity has a context. The constructor
 * registers a listener, and when a context becomes available inject() obtains the component and
 * passes this activity to injectHelpActivity.
 */
package com.peldenia.android_apps.keeper.account.help;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_HelpActivity extends BaseFragmentActivity {
  /**
   * Stays false until the first inject() call and true afterwards.
   */
  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it.
   */
  Hilt_HelpActivity() {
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
      // The flag is set before injecting, so any later inject() call returns without injecting
      // again.
      injected = true;
      ((HelpActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectHelpActivity((HelpActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
