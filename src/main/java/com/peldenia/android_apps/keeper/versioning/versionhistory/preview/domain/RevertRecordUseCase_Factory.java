/*
 * Produces RevertRecordUseCase instances for Dagger from three providers: a revert event auditor,
 * the local user and the revert records API. create() keeps the providers, and get() resolves them
 * on each call. newInstance() passes the resolved values straight to the constructor in the same
 * order.
 */
package com.peldenia.android_apps.keeper.versioning.versionhistory.preview.domain;

import com.peldenia.android_apps.keeper.common.database.room.data.LocalUser;
import com.peldenia.android_apps.keeper.servicecallapi.revertrecords.RevertRecordsApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RevertRecordUseCase_Factory implements Factory<RevertRecordUseCase> {
  private final Provider<RevertRecordUseCase.RevertRecordEventAuditor> auditorProvider;

  private final Provider<LocalUser> localUserProvider;

  private final Provider<RevertRecordsApi> revertRecordsApiProvider;

  public RevertRecordUseCase_Factory(Provider<RevertRecordUseCase.RevertRecordEventAuditor> auditorProvider,
      Provider<LocalUser> localUserProvider, Provider<RevertRecordsApi> revertRecordsApiProvider) {
    this.auditorProvider = auditorProvider;
    this.localUserProvider = localUserProvider;
    this.revertRecordsApiProvider = revertRecordsApiProvider;
  }

  @Override
  public RevertRecordUseCase get() {
    // The LocalUser is requested from its provider on every call, so each new use case gets
    // whatever user the provider returns at that moment.
    return newInstance(auditorProvider.get(), localUserProvider.get(), revertRecordsApiProvider.get());
  }

  public static RevertRecordUseCase_Factory create(
      Provider<RevertRecordUseCase.RevertRecordEventAuditor> auditorProvider,
      Provider<LocalUser> localUserProvider,
      Provider<RevertRecordsApi> revertRecordsApiProvider) {
    return new RevertRecordUseCase_Factory(auditorProvider, localUserProvider, revertRecordsApiProvider);
  }

  /**
   * Builds the use case from values already in hand, bypassing the providers entirely.
   */
  public static RevertRecordUseCase newInstance(RevertRecordUseCase.RevertRecordEventAuditor auditor,
      LocalUser localUser, RevertRecordsApi revertRecordsApi) {
    return new RevertRecordUseCase(auditor, localUser, revertRecordsApi);
  }
}
