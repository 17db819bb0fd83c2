/*
 * Registers CreateAddressViewModel in the ViewModel component's Hilt view-model map under a lazy
 * class key, so a factory can look up and build it.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.createaddress;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class CreateAddressViewModel_HiltModules$BindsModule {
  /**
   * Dagger only reads the binding, so the module is never instantiated.
   */
  private CreateAddressViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(CreateAddressViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(CreateAddressViewModel vm);
}
