/*
 * Produces DefaultAccountRecoveryVerifyCodeApi instances for a Dagger graph, pulling one
 * KeeperRestApi from the stored provider for each instance.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.accountrecovery;

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultAccountRecoveryVerifyCodeApi_Factory implements Factory<DefaultAccountRecoveryVerifyCodeApi> {
  private final Provider<KeeperRestApi> apiProvider;

  public DefaultAccountRecoveryVerifyCodeApi_Factory(Provider<KeeperRestApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DefaultAccountRecoveryVerifyCodeApi get() {
    // Each call yields a fresh DefaultAccountRecoveryVerifyCodeApi. The provider is queried every
    // time rather than cached in a field, so its own scope decides whether the KeeperRestApi is
    // reused.
    return newInstance(apiProvider.get());
  }

  public static DefaultAccountRecoveryVerifyCodeApi_Factory create(
      Provider<KeeperRestApi> apiProvider) {
    return new DefaultAccountRecoveryVerifyCodeApi_Factory(apiProvider);
  }

  public static DefaultAccountRecoveryVerifyCodeApi newInstance(KeeperRestApi api) {
    return new DefaultAccountRecoveryVerifyCodeApi(api);
  }
}
