/*
 * Supplies AddRecordsSharedViewModel objects to Dagger through one shared factory that holds no
 * state, while get builds a fresh view model on every call.
 */
package com.peldenia.android_apps.keeper.common.record.add;

import dagger.internal.Factory;

public final class AddRecordsSharedViewModel_Factory implements Factory<AddRecordsSharedViewModel> {
  @Override
  public AddRecordsSharedViewModel get() {
    return newInstance();
  }

  public static AddRecordsSharedViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AddRecordsSharedViewModel newInstance() {
    return new AddRecordsSharedViewModel();
  }

  /**
   * The holder postpones making the single factory until create first reads INSTANCE, and class
   * initialization makes that happen once.
   */
  private static final class InstanceHolder {
    private static final AddRecordsSharedViewModel_Factory INSTANCE = new AddRecordsSharedViewModel_Factory();
  }
}
