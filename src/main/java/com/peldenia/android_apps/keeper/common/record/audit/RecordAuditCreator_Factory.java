/*
 * Builds RecordAuditCreator objects for Dagger from a provider of RecordTypeFieldUtils. get asks
 * the provider for a dependency on each call and passes it to newInstance, which calls the
 * constructor. create only wraps the provider. Whether successive creators share one
 * RecordTypeFieldUtils depends on what that provider returns.
 */
package com.peldenia.android_apps.keeper.common.record.audit;

import com.peldenia.android_apps.keeper.common.recordtype.data.field.RecordTypeFieldUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordAuditCreator_Factory implements Factory<RecordAuditCreator> {
  private final Provider<RecordTypeFieldUtils> recordTypeFieldUtilsProvider;

  public RecordAuditCreator_Factory(Provider<RecordTypeFieldUtils> recordTypeFieldUtilsProvider) {
    this.recordTypeFieldUtilsProvider = recordTypeFieldUtilsProvider;
  }

  @Override
  public RecordAuditCreator get() {
    return newInstance(recordTypeFieldUtilsProvider.get());
  }

  public static RecordAuditCreator_Factory create(
      Provider<RecordTypeFieldUtils> recordTypeFieldUtilsProvider) {
    return new RecordAuditCreator_Factory(recordTypeFieldUtilsProvider);
  }

  public static RecordAuditCreator newInstance(RecordTypeFieldUtils recordTypeFieldUtils) {
    return new RecordAuditCreator(recordTypeFieldUtils);
  }
}
