/*
 * Static creation method that asks a given VersioningModule for a RecordHistoryProvider and passes
 * the RecordHistoryProviderImpl repository through to it.
 */
package com.peldenia.android_apps.keeper.di.versioning;

import com.peldenia.android_apps.keeper.recordimpl.detail.domain.RecordHistoryProvider;
import com.peldenia.android_apps.keeper.versioning.versionhistory.revisionlist.data.RecordHistoryProviderImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public abstract class VersioningModule_ProvidesRecordHistoryProviderFactory implements Factory<RecordHistoryProvider> {
  public static RecordHistoryProvider createRecordHistoryProvider(VersioningModule instance,
      RecordHistoryProviderImpl repository) {
    // checkNotNullFromProvides throws at this point if the module returns null, so a null provider
    // never reaches the classes that depend on it.
    return Preconditions.checkNotNullFromProvides(instance.providesRecordHistoryProvider(repository));
  }
}
