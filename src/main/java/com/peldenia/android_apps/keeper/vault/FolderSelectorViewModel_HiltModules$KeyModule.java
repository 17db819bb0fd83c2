/*
 * Hilt module for the activity-retained component that puts FolderSelectorViewModel's lazy class
 * key into the HiltViewModelMap key set, and pairs with the binds module that supplies the actual
 * instance.
 */
package com.peldenia.android_apps.keeper.vault;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class FolderSelectorViewModel_HiltModules$KeyModule {
  private FolderSelectorViewModel_HiltModules$KeyModule() {}

  @Provides
  @IntoMap
  @HiltViewModelMap.KeySet
  @LazyClassKey(FolderSelectorViewModel.class)
  public static boolean provide() {
    return true;
  }
}
