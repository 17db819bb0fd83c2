/*
 * Contributes ReAuthValueViewModel to Hilt's ViewModel map in the ViewModel component, keyed
 * lazily by its class, so a ViewModel factory can look it up and build it when requested.
 */
package com.peldenia.android_apps.keeper.common;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class ReAuthValueViewModel_HiltModules$BindsModule {
  /**
   * The module is only used for its abstract binding and is never instantiated.
   */
  private ReAuthValueViewModel_HiltModules$BindsModule() {}

  @Binds
  @IntoMap
  @HiltViewModelMap
  @LazyClassKey(ReAuthValueViewModel.class)
  public abstract ViewModel binds(ReAuthValueViewModel vm);
}
