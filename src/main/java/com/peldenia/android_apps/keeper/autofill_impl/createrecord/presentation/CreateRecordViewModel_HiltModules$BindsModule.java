/*
 * Registers CreateRecordViewModel as a ViewModel entry in the ViewModelComponent. The entry is
 * keyed by class name, so no class object is needed to build the key.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Binds {@link CreateRecordViewModel} into the Hilt view model map of the
 * {@link ViewModelComponent}.
 */
@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class CreateRecordViewModel_HiltModules$BindsModule {
  /**
   * The private constructor stops instantiation, because the module only carries an abstract
   * binding.
   */
  private CreateRecordViewModel_HiltModules$BindsModule() {
  }

  /**
   * The ViewModel return type widens the concrete class to the map's value type, so no factory
   * code is needed.
   */
  @Binds
  @IntoMap
  @LazyClassKey(CreateRecordViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(CreateRecordViewModel vm);
}
