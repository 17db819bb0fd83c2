/*
 * Puts ShareRecordViewModel's class key into the activity-retained key set that Hilt checks to
 * tell whether a requested view model is injected by Hilt.
 */
package com.peldenia.android_apps.keeper.recordshareimpl;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class ShareRecordViewModel_HiltModules$KeyModule {
  private ShareRecordViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(ShareRecordViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // The key set is built from the map keys, so this boolean carries no decision.
    return true;
  }
}
