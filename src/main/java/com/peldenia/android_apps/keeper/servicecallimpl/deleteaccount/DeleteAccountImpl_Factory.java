/*
 * Supplies DeleteAccountImpl objects to a Dagger graph, constructing each one from the
 * KeeperRestApi that its provider returns.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.deleteaccount;

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteAccountImpl_Factory implements Factory<DeleteAccountImpl> {
  private final Provider<KeeperRestApi> apiProvider;

  public DeleteAccountImpl_Factory(Provider<KeeperRestApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DeleteAccountImpl get() {
    // Resolves the provider and constructs through newInstance, so every call gives a new
    // DeleteAccountImpl even when the provider hands back the same KeeperRestApi.
    return newInstance(apiProvider.get());
  }

  public static DeleteAccountImpl_Factory create(Provider<KeeperRestApi> apiProvider) {
    return new DeleteAccountImpl_Factory(apiProvider);
  }

  public static DeleteAccountImpl newInstance(KeeperRestApi api) {
    return new DeleteAccountImpl(api);
  }
}
