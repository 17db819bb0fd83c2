/*
 * Builds an AccountSummaryApi from an application Context and an existing AccountSummaryApi,
 * handing both to AccountModule.INSTANCE.providesCachingGetEnterprisePublicKey. get resolves the
 * two providers, and the static methods let the graph create the factory or call the module step
 * directly.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.account;

import android.content.Context;

import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountModule_ProvidesCachingGetEnterprisePublicKeyFactory implements Factory<AccountSummaryApi> {
  private final Provider<Context> appContextProvider;

  private final Provider<AccountSummaryApi> accountSummaryApiProvider;

  public AccountModule_ProvidesCachingGetEnterprisePublicKeyFactory(
      Provider<Context> appContextProvider,
      Provider<AccountSummaryApi> accountSummaryApiProvider) {
    this.appContextProvider = appContextProvider;
    this.accountSummaryApiProvider = accountSummaryApiProvider;
  }

  @Override
  public AccountSummaryApi get() {
    // Java evaluates arguments left to right, so the Context provider is resolved before the
    // AccountSummaryApi provider, and both are queried again on each call.
    return providesCachingGetEnterprisePublicKey(appContextProvider.get(), accountSummaryApiProvider.get());
  }

  public static AccountModule_ProvidesCachingGetEnterprisePublicKeyFactory create(
      Provider<Context> appContextProvider,
      Provider<AccountSummaryApi> accountSummaryApiProvider) {
    return new AccountModule_ProvidesCachingGetEnterprisePublicKeyFactory(appContextProvider, accountSummaryApiProvider);
  }

  public static AccountSummaryApi providesCachingGetEnterprisePublicKey(Context appContext,
      AccountSummaryApi accountSummaryApi) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
    // instead of letting null enter the graph.
    return Preconditions.checkNotNullFromProvides(AccountModule.INSTANCE.providesCachingGetEnterprisePublicKey(appContext, accountSummaryApi));
  }
}
