/*
 * Adds LoginActivityViewModel's class key to the Hilt view-model key set in the
 * ActivityRetainedComponent, marking it as a class the ViewModel map can supply.
 */
package com.peldenia.android_apps.keeper.login;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn({ActivityRetainedComponent.class})
public final class LoginActivityViewModel_HiltModules$KeyModule {
  private LoginActivityViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @LazyClassKey(LoginActivityViewModel.class)
  @IntoMap
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // Only the key matters; the value is a fixed marker.
    return true;
  }
}
