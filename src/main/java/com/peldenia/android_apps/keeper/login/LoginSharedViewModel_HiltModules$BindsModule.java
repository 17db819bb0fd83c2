/*
 * Registers LoginSharedViewModel into the view-model map of the ViewModelComponent, keyed lazily
 * by its class, so a Hilt view-model factory can build it with injected dependencies; the private
 * constructor blocks instantiation.
 */
package com.peldenia.android_apps.keeper.login;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn({ViewModelComponent.class})
public abstract class LoginSharedViewModel_HiltModules$BindsModule {
  private LoginSharedViewModel_HiltModules$BindsModule() {
  }

  @HiltViewModelMap
  @Binds
  @LazyClassKey(LoginSharedViewModel.class)
  @IntoMap
  public abstract ViewModel binds(LoginSharedViewModel vm);
}
