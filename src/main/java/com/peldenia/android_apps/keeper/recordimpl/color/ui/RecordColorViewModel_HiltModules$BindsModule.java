/*
 * Registers RecordColorViewModel in Hilt's view-model map inside ViewModelComponent, keyed by its
 * class and bound as ViewModel, so Hilt's view-model factory can construct it. The private
 * constructor stops this abstract module from being instantiated.
 */
package com.peldenia.android_apps.keeper.recordimpl.color.ui;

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
public abstract class RecordColorViewModel_HiltModules$BindsModule {
  private RecordColorViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(RecordColorViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(RecordColorViewModel viewModel);
}
