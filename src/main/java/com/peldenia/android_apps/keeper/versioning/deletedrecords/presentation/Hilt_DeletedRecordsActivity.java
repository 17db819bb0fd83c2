/*
 * Base class for DeletedRecordsActivity that runs Hilt injection once the activity's context
 * becomes available. The constructor registers a listener, and that listener calls inject().
 * inject() casts this activity to reach its component and asks the component to inject the
 * activity.
 */
package com.peldenia.android_apps.keeper.versioning.deletedrecords.presentation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.peldenia.android_apps.keeper.common.BaseFragmentActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DeletedRecordsActivity extends BaseFragmentActivity {
  /**
   * Guards inject() so that the component's injection runs at most once for this activity
   * instance.
   */
  private boolean injected = false;

  Hilt_DeletedRecordsActivity() {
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
    // The flag is set before injecting, so any later call to inject() does nothing, however often
    // it is triggered.
    if (!injected) {
      injected = true;
      ((DeletedRecordsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectDeletedRecordsActivity((DeletedRecordsActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
