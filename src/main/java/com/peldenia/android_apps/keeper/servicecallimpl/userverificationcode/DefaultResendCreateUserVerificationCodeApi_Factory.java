/*
 * Builds DefaultResendCreateUserVerificationCodeApi objects for Dagger: create wraps a
 * KeeperRestApi provider, get resolves it on every call, and newInstance runs the constructor with
 * the resolved value, so injected and direct construction share one path.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.userverificationcode;

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class DefaultResendCreateUserVerificationCodeApi_Factory implements Factory<DefaultResendCreateUserVerificationCodeApi> {
  private final Provider<KeeperRestApi> keeperRestApiProvider;

  public DefaultResendCreateUserVerificationCodeApi_Factory(
      Provider<KeeperRestApi> keeperRestApiProvider) {
    this.keeperRestApiProvider = keeperRestApiProvider;
  }

  @Override
  public DefaultResendCreateUserVerificationCodeApi get() {
    // Each call yields a new object; nothing is cached in the factory.
    return newInstance(keeperRestApiProvider.get());
  }

  public static DefaultResendCreateUserVerificationCodeApi_Factory create(
      Provider<KeeperRestApi> keeperRestApiProvider) {
    return new DefaultResendCreateUserVerificationCodeApi_Factory(keeperRestApiProvider);
  }

  /**
   * Callers that already hold a KeeperRestApi can use this without a provider.
   */
  public static DefaultResendCreateUserVerificationCodeApi newInstance(
      KeeperRestApi keeperRestApi) {
    return new DefaultResendCreateUserVerificationCodeApi(keeperRestApi);
  }
}
