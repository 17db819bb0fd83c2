/*
 * Builds RecordTypeFieldUtils objects for Dagger, giving each one a RecordTypeLinkUtil that is
 * taken from the stored provider when get runs.
 */
package com.peldenia.android_apps.keeper.common.recordtype.data.field;

import com.peldenia.android_apps.keeper.common.recordtype.RecordTypeLinkUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordTypeFieldUtils_Factory implements Factory<RecordTypeFieldUtils> {
  private final Provider<RecordTypeLinkUtil> recordTypeLinkUtilProvider;

  public RecordTypeFieldUtils_Factory(Provider<RecordTypeLinkUtil> recordTypeLinkUtilProvider) {
    this.recordTypeLinkUtilProvider = recordTypeLinkUtilProvider;
  }

  @Override
  public RecordTypeFieldUtils get() {
    // With RecordTypeLinkUtil_Factory as the provider, every call here creates both a new
    // RecordTypeLinkUtil and a new RecordTypeFieldUtils.
    return newInstance(recordTypeLinkUtilProvider.get());
  }

  public static RecordTypeFieldUtils_Factory create(
      Provider<RecordTypeLinkUtil> recordTypeLinkUtilProvider) {
    return new RecordTypeFieldUtils_Factory(recordTypeLinkUtilProvider);
  }

  public static RecordTypeFieldUtils newInstance(RecordTypeLinkUtil recordTypeLinkUtil) {
    return new RecordTypeFieldUtils(recordTypeLinkUtil);
  }
}
