/*
 * Adds SharedServiceViewModel to Hilt's key set of view model classes in the activity-retained
 * component, keyed by class name, marking that a binding exists for it.
 */
package com.peldenia.android_apps.keeper.common.sharedservice;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class SharedServiceViewModel_HiltModules$KeyModule {
  private SharedServiceViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(SharedServiceViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
