/*
 * Supplies DefaultGetDataKeyBackupApi objects to a Dagger graph, constructing each one from a
 * KeeperRestApi taken from its provider.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.accountrecovery;

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultGetDataKeyBackupApi_Factory implements Factory<DefaultGetDataKeyBackupApi> {
  private final Provider<KeeperRestApi> apiProvider;

  public DefaultGetDataKeyBackupApi_Factory(Provider<KeeperRestApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DefaultGetDataKeyBackupApi get() {
    return newInstance(apiProvider.get());
  }

  public static DefaultGetDataKeyBackupApi_Factory create(Provider<KeeperRestApi> apiProvider) {
    return new DefaultGetDataKeyBackupApi_Factory(apiProvider);
  }

  /**
   * The actual construction happens here; get delegates to this method after resolving the
   * provider. Any change to how the object is built belongs in this one method.
   */
  public static DefaultGetDataKeyBackupApi newInstance(KeeperRestApi api) {
    return new DefaultGetDataKeyBackupApi(api);
  }
}
