/*
 * Builds DefaultRevertRecordsApi objects for Dagger, pulling the KeeperRestApi from a stored
 * provider only when an instance is requested, so each get call constructs a fresh object.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.revertrecords;

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultRevertRecordsApi_Factory implements Factory<DefaultRevertRecordsApi> {
  private final Provider<KeeperRestApi> apiProvider;

  public DefaultRevertRecordsApi_Factory(Provider<KeeperRestApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DefaultRevertRecordsApi get() {
    // The provider is queried here rather than in the constructor, so nothing is resolved until
    // the first request.
    return newInstance(apiProvider.get());
  }

  public static DefaultRevertRecordsApi_Factory create(Provider<KeeperRestApi> apiProvider) {
    return new DefaultRevertRecordsApi_Factory(apiProvider);
  }

  public static DefaultRevertRecordsApi newInstance(KeeperRestApi api) {
    return new DefaultRevertRecordsApi(api);
  }
}
