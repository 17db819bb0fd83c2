/*
 * Adds SharedSyncViewModel's class key to Hilt's ViewModel key set in the activity-retained
 * component, which is separate from the ViewModel component that holds the binding itself.
 */
package com.peldenia.android_apps.keeper.common;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class SharedSyncViewModel_HiltModules$KeyModule {
  private SharedSyncViewModel_HiltModules$KeyModule() {}

  @Provides
  @IntoMap
  @HiltViewModelMap.KeySet
  @LazyClassKey(SharedSyncViewModel.class)
  public static boolean provide() {
    // The value true only marks that the key is present; the class key carries the information.
    return true;
  }
}
