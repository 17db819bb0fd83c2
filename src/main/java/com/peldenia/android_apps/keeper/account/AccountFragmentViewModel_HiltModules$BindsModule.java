/*
 * Dagger module in the ViewModel component that binds AccountFragmentViewModel as a ViewModel into
 * Hilt's view-model map, keyed lazily by its class.
 */
package com.peldenia.android_apps.keeper.account;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class AccountFragmentViewModel_HiltModules$BindsModule {
  /**
   * The private constructor blocks instantiation; Dagger reads only the abstract binding below.
   */
  private AccountFragmentViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(AccountFragmentViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(AccountFragmentViewModel vm);
}
