/*
 * Adds ChooseAccountBottomSheetViewModel's class to Hilt's view-model key set in the
 * activity-retained component, which marks that class as a Hilt view model.
 */
package com.peldenia.android_apps.keeper.login.accountchooser;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public final class ChooseAccountBottomSheetViewModel_HiltModules$KeyModule {
  private ChooseAccountBottomSheetViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(ChooseAccountBottomSheetViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // The boolean carries no meaning; Hilt reads only the keys of this map.
    return true;
  }
}
