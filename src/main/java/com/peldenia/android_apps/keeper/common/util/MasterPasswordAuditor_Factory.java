/*
 * Dagger factory that builds MasterPasswordAuditor. It keeps one Provider per constructor
 * dependency. Each get() asks all three providers for a value and passes them to newInstance,
 * which calls the constructor, in this order: audit data processor, password strength meter, login
 * status. create() only wraps the providers. Whether the providers return shared or new objects is
 * decided by whoever supplies them.
 */
package com.peldenia.android_apps.keeper.common.util;

import com.peldenia.android_apps.keeper.common.database.room.processors.AuditDataProcessor;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.password.PasswordStrengthMeter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MasterPasswordAuditor_Factory implements Factory<MasterPasswordAuditor> {
  private final Provider<AuditDataProcessor> auditDataProcessorProvider;

  private final Provider<PasswordStrengthMeter> passwordStrengthMeterProvider;

  private final Provider<LoginStatus> loginStatusProvider;

  public MasterPasswordAuditor_Factory(
      Provider<AuditDataProcessor> auditDataProcessorProvider,
      Provider<PasswordStrengthMeter> passwordStrengthMeterProvider,
      Provider<LoginStatus> loginStatusProvider) {
    this.auditDataProcessorProvider = auditDataProcessorProvider;
    this.passwordStrengthMeterProvider = passwordStrengthMeterProvider;
    this.loginStatusProvider = loginStatusProvider;
  }

  /**
   * Builds a new auditor on every call; any scoping or reuse is left to the code that holds this
   * factory.
   */
  @Override
  public MasterPasswordAuditor get() {
    return newInstance(
        auditDataProcessorProvider.get(),
        passwordStrengthMeterProvider.get(),
        loginStatusProvider.get());
  }

  public static MasterPasswordAuditor_Factory create(
      Provider<AuditDataProcessor> auditDataProcessorProvider,
      Provider<PasswordStrengthMeter> passwordStrengthMeterProvider,
      Provider<LoginStatus> loginStatusProvider) {
    return new MasterPasswordAuditor_Factory(
        auditDataProcessorProvider, passwordStrengthMeterProvider, loginStatusProvider);
  }

  /**
   * Direct construction path without providers, using the constructor's argument order.
   */
  public static MasterPasswordAuditor newInstance(
      AuditDataProcessor auditDataProcessor,
      PasswordStrengthMeter passwordStrengthMeter,
      LoginStatus loginStatus) {
    return new MasterPasswordAuditor(
        auditDataProcessor, passwordStrengthMeter, loginStatus);
  }
}
