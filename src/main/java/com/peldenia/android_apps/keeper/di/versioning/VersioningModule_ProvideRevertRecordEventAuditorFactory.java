/*
 * Supplies the RevertRecordEventAuditor nested type by calling the module's no-argument
 * provideRevertRecordEventAuditor method. With no dependencies to resolve, the factory holds only
 * the module, and each get goes straight to the static helper.
 */
package com.peldenia.android_apps.keeper.di.versioning;

import com.peldenia.android_apps.keeper.versioning.versionhistory.preview.domain.RevertRecordUseCase.RevertRecordEventAuditor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VersioningModule_ProvideRevertRecordEventAuditorFactory implements Factory<RevertRecordEventAuditor> {
  private final VersioningModule module;

  public VersioningModule_ProvideRevertRecordEventAuditorFactory(VersioningModule module) {
    this.module = module;
  }

  @Override
  public RevertRecordEventAuditor get() {
    return provideRevertRecordEventAuditor(module);
  }

  public static VersioningModule_ProvideRevertRecordEventAuditorFactory create(
      VersioningModule module) {
    return new VersioningModule_ProvideRevertRecordEventAuditorFactory(module);
  }

  public static RevertRecordEventAuditor provideRevertRecordEventAuditor(VersioningModule instance) {
    // A null auditor from the module becomes a NullPointerException rather than being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideRevertRecordEventAuditor());
  }
}
