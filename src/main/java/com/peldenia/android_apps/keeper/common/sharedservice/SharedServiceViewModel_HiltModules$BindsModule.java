/*
 * Binds SharedServiceViewModel into Hilt's view model map in the view model component, keyed
 * lazily by its class name, so Hilt's view model factory can build it on request.
 */
package com.peldenia.android_apps.keeper.common.sharedservice;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class SharedServiceViewModel_HiltModules$BindsModule {
  private SharedServiceViewModel_HiltModules$BindsModule() {
  }

  /**
   * Exposes the injected instance as a plain ViewModel entry of the map rather than creating a new
   * object.
   */
  @Binds
  @IntoMap
  @LazyClassKey(SharedServiceViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(SharedServiceViewModel vm);
}
