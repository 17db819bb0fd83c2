/*
 * Builds a new AccountRecoveryStatusProvider from an Android Context on every get(). create wraps
 * a Context provider, and newInstance builds directly from a Context that is already available.
 */
package com.peldenia.android_apps.keeper.accountrecoveryapi;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountRecoveryStatusProvider_Factory implements Factory<AccountRecoveryStatusProvider> {
  private final Provider<Context> contextProvider;

  public AccountRecoveryStatusProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AccountRecoveryStatusProvider get() {
    // The Context provider is queried on every call, not once when the factory is made.
    return newInstance(contextProvider.get());
  }

  public static AccountRecoveryStatusProvider_Factory create(Provider<Context> contextProvider) {
    return new AccountRecoveryStatusProvider_Factory(contextProvider);
  }

  public static AccountRecoveryStatusProvider newInstance(Context context) {
    return new AccountRecoveryStatusProvider(context);
  }
}
