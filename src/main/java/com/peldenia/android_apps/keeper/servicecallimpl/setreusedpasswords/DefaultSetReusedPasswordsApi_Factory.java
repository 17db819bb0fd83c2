/*
 * Builds DefaultSetReusedPasswordsApi objects by resolving a KeeperRestApi provider when get is
 * called and passing the result through newInstance, so one factory can serve many requests.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.setreusedpasswords;

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultSetReusedPasswordsApi_Factory implements Factory<DefaultSetReusedPasswordsApi> {
  /**
   * Kept as a provider, not a value, so resolution waits until get and follows whatever scoping
   * its binding has.
   */
  private final Provider<KeeperRestApi> apiProvider;

  public DefaultSetReusedPasswordsApi_Factory(Provider<KeeperRestApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DefaultSetReusedPasswordsApi get() {
    return newInstance(apiProvider.get());
  }

  public static DefaultSetReusedPasswordsApi_Factory create(Provider<KeeperRestApi> apiProvider) {
    return new DefaultSetReusedPasswordsApi_Factory(apiProvider);
  }

  public static DefaultSetReusedPasswordsApi newInstance(KeeperRestApi api) {
    return new DefaultSetReusedPasswordsApi(api);
  }
}
