/*
 * Puts RecordViewModel's class into Hilt's view-model key set in the activity-retained component,
 * which marks it as an injectable view model.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class RecordViewModel_HiltModules$KeyModule {
  private RecordViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(RecordViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // The value is always true; only the key's presence in the map matters.
    return true;
  }
}
