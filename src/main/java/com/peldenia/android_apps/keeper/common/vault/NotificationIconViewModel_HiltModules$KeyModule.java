/*
 * Puts NotificationIconViewModel's class key into Hilt's key set in the activity-retained
 * component.
 */
package com.peldenia.android_apps.keeper.common.vault;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class NotificationIconViewModel_HiltModules$KeyModule {
  private NotificationIconViewModel_HiltModules$KeyModule() {}

  @Provides
  @IntoMap
  @LazyClassKey(NotificationIconViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    // The value is always true, because only the key's presence in the set counts.
    return true;
  }
}
