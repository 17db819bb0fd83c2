/*
 * Supplies DefaultTwoFactorDeleteApi objects through Dagger's Factory interface: get pulls a
 * KeeperRestApi from the stored provider and hands it to the static newInstance, so injected and
 * direct callers share one construction path.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.twofactordelete;

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class DefaultTwoFactorDeleteApi_Factory implements Factory<DefaultTwoFactorDeleteApi> {
  private final Provider<KeeperRestApi> apiProvider;

  public DefaultTwoFactorDeleteApi_Factory(Provider<KeeperRestApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DefaultTwoFactorDeleteApi get() {
    // The provider is queried again on each call.
    return newInstance(apiProvider.get());
  }

  public static DefaultTwoFactorDeleteApi_Factory create(Provider<KeeperRestApi> apiProvider) {
    return new DefaultTwoFactorDeleteApi_Factory(apiProvider);
  }

  public static DefaultTwoFactorDeleteApi newInstance(KeeperRestApi api) {
    return new DefaultTwoFactorDeleteApi(api);
  }
}
