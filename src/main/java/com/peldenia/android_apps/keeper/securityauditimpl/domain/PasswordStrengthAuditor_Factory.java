/*
 * Builds PasswordStrengthAuditor objects from two injected providers, one for a RecordProxy and
 * one for a PasswordStrengthMeter. get draws both values from the providers on each call and hands
 * them to newInstance. create wraps the providers in a new factory, and newInstance can be called
 * directly with ready values.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.domain;

import com.peldenia.android_apps.keeper.common.password.PasswordStrengthMeter;
import com.peldenia.android_apps.keeper.common.record.RecordProxy;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PasswordStrengthAuditor_Factory implements Factory<PasswordStrengthAuditor> {
  private final Provider<RecordProxy> recordProxyProvider;

  private final Provider<PasswordStrengthMeter> passwordStrengthMeterProvider;

  public PasswordStrengthAuditor_Factory(Provider<RecordProxy> recordProxyProvider,
      Provider<PasswordStrengthMeter> passwordStrengthMeterProvider) {
    this.recordProxyProvider = recordProxyProvider;
    this.passwordStrengthMeterProvider = passwordStrengthMeterProvider;
  }

  @Override
  public PasswordStrengthAuditor get() {
    // Each call asks both providers again and returns a new auditor. Whether the dependencies are
    // shared between auditors depends on the providers.
    return newInstance(recordProxyProvider.get(), passwordStrengthMeterProvider.get());
  }

  public static PasswordStrengthAuditor_Factory create(Provider<RecordProxy> recordProxyProvider,
      Provider<PasswordStrengthMeter> passwordStrengthMeterProvider) {
    return new PasswordStrengthAuditor_Factory(recordProxyProvider, passwordStrengthMeterProvider);
  }

  public static PasswordStrengthAuditor newInstance(RecordProxy recordProxy,
      PasswordStrengthMeter passwordStrengthMeter) {
    return new PasswordStrengthAuditor(recordProxy, passwordStrengthMeter);
  }
}
