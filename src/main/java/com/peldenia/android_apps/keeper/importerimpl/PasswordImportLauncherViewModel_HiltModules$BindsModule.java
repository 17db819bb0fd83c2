/*
 * Adds PasswordImportLauncherViewModel to the view model component's map of ViewModel instances,
 * keyed by its class, so a factory can create it by class lookup.
 */
package com.peldenia.android_apps.keeper.importerimpl;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class PasswordImportLauncherViewModel_HiltModules$BindsModule {
  /**
   * Private constructor; the module is used only for its abstract binding, never instantiated.
   */
  private PasswordImportLauncherViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @HiltViewModelMap
  @LazyClassKey(PasswordImportLauncherViewModel.class)
  public abstract ViewModel binds(PasswordImportLauncherViewModel vm);
}
