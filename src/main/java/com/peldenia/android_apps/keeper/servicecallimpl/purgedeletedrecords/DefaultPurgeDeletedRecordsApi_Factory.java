/*
 * Builds DefaultPurgeDeletedRecordsApi objects for Dagger from two providers, a KeeperJsonRestApi
 * and an ApiCommandInterface. create() and the constructor only store the providers. get() reads
 * both and passes the values to newInstance, which can also be called directly when both
 * dependencies are already at hand.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.purgedeletedrecords;

import com.peldenia.android_apps.keeper.servicecallapi.ApiCommandInterface;
import com.peldenia.android_apps.keeper.servicecallapi.KeeperJsonRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultPurgeDeletedRecordsApi_Factory implements Factory<DefaultPurgeDeletedRecordsApi> {
  private final Provider<KeeperJsonRestApi> apiProvider;

  private final Provider<ApiCommandInterface> apiCommandInterfaceProvider;

  public DefaultPurgeDeletedRecordsApi_Factory(Provider<KeeperJsonRestApi> apiProvider,
      Provider<ApiCommandInterface> apiCommandInterfaceProvider) {
    this.apiProvider = apiProvider;
    this.apiCommandInterfaceProvider = apiCommandInterfaceProvider;
  }

  @Override
  public DefaultPurgeDeletedRecordsApi get() {
    // Java evaluates arguments left to right, so the JSON REST API is obtained before the command
    // interface. Every call returns a new object.
    return newInstance(apiProvider.get(), apiCommandInterfaceProvider.get());
  }

  public static DefaultPurgeDeletedRecordsApi_Factory create(Provider<KeeperJsonRestApi> apiProvider,
      Provider<ApiCommandInterface> apiCommandInterfaceProvider) {
    return new DefaultPurgeDeletedRecordsApi_Factory(apiProvider, apiCommandInterfaceProvider);
  }

  public static DefaultPurgeDeletedRecordsApi newInstance(KeeperJsonRestApi api,
      ApiCommandInterface apiCommandInterface) {
    return new DefaultPurgeDeletedRecordsApi(api, apiCommandInterface);
  }
}
