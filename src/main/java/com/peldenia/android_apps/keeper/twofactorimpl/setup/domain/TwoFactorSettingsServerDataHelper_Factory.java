/*
 * Supplies TwoFactorSettingsServerDataHelper to Dagger with three collaborators: the two-factor
 * list API, the account summary API and a CoroutineContextProvider. The factory holds only
 * providers. Each get() asks every provider for a value and forwards the three values, in the same
 * order, to newInstance, which calls the helper's constructor.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.domain;

import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi;
import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TwoFactorSettingsServerDataHelper_Factory implements Factory<TwoFactorSettingsServerDataHelper> {
  private final Provider<TwoFactorListApi> twoFactorListApiProvider;

  private final Provider<AccountSummaryApi> accountSummaryApiProvider;

  /**
   * Despite the field name, this is a source of coroutine contexts, not an Android Context, so
   * match it against CoroutineContextProvider bindings.
   */
  private final Provider<CoroutineContextProvider> contextProvider;

  public TwoFactorSettingsServerDataHelper_Factory(
      Provider<TwoFactorListApi> twoFactorListApiProvider,
      Provider<AccountSummaryApi> accountSummaryApiProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    this.twoFactorListApiProvider = twoFactorListApiProvider;
    this.accountSummaryApiProvider = accountSummaryApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public TwoFactorSettingsServerDataHelper get() {
    // Nothing is cached here: two get() calls yield two helpers, each holding whatever API objects
    // the providers returned at that time.
    return newInstance(twoFactorListApiProvider.get(), accountSummaryApiProvider.get(), contextProvider.get());
  }

  public static TwoFactorSettingsServerDataHelper_Factory create(
      Provider<TwoFactorListApi> twoFactorListApiProvider,
      Provider<AccountSummaryApi> accountSummaryApiProvider,
      Provider<CoroutineContextProvider> contextProvider) {
    return new TwoFactorSettingsServerDataHelper_Factory(twoFactorListApiProvider, accountSummaryApiProvider, contextProvider);
  }

  public static TwoFactorSettingsServerDataHelper newInstance(TwoFactorListApi twoFactorListApi,
      AccountSummaryApi accountSummaryApi, CoroutineContextProvider contextProvider) {
    return new TwoFactorSettingsServerDataHelper(twoFactorListApi, accountSummaryApi, contextProvider);
  }
}
