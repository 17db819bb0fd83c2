/*
 * Binds AddUsersViewModel into Hilt's ViewModel map inside ViewModelComponent, keyed by its class,
 * so the ViewModel factory can build it by type.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.user.add.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class AddUsersViewModel_HiltModules$BindsModule {
  /**
   * The private constructor keeps this module from being instantiated, since it only carries an
   * abstract binding.
   */
  private AddUsersViewModel_HiltModules$BindsModule() {
  }

  /**
   * LazyClassKey keys the entry by class name.
   */
  @Binds
  @IntoMap
  @HiltViewModelMap
  @LazyClassKey(
      AddUsersViewModel.class
  )
  public abstract ViewModel binds(AddUsersViewModel vm);
}
