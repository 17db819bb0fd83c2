/*
 * Builds SettingsActivityViewModel instances for Dagger: get() pulls a ThemeModeHelper from the
 * stored provider and hands it to newInstance, which calls the view model constructor directly.
 */
package com.peldenia.android_apps.keeper.options;

import com.peldenia.android_apps.keeper.utilsui.theme.ThemeModeHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsActivityViewModel_Factory implements Factory<SettingsActivityViewModel> {
  private final Provider<ThemeModeHelper> themeModeHelperProvider;

  public SettingsActivityViewModel_Factory(Provider<ThemeModeHelper> themeModeHelperProvider) {
    this.themeModeHelperProvider = themeModeHelperProvider;
  }

  @Override
  public SettingsActivityViewModel get() {
    // The provider is asked again on every call, so whether each view model shares one helper
    // depends on that provider's scope.
    return newInstance(themeModeHelperProvider.get());
  }

  public static SettingsActivityViewModel_Factory create(
      Provider<ThemeModeHelper> themeModeHelperProvider) {
    return new SettingsActivityViewModel_Factory(themeModeHelperProvider);
  }

  public static SettingsActivityViewModel newInstance(ThemeModeHelper themeModeHelper) {
    return new SettingsActivityViewModel(themeModeHelper);
  }
}
