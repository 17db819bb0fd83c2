/*
 * Creates AddRecordAuthorization objects for Dagger from a provider of its record DAO interface.
 * get resolves the DAO and forwards it to newInstance, which calls the constructor, while create
 * only wraps the provider.
 */
package com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddRecordAuthorization_Factory implements Factory<AddRecordAuthorization> {
  private final Provider<AddRecordAuthorization.AddRecordAuthorizationRecordDao> recordDaoProvider;

  public AddRecordAuthorization_Factory(
      Provider<AddRecordAuthorization.AddRecordAuthorizationRecordDao> recordDaoProvider) {
    this.recordDaoProvider = recordDaoProvider;
  }

  @Override
  public AddRecordAuthorization get() {
    // The DAO comes through the interface binding, so its concrete type is whatever the module's
    // provides method returns.
    return newInstance(recordDaoProvider.get());
  }

  public static AddRecordAuthorization_Factory create(
      Provider<AddRecordAuthorization.AddRecordAuthorizationRecordDao> recordDaoProvider) {
    return new AddRecordAuthorization_Factory(recordDaoProvider);
  }

  public static AddRecordAuthorization newInstance(AddRecordAuthorization.AddRecordAuthorizationRecordDao recordDao) {
    return new AddRecordAuthorization(recordDao);
  }
}
