/*
 * Registers AutofillSearchViewModel in Hilt's ViewModel map within the ViewModelComponent, keyed
 * lazily by class, so Hilt's factory can build it on request.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class AutofillSearchViewModel_HiltModules$BindsModule {
  private AutofillSearchViewModel_HiltModules$BindsModule() {}

  /**
   * Maps the concrete view model to the ViewModel supertype; this class key matches the key-set
   * entry.
   */
  @Binds
  @IntoMap
  @LazyClassKey(AutofillSearchViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(AutofillSearchViewModel vm);
}
