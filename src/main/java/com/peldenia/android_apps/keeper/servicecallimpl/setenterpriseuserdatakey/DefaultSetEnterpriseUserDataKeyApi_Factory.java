/*
 * Yields DefaultSetEnterpriseUserDataKeyApi instances for Dagger by resolving a stored
 * KeeperRestApi provider on each get call and passing the result to the constructor through
 * newInstance.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.setenterpriseuserdatakey;

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultSetEnterpriseUserDataKeyApi_Factory implements Factory<DefaultSetEnterpriseUserDataKeyApi> {
  private final Provider<KeeperRestApi> apiProvider;

  public DefaultSetEnterpriseUserDataKeyApi_Factory(Provider<KeeperRestApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DefaultSetEnterpriseUserDataKeyApi get() {
    return newInstance(apiProvider.get());
  }

  /**
   * Does the same as the public constructor, giving a static entry point that takes the single
   * provider.
   */
  public static DefaultSetEnterpriseUserDataKeyApi_Factory create(Provider<KeeperRestApi> apiProvider) {
    return new DefaultSetEnterpriseUserDataKeyApi_Factory(apiProvider);
  }

  public static DefaultSetEnterpriseUserDataKeyApi newInstance(KeeperRestApi api) {
    return new DefaultSetEnterpriseUserDataKeyApi(api);
  }
}
