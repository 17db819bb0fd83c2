/*
 * Adds CreateAddressViewModel's class key to the Hilt view-model key set in the activity-retained
 * component, marking it as a Hilt view model before its ViewModel component exists.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.createaddress;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class CreateAddressViewModel_HiltModules$KeyModule {
  /**
   * Provider is static, so no instance is needed.
   */
  private CreateAddressViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(CreateAddressViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
