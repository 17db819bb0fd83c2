/*
 * Creates DefaultTwoFactorAddApi instances for Dagger: the stored KeeperRestApi provider is
 * resolved on each get call and the result goes to newInstance, which calls the constructor.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.twofactoradd;

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultTwoFactorAddApi_Factory implements Factory<DefaultTwoFactorAddApi> {
  private final Provider<KeeperRestApi> apiProvider;

  public DefaultTwoFactorAddApi_Factory(Provider<KeeperRestApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DefaultTwoFactorAddApi get() {
    return newInstance(apiProvider.get());
  }

  public static DefaultTwoFactorAddApi_Factory create(Provider<KeeperRestApi> apiProvider) {
    // Does the same as the public constructor, giving a static entry point that takes the single
    // provider.
    return new DefaultTwoFactorAddApi_Factory(apiProvider);
  }

  public static DefaultTwoFactorAddApi newInstance(KeeperRestApi api) {
    return new DefaultTwoFactorAddApi(api);
  }
}
