package com.peldenia.android_apps.keeper.common.login.recoverykey;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class AccountRecoverySetupRequireViewModel_HiltModules$BindsModule {
  /**
   * Private so the module is never instantiated; only its abstract binding is used.
   */
  private AccountRecoverySetupRequireViewModel_HiltModules$BindsModule() {
  }

  /**
   * Adds the view model to the Hilt view model map under its class key, so the Hilt factory can
   * create it.
   */
  @Binds
  @IntoMap
  @LazyClassKey(AccountRecoverySetupRequireViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(AccountRecoverySetupRequireViewModel vm);
}
