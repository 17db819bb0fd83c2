/*
 * Hilt module for the ViewModel component that binds FolderSelectorViewModel into the
 * HiltViewModelMap under a lazy class key.
 */
package com.peldenia.android_apps.keeper.vault;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class FolderSelectorViewModel_HiltModules$BindsModule {
  private FolderSelectorViewModel_HiltModules$BindsModule() {}

  @Binds
  @IntoMap
  @HiltViewModelMap
  @LazyClassKey(FolderSelectorViewModel.class)
  public abstract ViewModel binds(FolderSelectorViewModel vm);
}
