/*
 * Adds PasswordGeneratorHistoryViewModel's class as a key to Hilt's view model key set in the
 * activity-retained component, which marks that view model as one Hilt can create.
 */
package com.peldenia.android_apps.keeper.passwordgeneratorimpl.history;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * A Hilt module which puts {@link PasswordGeneratorHistoryViewModel} into the map of {@link HiltViewModelMap.KeySet}.
 */
@Module
@InstallIn(ActivityRetainedComponent.class)
public final class PasswordGeneratorHistoryViewModel_HiltModules$KeyModule {
  /**
   * The constructor is private, so the module is reached only through its static provider.
   */
  private PasswordGeneratorHistoryViewModel_HiltModules$KeyModule() {
  }

  /**
   * The key is given lazily by class name, and the value is always true, because only the key's
   * presence matters.
   */
  @Provides
  @IntoMap
  @LazyClassKey(PasswordGeneratorHistoryViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }
}
