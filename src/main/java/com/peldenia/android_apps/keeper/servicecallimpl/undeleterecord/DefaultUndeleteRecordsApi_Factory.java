/*
 * Supplies DefaultUndeleteRecordsApi objects for Dagger from two providers, a KeeperJsonRestApi
 * and an ApiCommandInterface. On each get, both are resolved, the JSON API first and the command
 * interface second, and passed to newInstance in that same order, which matches the constructor's
 * parameter order.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.undeleterecord;

import com.peldenia.android_apps.keeper.servicecallapi.ApiCommandInterface;
import com.peldenia.android_apps.keeper.servicecallapi.KeeperJsonRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class DefaultUndeleteRecordsApi_Factory implements Factory<DefaultUndeleteRecordsApi> {
  private final Provider<KeeperJsonRestApi> apiProvider;

  /**
   * Second dependency, paired with the JSON API in every object this factory makes.
   */
  private final Provider<ApiCommandInterface> apiCommandInterfaceProvider;

  public DefaultUndeleteRecordsApi_Factory(Provider<KeeperJsonRestApi> apiProvider,
      Provider<ApiCommandInterface> apiCommandInterfaceProvider) {
    this.apiProvider = apiProvider;
    this.apiCommandInterfaceProvider = apiCommandInterfaceProvider;
  }

  @Override
  public DefaultUndeleteRecordsApi get() {
    // Both providers are queried on every call.
    return newInstance(apiProvider.get(), apiCommandInterfaceProvider.get());
  }

  public static DefaultUndeleteRecordsApi_Factory create(Provider<KeeperJsonRestApi> apiProvider,
      Provider<ApiCommandInterface> apiCommandInterfaceProvider) {
    return new DefaultUndeleteRecordsApi_Factory(apiProvider, apiCommandInterfaceProvider);
  }

  public static DefaultUndeleteRecordsApi newInstance(KeeperJsonRestApi api,
      ApiCommandInterface apiCommandInterface) {
    return new DefaultUndeleteRecordsApi(api, apiCommandInterface);
  }
}
