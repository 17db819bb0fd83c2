/*
 * Supplies DefaultAccountRecoverySetupApi objects to a Dagger graph by resolving a KeeperRestApi
 * from its provider and passing it to the constructor.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.accountrecovery;

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultAccountRecoverySetupApi_Factory implements Factory<DefaultAccountRecoverySetupApi> {
  private final Provider<KeeperRestApi> apiProvider;

  public DefaultAccountRecoverySetupApi_Factory(Provider<KeeperRestApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DefaultAccountRecoverySetupApi get() {
    return newInstance(apiProvider.get());
  }

  public static DefaultAccountRecoverySetupApi_Factory create(Provider<KeeperRestApi> apiProvider) {
    return new DefaultAccountRecoverySetupApi_Factory(apiProvider);
  }

  /**
   * Lets callers build the object from a KeeperRestApi they already hold, without the provider.
   * get also routes through here, so both paths construct it the same way.
   */
  public static DefaultAccountRecoverySetupApi newInstance(KeeperRestApi api) {
    return new DefaultAccountRecoverySetupApi(api);
  }
}
