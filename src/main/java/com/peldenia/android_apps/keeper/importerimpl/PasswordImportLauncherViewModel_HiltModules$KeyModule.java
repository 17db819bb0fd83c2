/*
 * Puts PasswordImportLauncherViewModel's class key into the activity-retained key set, which marks
 * the view models that the binding map can supply.
 */
package com.peldenia.android_apps.keeper.importerimpl;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class PasswordImportLauncherViewModel_HiltModules$KeyModule {
  private PasswordImportLauncherViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @HiltViewModelMap.KeySet
  @LazyClassKey(PasswordImportLauncherViewModel.class)
  public static boolean provide() {
    // Only the key's presence matters, so the value is a fixed true.
    return true;
  }
}
