/*
 * Supplies the GetDataKeyBackupApi binding by fetching a DefaultGetDataKeyBackupApi from a
 * provider and passing it to AccountRecoveryModule's providesGetDataKeyBackupApi, with the result
 * checked for null. The only order required is building the factory with create or the constructor
 * before calling get.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.GetDataKeyBackupApi;
import com.peldenia.android_apps.keeper.servicecallimpl.accountrecovery.DefaultGetDataKeyBackupApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountRecoveryModule_ProvidesGetDataKeyBackupApiFactory implements Factory<GetDataKeyBackupApi> {
  private final Provider<DefaultGetDataKeyBackupApi> getDataKeyBackupApiProvider;

  public AccountRecoveryModule_ProvidesGetDataKeyBackupApiFactory(
      Provider<DefaultGetDataKeyBackupApi> getDataKeyBackupApiProvider) {
    this.getDataKeyBackupApiProvider = getDataKeyBackupApiProvider;
  }

  @Override
  public GetDataKeyBackupApi get() {
    // A fresh provider lookup happens on each call; this class keeps no instance of its own.
    return providesGetDataKeyBackupApi(getDataKeyBackupApiProvider.get());
  }

  public static AccountRecoveryModule_ProvidesGetDataKeyBackupApiFactory create(
      Provider<DefaultGetDataKeyBackupApi> getDataKeyBackupApiProvider) {
    return new AccountRecoveryModule_ProvidesGetDataKeyBackupApiFactory(getDataKeyBackupApiProvider);
  }

  public static GetDataKeyBackupApi providesGetDataKeyBackupApi(
      DefaultGetDataKeyBackupApi getDataKeyBackupApi) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(AccountRecoveryModule.INSTANCE.providesGetDataKeyBackupApi(getDataKeyBackupApi));
  }
}
