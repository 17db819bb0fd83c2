/*
 * Creates DefaultValidateCreateUserVerificationCodeApi objects through Dagger's Factory interface:
 * the stored KeeperRestApi provider is resolved in get and its value handed to newInstance, which
 * calls the constructor.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.userverificationcode;

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class DefaultValidateCreateUserVerificationCodeApi_Factory implements Factory<DefaultValidateCreateUserVerificationCodeApi> {
  /**
   * Resolved only when get runs, not when the factory is built.
   */
  private final Provider<KeeperRestApi> keeperRestApiProvider;

  public DefaultValidateCreateUserVerificationCodeApi_Factory(
      Provider<KeeperRestApi> keeperRestApiProvider) {
    this.keeperRestApiProvider = keeperRestApiProvider;
  }

  @Override
  public DefaultValidateCreateUserVerificationCodeApi get() {
    // A new object on every call; the factory holds no instance.
    return newInstance(keeperRestApiProvider.get());
  }

  public static DefaultValidateCreateUserVerificationCodeApi_Factory create(
      Provider<KeeperRestApi> keeperRestApiProvider) {
    return new DefaultValidateCreateUserVerificationCodeApi_Factory(keeperRestApiProvider);
  }

  public static DefaultValidateCreateUserVerificationCodeApi newInstance(
      KeeperRestApi keeperRestApi) {
    return new DefaultValidateCreateUserVerificationCodeApi(keeperRestApi);
  }
}
