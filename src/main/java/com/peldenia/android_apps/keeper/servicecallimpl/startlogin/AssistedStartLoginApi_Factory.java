/*
 * Makes AssistedStartLoginApi objects whose KeeperRestApi is chosen by the caller while the
 * LoginResponseCacher comes from an injected provider. Unlike the sibling factories it does not
 * implement Factory, because get needs that argument.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.startlogin;

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;
import com.peldenia.android_apps.keeper.servicecallapi.LoginResponseCacher;

import javax.inject.Provider;

public final class AssistedStartLoginApi_Factory {
  private final Provider<LoginResponseCacher> loginResponseCacherProvider;

  public AssistedStartLoginApi_Factory(Provider<LoginResponseCacher> loginResponseCacherProvider) {
    this.loginResponseCacherProvider = loginResponseCacherProvider;
  }

  /**
   * The api argument is passed through unchanged and unchecked to the constructor; only the cacher
   * is resolved here, once per call.
   */
  public AssistedStartLoginApi get(KeeperRestApi api) {
    return newInstance(api, loginResponseCacherProvider.get());
  }

  public static AssistedStartLoginApi_Factory create(
      Provider<LoginResponseCacher> loginResponseCacherProvider) {
    return new AssistedStartLoginApi_Factory(loginResponseCacherProvider);
  }

  public static AssistedStartLoginApi newInstance(KeeperRestApi api,
      LoginResponseCacher loginResponseCacher) {
    return new AssistedStartLoginApi(api, loginResponseCacher);
  }
}
