/*
 * Assembles DefaultShareAccountApi objects from a KeeperJsonRestApi and an ApiCommandInterface,
 * both held as providers. The constructor and create only store them; get resolves both on each
 * call, JSON client first, and passes them to newInstance, which constructs the object.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.shareaccount;

import com.peldenia.android_apps.keeper.servicecallapi.ApiCommandInterface;
import com.peldenia.android_apps.keeper.servicecallapi.KeeperJsonRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultShareAccountApi_Factory implements Factory<DefaultShareAccountApi> {
  private final Provider<KeeperJsonRestApi> apiProvider;

  private final Provider<ApiCommandInterface> apiCommandProvider;

  public DefaultShareAccountApi_Factory(Provider<KeeperJsonRestApi> apiProvider,
      Provider<ApiCommandInterface> apiCommandProvider) {
    this.apiProvider = apiProvider;
    this.apiCommandProvider = apiCommandProvider;
  }

  @Override
  public DefaultShareAccountApi get() {
    return newInstance(apiProvider.get(), apiCommandProvider.get());
  }

  public static DefaultShareAccountApi_Factory create(Provider<KeeperJsonRestApi> apiProvider,
      Provider<ApiCommandInterface> apiCommandProvider) {
    return new DefaultShareAccountApi_Factory(apiProvider, apiCommandProvider);
  }

  /**
   * Usable without the factory when both dependencies are already at hand; each call returns a new
   * DefaultShareAccountApi.
   */
  public static DefaultShareAccountApi newInstance(KeeperJsonRestApi api,
      ApiCommandInterface apiCommand) {
    return new DefaultShareAccountApi(api, apiCommand);
  }
}
