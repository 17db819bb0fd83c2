/*
 * Dagger module, installed in Hilt's ViewModel component, that adds TourViewModel as a ViewModel
 * map entry keyed by its class.
 */
package com.peldenia.android_apps.keeper.filltourimpl.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn({ViewModelComponent.class})
public abstract class TourViewModel_HiltModules$BindsModule {
  // The private constructor keeps this module from being instantiated.
  private TourViewModel_HiltModules$BindsModule() {
  }

  @Binds
  @IntoMap
  @LazyClassKey(TourViewModel.class)
  @HiltViewModelMap
  public abstract ViewModel binds(TourViewModel vm);
}
