/*
 * Builds DefaultGetDeletedRecordsApi objects for Dagger injection from two providers, one for
 * KeeperJsonRestApi and one for ApiCommandInterface. The factory holds both providers and reads
 * them only inside get(), which passes the values to newInstance, the one place here that calls
 * the constructor.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.getdeletedrecords;

import com.peldenia.android_apps.keeper.servicecallapi.ApiCommandInterface;
import com.peldenia.android_apps.keeper.servicecallapi.KeeperJsonRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultGetDeletedRecordsApi_Factory implements Factory<DefaultGetDeletedRecordsApi> {
  private final Provider<KeeperJsonRestApi> apiProvider;

  private final Provider<ApiCommandInterface> apiCommandInterfaceProvider;

  public DefaultGetDeletedRecordsApi_Factory(Provider<KeeperJsonRestApi> apiProvider,
      Provider<ApiCommandInterface> apiCommandInterfaceProvider) {
    this.apiProvider = apiProvider;
    this.apiCommandInterfaceProvider = apiCommandInterfaceProvider;
  }

  @Override
  public DefaultGetDeletedRecordsApi get() {
    // Both providers are queried on every call, the REST API first, and nothing is cached, so each
    // call builds a fresh object.
    return newInstance(apiProvider.get(), apiCommandInterfaceProvider.get());
  }

  public static DefaultGetDeletedRecordsApi_Factory create(Provider<KeeperJsonRestApi> apiProvider,
      Provider<ApiCommandInterface> apiCommandInterfaceProvider) {
    return new DefaultGetDeletedRecordsApi_Factory(apiProvider, apiCommandInterfaceProvider);
  }

  public static DefaultGetDeletedRecordsApi newInstance(KeeperJsonRestApi api,
      ApiCommandInterface apiCommandInterface) {
    return new DefaultGetDeletedRecordsApi(api, apiCommandInterface);
  }
}
