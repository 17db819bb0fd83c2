/*
 * Builds SettingsProvider objects for Dagger from a Context provider; the context is fetched only
 * when get() runs, and newInstance lets a caller that already holds a Context skip the provider.
 */
package com.peldenia.android_apps.keeper.settings;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsProvider_Factory implements Factory<SettingsProvider> {
  private final Provider<Context> contextProvider;

  public SettingsProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingsProvider get() {
    return newInstance(contextProvider.get());
  }

  public static SettingsProvider_Factory create(Provider<Context> contextProvider) {
    return new SettingsProvider_Factory(contextProvider);
  }

  public static SettingsProvider newInstance(Context context) {
    return new SettingsProvider(context);
  }
}
