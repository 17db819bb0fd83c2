/*
 * Turns a DefaultAccountRecoverySetupApi into the AccountRecoverySetupApi binding for dependency
 * injection. get pulls the concrete object from the held provider and passes it through
 * AccountRecoveryModule's providesAccountRecoverySetupApi. create is the wiring entry point, and
 * the static provides method lets other code run the same conversion without a factory.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.accountrecovery.AccountRecoverySetupApi;
import com.peldenia.android_apps.keeper.servicecallimpl.accountrecovery.DefaultAccountRecoverySetupApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountRecoveryModule_ProvidesAccountRecoverySetupApiFactory implements Factory<AccountRecoverySetupApi> {
  private final Provider<DefaultAccountRecoverySetupApi> accountRecoverySetupApiProvider;

  public AccountRecoveryModule_ProvidesAccountRecoverySetupApiFactory(
      Provider<DefaultAccountRecoverySetupApi> accountRecoverySetupApiProvider) {
    this.accountRecoverySetupApiProvider = accountRecoverySetupApiProvider;
  }

  @Override
  public AccountRecoverySetupApi get() {
    // Nothing is cached, so each call asks the provider again; whether callers share one instance
    // depends on that provider's scope.
    return providesAccountRecoverySetupApi(accountRecoverySetupApiProvider.get());
  }

  public static AccountRecoveryModule_ProvidesAccountRecoverySetupApiFactory create(
      Provider<DefaultAccountRecoverySetupApi> accountRecoverySetupApiProvider) {
    return new AccountRecoveryModule_ProvidesAccountRecoverySetupApiFactory(accountRecoverySetupApiProvider);
  }

  public static AccountRecoverySetupApi providesAccountRecoverySetupApi(
      DefaultAccountRecoverySetupApi accountRecoverySetupApi) {
    // A null result from the module method is rejected with a NullPointerException instead of
    // being returned.
    return Preconditions.checkNotNullFromProvides(AccountRecoveryModule.INSTANCE.providesAccountRecoverySetupApi(accountRecoverySetupApi));
  }
}
