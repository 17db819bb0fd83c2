/*
 * Puts RecordColorViewModel's class key into Hilt's view-model key set in the activity-retained
 * component, with true serving only as a membership marker. Hilt consults this set before building
 * that view model through the map in the view-model component.
 */
package com.peldenia.android_apps.keeper.recordimpl.color.ui;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@InstallIn(ActivityRetainedComponent.class)
@Module
public final class RecordColorViewModel_HiltModules$KeyModule {
  private RecordColorViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(RecordColorViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
