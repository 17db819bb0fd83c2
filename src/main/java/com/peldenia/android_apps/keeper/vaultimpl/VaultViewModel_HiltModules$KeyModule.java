/*
 * Hilt module for the activity-retained component that puts VaultViewModel's lazy class key into
 * the HiltViewModelMap key set, and pairs with the binds module that supplies the instance.
 */
package com.peldenia.android_apps.keeper.vaultimpl;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class VaultViewModel_HiltModules$KeyModule {
  private VaultViewModel_HiltModules$KeyModule() {}

  @Provides
  @IntoMap
  @HiltViewModelMap.KeySet
  @LazyClassKey(VaultViewModel.class)
  public static boolean provide() {
    return true;
  }
}
