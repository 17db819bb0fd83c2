/*
 * Adds AccountFragmentViewModel's class key to Hilt's view-model key set in the activity-retained
 * component.
 */
package com.peldenia.android_apps.keeper.account;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class AccountFragmentViewModel_HiltModules$KeyModule {
  private AccountFragmentViewModel_HiltModules$KeyModule() {
  }

  @Provides
  @IntoMap
  @LazyClassKey(AccountFragmentViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // The value is always true; the entry exists for its class key, not for its value.
    return true;
  }
}
