/*
 * Supplies an UndeleteRecordEventAuditor from the module's no-argument
 * providesUndeleteRecordEventAuditor method. The factory keeps only the module, and each get
 * forwards to the static helper, which null-checks the result.
 */
package com.peldenia.android_apps.keeper.di.versioning;

import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.UndeleteRecordsUseCase.UndeleteRecordEventAuditor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VersioningModule_ProvidesUndeleteRecordEventAuditorFactory implements Factory<UndeleteRecordEventAuditor> {
  private final VersioningModule module;

  public VersioningModule_ProvidesUndeleteRecordEventAuditorFactory(VersioningModule module) {
    this.module = module;
  }

  @Override
  public UndeleteRecordEventAuditor get() {
    return providesUndeleteRecordEventAuditor(module);
  }

  public static VersioningModule_ProvidesUndeleteRecordEventAuditorFactory create(
      VersioningModule module) {
    return new VersioningModule_ProvidesUndeleteRecordEventAuditorFactory(module);
  }

  public static UndeleteRecordEventAuditor providesUndeleteRecordEventAuditor(
      VersioningModule instance) {
    // Throws a NullPointerException when the module returns null, so consumers never see a null
    // auditor.
    return Preconditions.checkNotNullFromProvides(instance.providesUndeleteRecordEventAuditor());
  }
}
