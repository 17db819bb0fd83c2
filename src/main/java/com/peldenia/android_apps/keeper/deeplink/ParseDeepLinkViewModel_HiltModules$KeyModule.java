/*
 * Marks ParseDeepLinkViewModel as Hilt-injectable by putting its class key into the ViewModel key
 * set of the activity-retained component.
 */
package com.peldenia.android_apps.keeper.deeplink;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@dagger.Module
@InstallIn(ActivityRetainedComponent.class)
public final class ParseDeepLinkViewModel_HiltModules$KeyModule {
  @Provides
  @IntoMap
  @LazyClassKey(ParseDeepLinkViewModel.class)
  @HiltViewModelMap.KeySet
  public static boolean provide() {
    return true;
  }

  /**
   * The private constructor leaves the static provider as the module's only use.
   */
  private ParseDeepLinkViewModel_HiltModules$KeyModule() {}
}
