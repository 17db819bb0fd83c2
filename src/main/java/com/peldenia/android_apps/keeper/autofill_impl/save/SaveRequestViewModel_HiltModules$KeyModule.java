/*
 * Adds SaveRequestViewModel's class key to Hilt's view-model key set in the activity-retained
 * component, marking the class as one Hilt's factory can create.
 */
package com.peldenia.android_apps.keeper.autofill_impl.save;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class SaveRequestViewModel_HiltModules$KeyModule {
  private SaveRequestViewModel_HiltModules$KeyModule() {}

  @Provides
  @IntoMap
  @LazyClassKey(SaveRequestViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // The boolean is only a marker; the key set keeps the map key, not this value.
    return true;
  }
}
