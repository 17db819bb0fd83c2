/*
 * Adds ParseDeepLinkViewModel to Hilt's ViewModel map in the ViewModel component, so a lookup
 * keyed by that class yields an injected ParseDeepLinkViewModel typed as ViewModel.
 */
package com.peldenia.android_apps.keeper.deeplink;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ViewModelComponent.class)
public abstract class ParseDeepLinkViewModel_HiltModules$BindsModule {

  @HiltViewModelMap
  @Binds
  @IntoMap
  @LazyClassKey(ParseDeepLinkViewModel.class)
  public abstract ViewModel binds(ParseDeepLinkViewModel vm);

  /**
   * The private constructor keeps this declaration-only module from being instantiated.
   */
  private ParseDeepLinkViewModel_HiltModules$BindsModule() {}
}
