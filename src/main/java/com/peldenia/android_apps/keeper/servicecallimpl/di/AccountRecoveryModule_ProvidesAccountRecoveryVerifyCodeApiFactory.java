/*
 * Supplies the AccountRecoveryVerifyCodeApi binding from a DefaultAccountRecoveryVerifyCodeApi.
 * The graph builds the factory once through create. Each get call then fetches the concrete object
 * from the stored provider and routes it through AccountRecoveryModule's
 * providesAccountRecoveryVerifyCodeApi, which decides the exact object returned.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.AccountRecoveryVerifyCodeApi;
import com.peldenia.android_apps.keeper.servicecallimpl.accountrecovery.DefaultAccountRecoveryVerifyCodeApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountRecoveryModule_ProvidesAccountRecoveryVerifyCodeApiFactory implements Factory<AccountRecoveryVerifyCodeApi> {
  /**
   * Holds a provider rather than an instance, so the concrete object is obtained at each get and
   * not when the factory is built.
   */
  private final Provider<DefaultAccountRecoveryVerifyCodeApi> accountRecoveryVerifyCodeApiProvider;

  public AccountRecoveryModule_ProvidesAccountRecoveryVerifyCodeApiFactory(
      Provider<DefaultAccountRecoveryVerifyCodeApi> accountRecoveryVerifyCodeApiProvider) {
    this.accountRecoveryVerifyCodeApiProvider = accountRecoveryVerifyCodeApiProvider;
  }

  @Override
  public AccountRecoveryVerifyCodeApi get() {
    return providesAccountRecoveryVerifyCodeApi(accountRecoveryVerifyCodeApiProvider.get());
  }

  public static AccountRecoveryModule_ProvidesAccountRecoveryVerifyCodeApiFactory create(
      Provider<DefaultAccountRecoveryVerifyCodeApi> accountRecoveryVerifyCodeApiProvider) {
    return new AccountRecoveryModule_ProvidesAccountRecoveryVerifyCodeApiFactory(accountRecoveryVerifyCodeApiProvider);
  }

  public static AccountRecoveryVerifyCodeApi providesAccountRecoveryVerifyCodeApi(
      DefaultAccountRecoveryVerifyCodeApi accountRecoveryVerifyCodeApi) {
    // A null from the module method becomes a NullPointerException here, so callers of get can
    // rely on a non-null result.
    return Preconditions.checkNotNullFromProvides(AccountRecoveryModule.INSTANCE.providesAccountRecoveryVerifyCodeApi(accountRecoveryVerifyCodeApi));
  }
}
