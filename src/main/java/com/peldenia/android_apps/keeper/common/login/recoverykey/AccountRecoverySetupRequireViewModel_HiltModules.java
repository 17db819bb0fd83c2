package com.peldenia.android_apps.keeper.common.login.recoverykey;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AccountRecoverySetupRequireViewModel_HiltModules {
  private AccountRecoverySetupRequireViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Private so the module is never instantiated; only its abstract binding is used.
     */
    private BindsModule() {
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

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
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
}
