/*
 * Builds PasswordsStrengthScreenStateCreator objects for Dagger from a password strength meter, a
 * record proxy and a security audit state helper. Each dependency is held as a Provider. get()
 * asks every provider for a value and passes the three values to newInstance(), which is the only
 * place the creator's constructor is called. The static create() wraps three providers into a new
 * factory.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.passwordsstrength;

import com.peldenia.android_apps.keeper.common.password.PasswordStrengthMeter;
import com.peldenia.android_apps.keeper.common.record.RecordProxy;
import com.peldenia.android_apps.keeper.securityauditimpl.domain.SecurityAuditStateHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PasswordsStrengthScreenStateCreator_Factory implements Factory<PasswordsStrengthScreenStateCreator> {
  // Kept as a Provider so a meter is fetched only when get() runs, not when the factory is built.
  private final Provider<PasswordStrengthMeter> passwordStrengthMeterProvider;

  private final Provider<RecordProxy> recordProxyProvider;

  private final Provider<SecurityAuditStateHelper> securityAuditStateHelperProvider;

  public PasswordsStrengthScreenStateCreator_Factory(
      Provider<PasswordStrengthMeter> passwordStrengthMeterProvider,
      Provider<RecordProxy> recordProxyProvider,
      Provider<SecurityAuditStateHelper> securityAuditStateHelperProvider) {
    this.passwordStrengthMeterProvider = passwordStrengthMeterProvider;
    this.recordProxyProvider = recordProxyProvider;
    this.securityAuditStateHelperProvider = securityAuditStateHelperProvider;
  }

  @Override
  public PasswordsStrengthScreenStateCreator get() {
    // The providers are asked in constructor-argument order on every call. The factory caches
    // nothing, so whether the same dependencies come back depends on how each provider is set up.
    return newInstance(passwordStrengthMeterProvider.get(), recordProxyProvider.get(), securityAuditStateHelperProvider.get());
  }

  public static PasswordsStrengthScreenStateCreator_Factory create(
      Provider<PasswordStrengthMeter> passwordStrengthMeterProvider,
      Provider<RecordProxy> recordProxyProvider,
      Provider<SecurityAuditStateHelper> securityAuditStateHelperProvider) {
    return new PasswordsStrengthScreenStateCreator_Factory(passwordStrengthMeterProvider, recordProxyProvider, securityAuditStateHelperProvider);
  }

  // Takes ready values instead of providers, so a caller that already holds all three dependencies
  // can build a creator directly.
  public static PasswordsStrengthScreenStateCreator newInstance(
      PasswordStrengthMeter passwordStrengthMeter, RecordProxy recordProxy,
      SecurityAuditStateHelper securityAuditStateHelper) {
    return new PasswordsStrengthScreenStateCreator(passwordStrengthMeter, recordProxy, securityAuditStateHelper);
  }
}
