package com.peldenia.android_apps.keeper.common.login.recoverykey;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class AccountRecoverySetupRequireViewModel_HiltModules$KeyModule {
  private AccountRecoverySetupRequireViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(AccountRecoverySetupRequireViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // Only the map key matters; the true value marks this view model class as present in the key
    // set.
    return true;
  }
}
