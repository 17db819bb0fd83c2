/*
 * Builds DefaultGetSecurityQuestionApi objects for Dagger. The constructor stores a KeeperRestApi
 * provider, and get pulls a KeeperRestApi from it on each call and passes it to newInstance, so
 * every get returns a new instance.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.accountrecovery;

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultGetSecurityQuestionApi_Factory implements Factory<DefaultGetSecurityQuestionApi> {
  private final Provider<KeeperRestApi> apiProvider;

  public DefaultGetSecurityQuestionApi_Factory(Provider<KeeperRestApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DefaultGetSecurityQuestionApi get() {
    // The provider is read here rather than in the constructor, so each call gets whatever
    // KeeperRestApi the provider hands out at that moment.
    return newInstance(apiProvider.get());
  }

  public static DefaultGetSecurityQuestionApi_Factory create(Provider<KeeperRestApi> apiProvider) {
    return new DefaultGetSecurityQuestionApi_Factory(apiProvider);
  }

  public static DefaultGetSecurityQuestionApi newInstance(KeeperRestApi api) {
    return new DefaultGetSecurityQuestionApi(api);
  }
}
