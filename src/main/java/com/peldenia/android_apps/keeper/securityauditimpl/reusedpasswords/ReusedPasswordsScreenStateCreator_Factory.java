/*
 * Builds ReusedPasswordsScreenStateCreator objects for Dagger from a password strength meter, a
 * record proxy and a security audit state helper. Each dependency is held as a Provider. get()
 * takes one value from each and hands them to newInstance(), which is the only place the
 * constructor is called. The static create() builds a factory from three providers.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.reusedpasswords;

import com.peldenia.android_apps.keeper.common.password.PasswordStrengthMeter;
import com.peldenia.android_apps.keeper.common.record.RecordProxy;
import com.peldenia.android_apps.keeper.securityauditimpl.domain.SecurityAuditStateHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReusedPasswordsScreenStateCreator_Factory implements Factory<ReusedPasswordsScreenStateCreator> {
  // These fields mirror the creator's constructor parameters in order. A new dependency needs a
  // field, a constructor parameter and matching arguments in get(), create() and newInstance().
  private final Provider<PasswordStrengthMeter> passwordStrengthMeterProvider;

  private final Provider<RecordProxy> recordProxyProvider;

  private final Provider<SecurityAuditStateHelper> securityAuditStateHelperProvider;

  public ReusedPasswordsScreenStateCreator_Factory(
      Provider<PasswordStrengthMeter> passwordStrengthMeterProvider,
      Provider<RecordProxy> recordProxyProvider,
      Provider<SecurityAuditStateHelper> securityAuditStateHelperProvider) {
    this.passwordStrengthMeterProvider = passwordStrengthMeterProvider;
    this.recordProxyProvider = recordProxyProvider;
    this.securityAuditStateHelperProvider = securityAuditStateHelperProvider;
  }

  @Override
  public ReusedPasswordsScreenStateCreator get() {
    // The providers are asked on each call, so every get() builds a new creator. Whether the inner
    // dependencies are shared depends on how their providers are set up.
    return newInstance(passwordStrengthMeterProvider.get(), recordProxyProvider.get(), securityAuditStateHelperProvider.get());
  }

  public static ReusedPasswordsScreenStateCreator_Factory create(
      Provider<PasswordStrengthMeter> passwordStrengthMeterProvider,
      Provider<RecordProxy> recordProxyProvider,
      Provider<SecurityAuditStateHelper> securityAuditStateHelperProvider) {
    return new ReusedPasswordsScreenStateCreator_Factory(passwordStrengthMeterProvider, recordProxyProvider, securityAuditStateHelperProvider);
  }

  // Builds a creator from values the caller already holds, skipping providers entirely.
  public static ReusedPasswordsScreenStateCreator newInstance(
      PasswordStrengthMeter passwordStrengthMeter, RecordProxy recordProxy,
      SecurityAuditStateHelper securityAuditStateHelper) {
    return new ReusedPasswordsScreenStateCreator(passwordStrengthMeter, recordProxy, securityAuditStateHelper);
  }
}
