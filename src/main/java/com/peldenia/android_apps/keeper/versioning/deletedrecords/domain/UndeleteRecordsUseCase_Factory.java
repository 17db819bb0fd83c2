/*
 * Assembles UndeleteRecordsUseCase for Dagger from three providers: an event auditor, the undelete
 * records API and the settings interface. create() only stores the providers. get() resolves each
 * one at call time and forwards the three values to newInstance(), which calls the constructor
 * with them in the same order.
 */
package com.peldenia.android_apps.keeper.versioning.deletedrecords.domain;

import com.peldenia.android_apps.keeper.servicecallapi.undeleterecord.UndeleteRecordsApi;
import com.peldenia.android_apps.keeper.settings.SettingsInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UndeleteRecordsUseCase_Factory implements Factory<UndeleteRecordsUseCase> {
  private final Provider<UndeleteRecordsUseCase.UndeleteRecordEventAuditor> eventAuditorProvider;

  private final Provider<UndeleteRecordsApi> undeleteRecordsApiProvider;

  private final Provider<SettingsInterface> settingsInterfaceProvider;

  public UndeleteRecordsUseCase_Factory(
      Provider<UndeleteRecordsUseCase.UndeleteRecordEventAuditor> eventAuditorProvider,
      Provider<UndeleteRecordsApi> undeleteRecordsApiProvider,
      Provider<SettingsInterface> settingsInterfaceProvider) {
    this.eventAuditorProvider = eventAuditorProvider;
    this.undeleteRecordsApiProvider = undeleteRecordsApiProvider;
    this.settingsInterfaceProvider = settingsInterfaceProvider;
  }

  @Override
  public UndeleteRecordsUseCase get() {
    // Arguments are evaluated left to right: auditor, then API, then settings. If any provider
    // throws, the constructor never runs, and every successful call yields a new use case.
    return newInstance(eventAuditorProvider.get(), undeleteRecordsApiProvider.get(), settingsInterfaceProvider.get());
  }

  public static UndeleteRecordsUseCase_Factory create(
      Provider<UndeleteRecordsUseCase.UndeleteRecordEventAuditor> eventAuditorProvider,
      Provider<UndeleteRecordsApi> undeleteRecordsApiProvider,
      Provider<SettingsInterface> settingsInterfaceProvider) {
    return new UndeleteRecordsUseCase_Factory(eventAuditorProvider, undeleteRecordsApiProvider, settingsInterfaceProvider);
  }

  /**
   * Builds the use case from values already in hand, without going through any Provider.
   */
  public static UndeleteRecordsUseCase newInstance(UndeleteRecordsUseCase.UndeleteRecordEventAuditor eventAuditor,
      UndeleteRecordsApi undeleteRecordsApi, SettingsInterface settingsInterface) {
    return new UndeleteRecordsUseCase(eventAuditor, undeleteRecordsApi, settingsInterface);
  }
}
