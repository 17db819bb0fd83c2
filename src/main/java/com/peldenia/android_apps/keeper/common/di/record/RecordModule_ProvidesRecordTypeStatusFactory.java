/*
 * Supplies RecordTypeStatus straight from RecordModule. The module method takes no arguments, so
 * this binding has no dependencies of its own.
 */
package com.peldenia.android_apps.keeper.common.di.record;

import com.peldenia.android_apps.keeper.common.record.RecordTypeStatus;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class RecordModule_ProvidesRecordTypeStatusFactory implements Factory<RecordTypeStatus> {
  public static RecordTypeStatus provideRecordTypeStatus(RecordModule instance) {
    // The returned status is checked for null, and a null value raises a NullPointerException at
    // provision time.
    return Preconditions.checkNotNullFromProvides(instance.providesRecordTypeStatus());
  }
}
