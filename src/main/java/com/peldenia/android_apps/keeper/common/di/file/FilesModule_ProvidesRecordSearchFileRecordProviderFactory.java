package com.peldenia.android_apps.keeper.common.di.file;

import com.peldenia.android_apps.keeper.common.record.FileRecordRepositoryFileRecordProvider;
import com.peldenia.android_apps.keeper.common.record.RecordSearchDelegate;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class FilesModule_ProvidesRecordSearchFileRecordProviderFactory implements Factory<RecordSearchDelegate.RecordSearchFileRecordProvider> {
  /**
   * Passes the repository-backed provider through under the search delegate's interface; a null
   * module result throws here.
   */
  public static RecordSearchDelegate.RecordSearchFileRecordProvider providesRecordSearchFileRecordProvider(FilesModule instance,
      FileRecordRepositoryFileRecordProvider fileRecordRepositoryFileRecordProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providesRecordSearchFileRecordProvider(fileRecordRepositoryFileRecordProvider));
  }
}
