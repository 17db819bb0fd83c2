/*
 * Builds TwoFactorSetupSecurityKeyMessageMapper objects from a single ResourceProvider dependency.
 * get() pulls one value from the stored provider per call and passes it to newInstance, which
 * calls the mapper's constructor.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.securitykeys;

import com.peldenia.android_apps.keeper.common.api.ResourceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TwoFactorSetupSecurityKeyMessageMapper_Factory implements Factory<TwoFactorSetupSecurityKeyMessageMapper> {
  /**
   * Holds a Provider wrapping the ResourceProvider, not the ResourceProvider itself.
   */
  private final Provider<ResourceProvider> resourceProvider;

  public TwoFactorSetupSecurityKeyMessageMapper_Factory(
      Provider<ResourceProvider> resourceProvider) {
    this.resourceProvider = resourceProvider;
  }

  @Override
  public TwoFactorSetupSecurityKeyMessageMapper get() {
    return newInstance(resourceProvider.get());
  }

  public static TwoFactorSetupSecurityKeyMessageMapper_Factory create(
      Provider<ResourceProvider> resourceProvider) {
    return new TwoFactorSetupSecurityKeyMessageMapper_Factory(resourceProvider);
  }

  /**
   * Lets a caller that already holds a ResourceProvider build a mapper without any provider.
   */
  public static TwoFactorSetupSecurityKeyMessageMapper newInstance(
      ResourceProvider resourceProvider) {
    return new TwoFactorSetupSecurityKeyMessageMapper(resourceProvider);
  }
}
