/*
 * Dagger module, installed in the activity-retained component, that adds GetStartedViewModel's
 * class key to Hilt's key set.
 */
package com.peldenia.android_apps.keeper.getstartedimpl;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn({ActivityRetainedComponent.class})
public final class GetStartedViewModel_HiltModules$KeyModule {
  private GetStartedViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(GetStartedViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // The value is only a marker; the key's presence is what lists GetStartedViewModel.
    return true;
  }
}
