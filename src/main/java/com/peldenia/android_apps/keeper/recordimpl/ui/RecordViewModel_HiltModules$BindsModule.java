/*
 * Adds RecordViewModel to Hilt's view-model map in the ViewModel component, keyed by its class, so
 * the Hilt factory can build it on request.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class RecordViewModel_HiltModules$BindsModule {
  /**
   * The constructor is private and the class abstract, so this module is never instantiated.
   */
  private RecordViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(RecordViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(RecordViewModel vm);
}
