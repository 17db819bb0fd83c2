/*
 * Binds AddRecordsViewModel into Hilt's ViewModel map in the ViewModel component, keyed by its
 * class, so Hilt's factory can create it on request.
 */
package com.peldenia.android_apps.keeper.common.record.add;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class AddRecordsViewModel_HiltModules$BindsModule {
  /**
   * The private constructor keeps the module from being built; Dagger only reads its abstract
   * binding.
   */
  private AddRecordsViewModel_HiltModules$BindsModule() {}

  @Binds
  @IntoMap
  @LazyClassKey(AddRecordsViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(AddRecordsViewModel vm);
}
