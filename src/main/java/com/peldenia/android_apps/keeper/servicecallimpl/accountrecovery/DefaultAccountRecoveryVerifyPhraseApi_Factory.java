/*
 * Produces DefaultAccountRecoveryVerifyPhraseApi instances for a Dagger graph from the
 * KeeperRestApi that the held provider returns.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.accountrecovery;

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultAccountRecoveryVerifyPhraseApi_Factory implements Factory<DefaultAccountRecoveryVerifyPhraseApi> {
  private final Provider<KeeperRestApi> apiProvider;

  public DefaultAccountRecoveryVerifyPhraseApi_Factory(Provider<KeeperRestApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DefaultAccountRecoveryVerifyPhraseApi get() {
    return newInstance(apiProvider.get());
  }

  /**
   * create only wraps the provider and does not resolve it, so no KeeperRestApi is requested until
   * get runs. A dependency that cannot be supplied therefore fails at get, not here.
   */
  public static DefaultAccountRecoveryVerifyPhraseApi_Factory create(
      Provider<KeeperRestApi> apiProvider) {
    return new DefaultAccountRecoveryVerifyPhraseApi_Factory(apiProvider);
  }

  public static DefaultAccountRecoveryVerifyPhraseApi newInstance(KeeperRestApi api) {
    return new DefaultAccountRecoveryVerifyPhraseApi(api);
  }
}
