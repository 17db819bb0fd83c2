/*
 * Supplies DefaultMasterPasswordRecoveryVerificationV2Api objects to a Dagger graph by resolving a
 * KeeperRestApi from the stored provider and passing it to the constructor.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.accountrecovery;

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultMasterPasswordRecoveryVerificationV2Api_Factory implements Factory<DefaultMasterPasswordRecoveryVerificationV2Api> {
  private final Provider<KeeperRestApi> apiProvider;

  public DefaultMasterPasswordRecoveryVerificationV2Api_Factory(
      Provider<KeeperRestApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DefaultMasterPasswordRecoveryVerificationV2Api get() {
    // A new object is constructed on each call, and the KeeperRestApi is read from the provider
    // each time. Nothing is cached in this factory, so any reuse of the result must come from
    // outside it.
    return newInstance(apiProvider.get());
  }

  public static DefaultMasterPasswordRecoveryVerificationV2Api_Factory create(
      Provider<KeeperRestApi> apiProvider) {
    return new DefaultMasterPasswordRecoveryVerificationV2Api_Factory(apiProvider);
  }

  public static DefaultMasterPasswordRecoveryVerificationV2Api newInstance(KeeperRestApi api) {
    return new DefaultMasterPasswordRecoveryVerificationV2Api(api);
  }
}
