/*
 * Supplies AuthenticationDomainHelper instances for Dagger by reading a Context from its provider
 * in get() and passing it to newInstance.
 */
package com.peldenia.android_apps.keeper.autofill_api.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticationDomainHelper_Factory implements Factory<AuthenticationDomainHelper> {
  private final Provider<Context> contextProvider;

  public AuthenticationDomainHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthenticationDomainHelper get() {
    // Each call builds a fresh helper; whether the Context is shared between helpers depends on
    // the provider.
    return newInstance(contextProvider.get());
  }

  public static AuthenticationDomainHelper_Factory create(Provider<Context> contextProvider) {
    return new AuthenticationDomainHelper_Factory(contextProvider);
  }

  public static AuthenticationDomainHelper newInstance(Context context) {
    return new AuthenticationDomainHelper(context);
  }
}
