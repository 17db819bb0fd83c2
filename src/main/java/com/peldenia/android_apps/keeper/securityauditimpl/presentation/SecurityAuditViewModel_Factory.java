/*
 * Builds SecurityAuditViewModel instances for Dagger from six dependencies: the two password
 * auditors, the screen-state creator, the record DAO facade, the settings and the coroutine
 * context provider. The constructor stores one Provider for each. get() resolves all six in order
 * and hands them to newInstance(), the only place the view model's constructor is called. The
 * static create() builds a factory from six providers with the same parameter order.
 */
package com.peldenia.android_apps.keeper.securityauditimpl.presentation;

import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;
import com.peldenia.android_apps.keeper.securityauditimpl.domain.PasswordStrengthAuditor;
import com.peldenia.android_apps.keeper.securityauditimpl.domain.ReusedPasswordAuditor;
import com.peldenia.android_apps.keeper.securityauditimpl.domain.SecurityAuditScreenStateCreator;
import com.peldenia.android_apps.keeper.settings.SettingsInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SecurityAuditViewModel_Factory implements Factory<SecurityAuditViewModel> {
  // Each provider field matches one view-model constructor argument, in the same order. Adding a
  // dependency means adding a field, a constructor parameter, and an argument in get(), create()
  // and newInstance().
  private final Provider<PasswordStrengthAuditor> passwordStrengthAuditorProvider;

  private final Provider<ReusedPasswordAuditor> reusedPasswordAuditorProvider;

  private final Provider<SecurityAuditScreenStateCreator> securityAuditScreenStateCreatorProvider;

  private final Provider<RecordDaoFacade> recordDaoFacadeProvider;

  private final Provider<SettingsInterface> settingsProvider;

  private final Provider<CoroutineContextProvider> contextProvider;

  public SecurityAuditViewModel_Factory(
      Provider<PasswordStrengthAuditor> passwordStrengthAuditorProvider,
      Provider<ReusedPasswordAuditor> reusedPasswordAuditorProvider,
      Provider<SecurityAuditScreenStateCreator> securityAuditScreenStateCreatorProvider,
      Provider<RecordDaoFacade> recordDaoFacadeProvider,
      Provider<SettingsInterface> settingsProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    this.passwordStrengthAuditorProvider = passwordStrengthAuditorProvider;
    this.reusedPasswordAuditorProvider = reusedPasswordAuditorProvider;
    this.securityAuditScreenStateCreatorProvider = securityAuditScreenStateCreatorProvider;
    this.recordDaoFacadeProvider = recordDaoFacadeProvider;
    this.settingsProvider = settingsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SecurityAuditViewModel get() {
    // Every call resolves all six providers and builds a new view model. The factory keeps no
    // instance, so reuse and lifetime are up to the caller of get().
    return newInstance(passwordStrengthAuditorProvider.get(), reusedPasswordAuditorProvider.get(), securityAuditScreenStateCreatorProvider.get(), recordDaoFacadeProvider.get(), settingsProvider.get(), contextProvider.get());
  }

  public static SecurityAuditViewModel_Factory create(
      Provider<PasswordStrengthAuditor> passwordStrengthAuditorProvider,
      Provider<ReusedPasswordAuditor> reusedPasswordAuditorProvider,
      Provider<SecurityAuditScreenStateCreator> securityAuditScreenStateCreatorProvider,
      Provider<RecordDaoFacade> recordDaoFacadeProvider,
      Provider<SettingsInterface> settingsProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    return new SecurityAuditViewModel_Factory(passwordStrengthAuditorProvider, reusedPasswordAuditorProvider, securityAuditScreenStateCreatorProvider, recordDaoFacadeProvider, settingsProvider, contextProvider);
  }

  // Lets a caller that already holds all six dependencies build the view model without going
  // through providers. The argument order here is the order the constructor receives.
  public static SecurityAuditViewModel newInstance(
      PasswordStrengthAuditor passwordStrengthAuditor,
      ReusedPasswordAuditor reusedPasswordAuditor,
      SecurityAuditScreenStateCreator securityAuditScreenStateCreator,
      RecordDaoFacade recordDaoFacade, SettingsInterface settings,
      CoroutineContextProvider contextProvider) {
    return new SecurityAuditViewModel(passwordStrengthAuditor, reusedPasswordAuditor, securityAuditScreenStateCreator, recordDaoFacade, settings, contextProvider);
  }
}
