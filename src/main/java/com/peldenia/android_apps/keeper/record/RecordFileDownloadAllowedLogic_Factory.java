/*
 * Dagger factory that builds a RecordFileDownloadAllowedLogic each time get is called, pulling an
 * AccountTypeFacade from its provider at that moment. create wraps a provider into a factory, and
 * newInstance builds the logic directly from a facade the caller already holds.
 */
package com.peldenia.android_apps.keeper.record;

import com.peldenia.android_apps.keeper.common.account.AccountTypeFacade;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordFileDownloadAllowedLogic_Factory implements Factory<RecordFileDownloadAllowedLogic> {
  private final Provider<AccountTypeFacade> accountTypeFacadeProvider;

  public RecordFileDownloadAllowedLogic_Factory(Provider<AccountTypeFacade> accountTypeFacadeProvider) {
    this.accountTypeFacadeProvider = accountTypeFacadeProvider;
  }

  @Override
  public RecordFileDownloadAllowedLogic get() {
    // Each call asks the provider again, and no instance is cached here.
    return newInstance(accountTypeFacadeProvider.get());
  }

  public static RecordFileDownloadAllowedLogic_Factory create(
      Provider<AccountTypeFacade> accountTypeFacadeProvider) {
    return new RecordFileDownloadAllowedLogic_Factory(accountTypeFacadeProvider);
  }

  public static RecordFileDownloadAllowedLogic newInstance(
      AccountTypeFacade accountTypeFacade) {
    return new RecordFileDownloadAllowedLogic(accountTypeFacade);
  }
}
