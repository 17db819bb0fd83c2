/*
 * Supplies DefaultTwoFactorSendPushApi objects through Dagger's Factory interface, holding a
 * KeeperRestApi provider that get resolves and passes to newInstance.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.twofactorpush;

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class DefaultTwoFactorSendPushApi_Factory implements Factory<DefaultTwoFactorSendPushApi> {
  private final Provider<KeeperRestApi> apiProvider;

  public DefaultTwoFactorSendPushApi_Factory(Provider<KeeperRestApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DefaultTwoFactorSendPushApi get() {
    // The provider is called once per get, and the result goes straight into a new object.
    return newInstance(apiProvider.get());
  }

  public static DefaultTwoFactorSendPushApi_Factory create(Provider<KeeperRestApi> apiProvider) {
    return new DefaultTwoFactorSendPushApi_Factory(apiProvider);
  }

  /**
   * Direct construction path that get also uses.
   */
  public static DefaultTwoFactorSendPushApi newInstance(KeeperRestApi api) {
    return new DefaultTwoFactorSendPushApi(api);
  }
}
