/*
 * Binds RecordDetailViewModel as a ViewModel into the view-model component's multibound map, keyed
 * lazily by its class, so a factory can build it by key.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class RecordDetailViewModel_HiltModules$BindsModule {
  /**
   * Private constructor, because the module is only read for its abstract binding and is never
   * instantiated.
   */
  private RecordDetailViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(RecordDetailViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(RecordDetailViewModel vm);
}
