/*
 * Dagger module in the ViewModel component that binds SettingsViewModel into Hilt's view model map
 * under a lazy class key. The Hilt factory can then create it as a plain ViewModel.
 */
package com.peldenia.android_apps.keeper.options;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class SettingsViewModel_HiltModules$BindsModule {
  private SettingsViewModel_HiltModules$BindsModule() {}

  @Binds
  @IntoMap
  @LazyClassKey(SettingsViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(SettingsViewModel vm);
}
