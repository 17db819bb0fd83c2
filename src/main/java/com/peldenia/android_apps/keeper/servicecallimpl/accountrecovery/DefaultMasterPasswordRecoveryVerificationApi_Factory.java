/*
 * Builds DefaultMasterPasswordRecoveryVerificationApi objects for Dagger. create wraps a
 * KeeperRestApi provider in a factory. Each get then asks that provider for an api and passes it
 * through newInstance, which always constructs a fresh verification api.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.accountrecovery;

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultMasterPasswordRecoveryVerificationApi_Factory implements Factory<DefaultMasterPasswordRecoveryVerificationApi> {
  private final Provider<KeeperRestApi> apiProvider;

  public DefaultMasterPasswordRecoveryVerificationApi_Factory(Provider<KeeperRestApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DefaultMasterPasswordRecoveryVerificationApi get() {
    // The provider is read on every call, so two gets may receive the same or different
    // KeeperRestApi depending on how that provider is scoped.
    return newInstance(apiProvider.get());
  }

  public static DefaultMasterPasswordRecoveryVerificationApi_Factory create(Provider<KeeperRestApi> apiProvider) {
    return new DefaultMasterPasswordRecoveryVerificationApi_Factory(apiProvider);
  }

  /**
   * Static so callers that already hold a KeeperRestApi can build the object without a provider or
   * factory.
   */
  public static DefaultMasterPasswordRecoveryVerificationApi newInstance(KeeperRestApi api) {
    return new DefaultMasterPasswordRecoveryVerificationApi(api);
  }
}
