/*
 * Registers AddUsersViewModel's class key in Hilt's ViewModel key set, installed in
 * ActivityRetainedComponent.
 */
package com.peldenia.android_apps.keeper.sharedfoldermanagement.user.add.presentation;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class AddUsersViewModel_HiltModules$KeyModule {
  private AddUsersViewModel_HiltModules$KeyModule() {
  }

  /**
   * The boolean carries no information; only the presence of the class key in the KeySet map
   * counts, so the value is always true.
   */
  @Provides
  @IntoMap
  @HiltViewModelMap.KeySet
  @LazyClassKey(
      AddUsersViewModel.class
  )
  public static boolean provide() {
    return true;
  }
}
