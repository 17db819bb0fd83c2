/*
 * Dagger factory for TwoFactorFeatureApiImpl. It stores a Provider of a Context and, on each
 * get(), resolves that Context and passes it to the implementation's constructor through
 * newInstance.
 */
package com.peldenia.android_apps.keeper.twofactorimpl.setup.frequency;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TwoFactorFeatureApiImpl_Factory implements Factory<TwoFactorFeatureApiImpl> {
  /**
   * The Context type alone does not decide which Context arrives; the binding chosen for this
   * provider does.
   */
  private final Provider<Context> appContextProvider;

  public TwoFactorFeatureApiImpl_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public TwoFactorFeatureApiImpl get() {
    return newInstance(appContextProvider.get());
  }

  public static TwoFactorFeatureApiImpl_Factory create(Provider<Context> appContextProvider) {
    return new TwoFactorFeatureApiImpl_Factory(appContextProvider);
  }

  public static TwoFactorFeatureApiImpl newInstance(Context appContext) {
    return new TwoFactorFeatureApiImpl(appContext);
  }
}
