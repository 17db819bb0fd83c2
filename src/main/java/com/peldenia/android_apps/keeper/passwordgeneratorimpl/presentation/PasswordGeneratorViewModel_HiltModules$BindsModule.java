/*
 * Registers PasswordGeneratorViewModel in Hilt's view-model map inside ViewModelComponent, keyed
 * by its class and bound as ViewModel, so Hilt's view-model factory can build it with its
 * dependencies. The private constructor keeps this abstract module from being instantiated.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@InstallIn(ViewModelComponent.class)
@Module
public abstract class PasswordGeneratorViewModel_HiltModules$BindsModule {
  private PasswordGeneratorViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(PasswordGeneratorViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(PasswordGeneratorViewModel viewModel);
}
