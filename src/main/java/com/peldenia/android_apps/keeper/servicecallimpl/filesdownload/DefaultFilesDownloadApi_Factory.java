/*
 * Constructs DefaultFilesDownloadApi instances: get() pulls a KeeperRestApi from the stored
 * provider and passes it to newInstance, which calls the constructor with it.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.filesdownload;

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultFilesDownloadApi_Factory implements Factory<DefaultFilesDownloadApi> {
  private final Provider<KeeperRestApi> apiProvider;

  public DefaultFilesDownloadApi_Factory(Provider<KeeperRestApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DefaultFilesDownloadApi get() {
    return newInstance(apiProvider.get());
  }

  /**
   * Stores the provider without calling it, so no KeeperRestApi is requested until get() runs.
   */
  public static DefaultFilesDownloadApi_Factory create(Provider<KeeperRestApi> apiProvider) {
    return new DefaultFilesDownloadApi_Factory(apiProvider);
  }

  public static DefaultFilesDownloadApi newInstance(KeeperRestApi api) {
    return new DefaultFilesDownloadApi(api);
  }
}
