/*
 * Hands Dagger DefaultRecordAddApi instances. newInstance builds each one from the
 * KeeperJsonRestApi that the stored provider yields when get() is called.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.record;

import com.peldenia.android_apps.keeper.servicecallapi.KeeperJsonRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultRecordAddApi_Factory implements Factory<DefaultRecordAddApi> {
  private final Provider<KeeperJsonRestApi> apiProvider;

  public DefaultRecordAddApi_Factory(Provider<KeeperJsonRestApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DefaultRecordAddApi get() {
    // Nothing is cached here, so every call fetches from the provider and constructs a new object.
    return newInstance(apiProvider.get());
  }

  public static DefaultRecordAddApi_Factory create(Provider<KeeperJsonRestApi> apiProvider) {
    return new DefaultRecordAddApi_Factory(apiProvider);
  }

  public static DefaultRecordAddApi newInstance(KeeperJsonRestApi api) {
    return new DefaultRecordAddApi(api);
  }
}
