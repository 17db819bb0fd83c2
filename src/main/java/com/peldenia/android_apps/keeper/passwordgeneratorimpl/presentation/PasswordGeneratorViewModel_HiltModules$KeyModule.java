/*
 * Adds PasswordGeneratorViewModel's class key to Hilt's view-model key set in the
 * activity-retained component, where the value true only marks membership. Hilt checks this set to
 * tell whether a requested view model should be built through the map in the view-model component.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.presentation;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@InstallIn(ActivityRetainedComponent.class)
@Module
public final class PasswordGeneratorViewModel_HiltModules$KeyModule {
  private PasswordGeneratorViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(PasswordGeneratorViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
