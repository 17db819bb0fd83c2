/*
 * Supplies an AccountSummaryApi to a Dagger graph. It takes a DefaultAccountSummaryApi from its
 * provider and passes it through AccountModule.INSTANCE.providesBasicAccountSummaryApi. The static
 * create and providesBasicAccountSummaryApi methods let callers build the factory, or run the
 * module step, without an instance.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.account;

import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountModule_ProvidesBasicAccountSummaryApiFactory implements Factory<AccountSummaryApi> {
  private final Provider<DefaultAccountSummaryApi> accountSummaryApiProvider;

  public AccountModule_ProvidesBasicAccountSummaryApiFactory(
      Provider<DefaultAccountSummaryApi> accountSummaryApiProvider) {
    this.accountSummaryApiProvider = accountSummaryApiProvider;
  }

  @Override
  public AccountSummaryApi get() {
    // The provider is asked again on every call, so whether two results share one
    // DefaultAccountSummaryApi depends on how that provider is scoped, not on this class.
    return providesBasicAccountSummaryApi(accountSummaryApiProvider.get());
  }

  public static AccountModule_ProvidesBasicAccountSummaryApiFactory create(
      Provider<DefaultAccountSummaryApi> accountSummaryApiProvider) {
    return new AccountModule_ProvidesBasicAccountSummaryApiFactory(accountSummaryApiProvider);
  }

  public static AccountSummaryApi providesBasicAccountSummaryApi(
      DefaultAccountSummaryApi accountSummaryApi) {
    return Preconditions.checkNotNullFromProvides(AccountModule.INSTANCE.providesBasicAccountSummaryApi(accountSummaryApi));
  }
}
