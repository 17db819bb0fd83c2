/*
 * Creates DefaultTwoFactorDuoStatusApi objects for dependency injection: create wraps a
 * KeeperRestApi provider in a factory, and get resolves that provider and constructs through
 * newInstance.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.twofactorduostatus;

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class DefaultTwoFactorDuoStatusApi_Factory implements Factory<DefaultTwoFactorDuoStatusApi> {
  private final Provider<KeeperRestApi> apiProvider;

  public DefaultTwoFactorDuoStatusApi_Factory(Provider<KeeperRestApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DefaultTwoFactorDuoStatusApi get() {
    // Each call returns a fresh object; whether the KeeperRestApi passed in is shared depends on
    // how its provider is bound.
    return newInstance(apiProvider.get());
  }

  public static DefaultTwoFactorDuoStatusApi_Factory create(Provider<KeeperRestApi> apiProvider) {
    return new DefaultTwoFactorDuoStatusApi_Factory(apiProvider);
  }

  public static DefaultTwoFactorDuoStatusApi newInstance(KeeperRestApi api) {
    return new DefaultTwoFactorDuoStatusApi(api);
  }
}
