/*
 * Supplies PaymentCardScannerViewModel instances to the dependency graph. get() pulls a
 * CoroutineContextProvider from its provider on every call and builds a new view model with it.
 * create wraps a provider, and newInstance builds from a value already resolved.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.presentation;

import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentCardScannerViewModel_Factory implements Factory<PaymentCardScannerViewModel> {
  private final Provider<CoroutineContextProvider> contextProvider;

  public PaymentCardScannerViewModel_Factory(Provider<CoroutineContextProvider> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PaymentCardScannerViewModel get() {
    return newInstance(contextProvider.get());
  }

  public static PaymentCardScannerViewModel_Factory create(
      Provider<CoroutineContextProvider> contextProvider) {
    return new PaymentCardScannerViewModel_Factory(contextProvider);
  }

  public static PaymentCardScannerViewModel newInstance(CoroutineContextProvider contextProvider) {
    return new PaymentCardScannerViewModel(contextProvider);
  }
}
