/*
 * Supplies AddOneTimeShareApiDefault instances to Dagger. get() pulls a KeeperRestApi from the
 * held provider and hands it to newInstance.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.onetimeshare;

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddOneTimeShareApiDefault_Factory implements Factory<AddOneTimeShareApiDefault> {
  private final Provider<KeeperRestApi> apiProvider;

  public AddOneTimeShareApiDefault_Factory(Provider<KeeperRestApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public AddOneTimeShareApiDefault get() {
    return newInstance(apiProvider.get());
  }

  public static AddOneTimeShareApiDefault_Factory create(Provider<KeeperRestApi> apiProvider) {
    return new AddOneTimeShareApiDefault_Factory(apiProvider);
  }

  /**
   * Takes a ready KeeperRestApi and skips the provider, so a caller that already holds the API can
   * build the object directly.
   */
  public static AddOneTimeShareApiDefault newInstance(KeeperRestApi api) {
    return new AddOneTimeShareApiDefault(api);
  }
}
