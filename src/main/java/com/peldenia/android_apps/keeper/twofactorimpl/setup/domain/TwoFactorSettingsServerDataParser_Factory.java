/*
 * Dagger factory for TwoFactorSettingsServerDataParser, whose sole dependency is an
 * EnforcementHelper. get() resolves that helper from the stored provider, and newInstance
 * constructs the parser with it.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.domain;

import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TwoFactorSettingsServerDataParser_Factory implements Factory<TwoFactorSettingsServerDataParser> {
  private final Provider<EnforcementHelper> enforcementHelperProvider;

  public TwoFactorSettingsServerDataParser_Factory(
      Provider<EnforcementHelper> enforcementHelperProvider) {
    this.enforcementHelperProvider = enforcementHelperProvider;
  }

  @Override
  public TwoFactorSettingsServerDataParser get() {
    return newInstance(enforcementHelperProvider.get());
  }

  public static TwoFactorSettingsServerDataParser_Factory create(
      Provider<EnforcementHelper> enforcementHelperProvider) {
    return new TwoFactorSettingsServerDataParser_Factory(enforcementHelperProvider);
  }

  /**
   * Static, so a parser can be built from an EnforcementHelper that the caller already holds, with
   * no Provider involved.
   */
  public static TwoFactorSettingsServerDataParser newInstance(
      EnforcementHelper enforcementHelper) {
    return new TwoFactorSettingsServerDataParser(enforcementHelper);
  }
}
