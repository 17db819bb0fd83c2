/*
 * Produces SecurityAuditStateHelper objects from three providers: the user's locale, a password
 * strength meter and an Android resource provider. get reads all three and passes them to
 * newInstance, which calls the helper's constructor in the same argument order. create is a static
 * way to build this factory from the same providers.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.domain;

import com.peldenia.android_apps.keeper.common.api.AndroidResourceProvider;
import com.peldenia.android_apps.keeper.common.password.PasswordStrengthMeter;
import com.peldenia.android_apps.keeper.utils.UserLocale;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SecurityAuditStateHelper_Factory implements Factory<SecurityAuditStateHelper> {
  private final Provider<UserLocale> userLocaleProvider;

  private final Provider<PasswordStrengthMeter> passwordStrengthMeterProvider;

  private final Provider<AndroidResourceProvider> resourceProvider;

  public SecurityAuditStateHelper_Factory(Provider<UserLocale> userLocaleProvider,
      Provider<PasswordStrengthMeter> passwordStrengthMeterProvider,
      Provider<AndroidResourceProvider> resourceProvider) {
    this.userLocaleProvider = userLocaleProvider;
    this.passwordStrengthMeterProvider = passwordStrengthMeterProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public SecurityAuditStateHelper get() {
    // Every call yields a fresh helper. The providers are read in the order locale, strength
    // meter, resources, since Java evaluates arguments left to right.
    return newInstance(userLocaleProvider.get(), passwordStrengthMeterProvider.get(), resourceProvider.get());
  }

  public static SecurityAuditStateHelper_Factory create(
      Provider<UserLocale> userLocaleProvider,
      Provider<PasswordStrengthMeter> passwordStrengthMeterProvider,
      Provider<AndroidResourceProvider> resourceProvider) {
    return new SecurityAuditStateHelper_Factory(userLocaleProvider, passwordStrengthMeterProvider, resourceProvider);
  }

  /**
   * Usable without any provider, for example when all three values are already built.
   */
  public static SecurityAuditStateHelper newInstance(UserLocale userLocale,
      PasswordStrengthMeter passwordStrengthMeter, AndroidResourceProvider resourceProvider) {
    return new SecurityAuditStateHelper(userLocale, passwordStrengthMeter, resourceProvider);
  }
}
