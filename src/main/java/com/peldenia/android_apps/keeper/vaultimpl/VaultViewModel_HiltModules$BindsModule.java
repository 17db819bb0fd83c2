/*
 * Hilt module for the ViewModel component that binds VaultViewModel into the HiltViewModelMap
 * under a lazy class key.
 */
package com.peldenia.android_apps.keeper.vaultimpl;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class VaultViewModel_HiltModules$BindsModule {
  private VaultViewModel_HiltModules$BindsModule() {}

  @Binds
  @IntoMap
  @HiltViewModelMap
  @LazyClassKey(VaultViewModel.class)
  public abstract ViewModel binds(VaultViewModel vm);
}
