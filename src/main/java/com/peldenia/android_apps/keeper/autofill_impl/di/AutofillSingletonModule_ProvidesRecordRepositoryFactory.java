/*
 * Exposes AndroidRecordRepository as a RecordRepository by passing it through
 * AutofillSingletonModule's provides method.
 */
package com.peldenia.android_apps.keeper.autofill_impl.di;

import com.peldenia.android_apps.keeper.autofill_impl.search.data.AndroidRecordRepository;
import com.peldenia.android_apps.keeper.autofill_impl.search.model.RecordRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class AutofillSingletonModule_ProvidesRecordRepositoryFactory implements Factory<RecordRepository> {
  /**
   * The concrete repository goes in, and the same binding comes out typed as the RecordRepository
   * interface.
   */
  public static RecordRepository createRecordRepository(AndroidRecordRepository impl) {
    // A null from the module raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AutofillSingletonModule.INSTANCE.providesRecordRepository(impl));
  }
}
