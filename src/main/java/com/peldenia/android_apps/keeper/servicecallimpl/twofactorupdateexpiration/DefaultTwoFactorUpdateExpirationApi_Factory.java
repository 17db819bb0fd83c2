/*
 * Creates DefaultTwoFactorUpdateExpirationApi objects for dependency injection: create stores a
 * KeeperRestApi provider, and each get resolves it and builds the object through newInstance.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.twofactorupdateexpiration;

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class DefaultTwoFactorUpdateExpirationApi_Factory implements Factory<DefaultTwoFactorUpdateExpirationApi> {
  private final Provider<KeeperRestApi> apiProvider;

  public DefaultTwoFactorUpdateExpirationApi_Factory(Provider<KeeperRestApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DefaultTwoFactorUpdateExpirationApi get() {
    // A fresh object per call; this factory keeps no reference to what it returns.
    return newInstance(apiProvider.get());
  }

  public static DefaultTwoFactorUpdateExpirationApi_Factory create(
      Provider<KeeperRestApi> apiProvider) {
    return new DefaultTwoFactorUpdateExpirationApi_Factory(apiProvider);
  }

  /**
   * Static, so callers can build the object without a factory.
   */
  public static DefaultTwoFactorUpdateExpirationApi newInstance(KeeperRestApi api) {
    return new DefaultTwoFactorUpdateExpirationApi(api);
  }
}
