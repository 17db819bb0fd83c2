/*
 * Creates ExistingOneTimeShareApiDefault objects for Dagger. get() asks the stored KeeperRestApi
 * provider for a value and forwards it to newInstance, which calls the constructor.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.onetimeshare;

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExistingOneTimeShareApiDefault_Factory implements Factory<ExistingOneTimeShareApiDefault> {
  private final Provider<KeeperRestApi> apiProvider;

  public ExistingOneTimeShareApiDefault_Factory(Provider<KeeperRestApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ExistingOneTimeShareApiDefault get() {
    // The provider is consulted on every call and the result is not kept, so two calls yield two
    // separate objects.
    return newInstance(apiProvider.get());
  }

  public static ExistingOneTimeShareApiDefault_Factory create(Provider<KeeperRestApi> apiProvider) {
    return new ExistingOneTimeShareApiDefault_Factory(apiProvider);
  }

  public static ExistingOneTimeShareApiDefault newInstance(KeeperRestApi api) {
    return new ExistingOneTimeShareApiDefault(api);
  }
}
