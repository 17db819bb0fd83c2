/*
 * Adds ProfileViewModel to Hilt's ViewModel map in the ViewModel component, so a lookup keyed by
 * that class returns an injected ProfileViewModel as a plain ViewModel.
 */
package com.peldenia.android_apps.keeper.common.vault;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class ProfileViewModel_HiltModules$BindsModule {

  @HiltViewModelMap
  @Binds
  @IntoMap
  @LazyClassKey(ProfileViewModel.class)
  public abstract ViewModel binds(ProfileViewModel vm);

  /**
   * The private constructor keeps this declaration-only module from being instantiated.
   */
  private ProfileViewModel_HiltModules$BindsModule() {}
}
