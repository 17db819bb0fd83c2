/*
 * Creates DefaultAddRecordAuthorizationRecordDao objects for Dagger from a RecordDaoFacade
 * provider. create wraps the provider. get resolves a facade on each call and passes it to
 * newInstance, which invokes the constructor directly.
 */
package com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain;

import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultAddRecordAuthorizationRecordDao_Factory implements Factory<DefaultAddRecordAuthorizationRecordDao> {
  private final Provider<RecordDaoFacade> recordDaoFacadeProvider;

  public DefaultAddRecordAuthorizationRecordDao_Factory(
      Provider<RecordDaoFacade> recordDaoFacadeProvider) {
    this.recordDaoFacadeProvider = recordDaoFacadeProvider;
  }

  @Override
  public DefaultAddRecordAuthorizationRecordDao get() {
    // This concrete DAO is the input passed to AutofillApiSingletonModule's provides method for
    // the AddRecordAuthorizationRecordDao interface.
    return newInstance(recordDaoFacadeProvider.get());
  }

  public static DefaultAddRecordAuthorizationRecordDao_Factory create(
      Provider<RecordDaoFacade> recordDaoFacadeProvider) {
    return new DefaultAddRecordAuthorizationRecordDao_Factory(recordDaoFacadeProvider);
  }

  public static DefaultAddRecordAuthorizationRecordDao newInstance(
      RecordDaoFacade recordDaoFacade) {
    return new DefaultAddRecordAuthorizationRecordDao(recordDaoFacade);
  }
}
