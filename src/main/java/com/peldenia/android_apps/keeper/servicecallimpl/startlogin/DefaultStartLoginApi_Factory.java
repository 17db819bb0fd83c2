/*
 * Supplies DefaultStartLoginApi objects that take both a KeeperRestApi and a LoginResponseCacher
 * from providers. It is the fully injected counterpart of AssistedStartLoginApi_Factory in the
 * same package: here the REST client comes from the graph instead of being passed to get. Each get
 * resolves both providers and builds a new object.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.startlogin;

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;
import com.peldenia.android_apps.keeper.servicecallapi.LoginResponseCacher;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultStartLoginApi_Factory implements Factory<DefaultStartLoginApi> {
  private final Provider<KeeperRestApi> keeperRestApiProvider;

  private final Provider<LoginResponseCacher> loginResponseCacherProvider;

  public DefaultStartLoginApi_Factory(Provider<KeeperRestApi> keeperRestApiProvider,
      Provider<LoginResponseCacher> loginResponseCacherProvider) {
    this.keeperRestApiProvider = keeperRestApiProvider;
    this.loginResponseCacherProvider = loginResponseCacherProvider;
  }

  @Override
  public DefaultStartLoginApi get() {
    // The REST client is resolved before the cacher, and the pair is passed in constructor order.
    return newInstance(keeperRestApiProvider.get(), loginResponseCacherProvider.get());
  }

  public static DefaultStartLoginApi_Factory create(
      Provider<KeeperRestApi> keeperRestApiProvider,
      Provider<LoginResponseCacher> loginResponseCacherProvider) {
    return new DefaultStartLoginApi_Factory(keeperRestApiProvider, loginResponseCacherProvider);
  }

  public static DefaultStartLoginApi newInstance(KeeperRestApi keeperRestApi,
      LoginResponseCacher loginResponseCacher) {
    return new DefaultStartLoginApi(keeperRestApi, loginResponseCacher);
  }
}
