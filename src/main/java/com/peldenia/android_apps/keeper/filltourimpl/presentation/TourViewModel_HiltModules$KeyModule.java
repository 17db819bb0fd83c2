/*
 * Dagger module, installed in the activity-retained component, that adds TourViewModel's class key
 * to Hilt's key set.
 */
package com.peldenia.android_apps.keeper.filltourimpl.presentation;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn({ActivityRetainedComponent.class})
public final class TourViewModel_HiltModules$KeyModule {
  private TourViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(TourViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // The value is only a marker; the key's presence is what lists TourViewModel.
    return true;
  }
}
