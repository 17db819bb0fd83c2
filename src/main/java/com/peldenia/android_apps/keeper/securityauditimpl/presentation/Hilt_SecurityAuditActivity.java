/*
 * Gives SecurityAuditActivity its Hilt field injection. The constructor registers a
 * context-available listener. When the context arrives, inject() gets the injector from the
 * component holder and fills the activity's fields.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.presentation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SecurityAuditActivity extends BaseFragmentActivity {
  /**
   * Makes injection run at most once, even if inject() is reached more than once.
   */
  private boolean injected = false;

  Hilt_SecurityAuditActivity() {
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
      injected = true;
      // Both casts assume this object is a SecurityAuditActivity that also implements
      // GeneratedComponentManagerHolder. Otherwise a ClassCastException is thrown.
      SecurityAuditActivity_GeneratedInjector injector = ((SecurityAuditActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Hilt_SecurityAuditActivity>unsafeCast(this)).generatedComponent());
      injector.injectSecurityAuditActivity((SecurityAuditActivity) UnsafeCasts.<Hilt_SecurityAuditActivity>unsafeCast(this));
    }
  }
}
