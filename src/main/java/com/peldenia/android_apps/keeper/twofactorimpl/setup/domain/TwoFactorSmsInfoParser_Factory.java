/*
 * Builds TwoFactorSmsInfoParser instances for Dagger. get() resolves a ResourceProvider from the
 * stored provider on each call and passes it to the parser's constructor.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.domain;

import com.peldenia.android_apps.keeper.common.api.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TwoFactorSmsInfoParser_Factory implements Factory<TwoFactorSmsInfoParser> {
  private final Provider<ResourceProvider> resourceProvider;

  public TwoFactorSmsInfoParser_Factory(Provider<ResourceProvider> resourceProvider) {
    this.resourceProvider = resourceProvider;
  }

  @Override
  public TwoFactorSmsInfoParser get() {
    return newInstance(resourceProvider.get());
  }

  /**
   * Returns a new factory on every call. Only the provider reference is kept, so nothing is
   * resolved until get() runs.
   */
  public static TwoFactorSmsInfoParser_Factory create(
      Provider<ResourceProvider> resourceProvider) {
    return new TwoFactorSmsInfoParser_Factory(resourceProvider);
  }

  public static TwoFactorSmsInfoParser newInstance(ResourceProvider resourceProvider) {
    return new TwoFactorSmsInfoParser(resourceProvider);
  }
}
