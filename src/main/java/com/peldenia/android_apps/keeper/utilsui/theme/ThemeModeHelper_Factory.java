/*
 * Supplies ThemeModeHelper instances to Dagger: get pulls a SettingsInterface from the stored
 * provider and passes it to newInstance, which calls the constructor directly.
 */
package com.peldenia.android_apps.keeper.utilsui.theme;

import com.peldenia.android_apps.keeper.settings.SettingsInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThemeModeHelper_Factory implements Factory<ThemeModeHelper> {
  private final Provider<SettingsInterface> settingsProvider;

  public ThemeModeHelper_Factory(Provider<SettingsInterface> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ThemeModeHelper get() {
    // The provider is queried on every call, so each get yields a new helper.
    return newInstance(settingsProvider.get());
  }

  public static ThemeModeHelper_Factory create(Provider<SettingsInterface> settingsProvider) {
    return new ThemeModeHelper_Factory(settingsProvider);
  }

  public static ThemeModeHelper newInstance(SettingsInterface settings) {
    return new ThemeModeHelper(settings);
  }
}
