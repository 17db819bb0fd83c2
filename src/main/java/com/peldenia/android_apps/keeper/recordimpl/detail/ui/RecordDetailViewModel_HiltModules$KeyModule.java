/*
 * Adds RecordDetailViewModel's class key to the key set in the activity-retained component,
 * marking it as a view model whose instances come from the bound map.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class RecordDetailViewModel_HiltModules$KeyModule {
  private RecordDetailViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(RecordDetailViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // Only the key carries meaning; the constant true is a marker value, so this class's entry in
    // the set always maps to true.
    return true;
  }
}
