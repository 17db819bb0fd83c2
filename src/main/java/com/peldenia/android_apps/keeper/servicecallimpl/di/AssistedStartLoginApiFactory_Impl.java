/*
 * Builds an AssistedStartLoginApi for whatever KeeperRestApi the caller passes, by forwarding it
 * to the held AssistedStartLoginApi_Factory. The static create exposes one instance of this class
 * as a Provider through InstanceFactory, so all injections of AssistedStartLoginApiFactory share
 * it.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;
import com.peldenia.android_apps.keeper.servicecallimpl.startlogin.AssistedStartLoginApi;
import com.peldenia.android_apps.keeper.servicecallimpl.startlogin.AssistedStartLoginApi_Factory;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class AssistedStartLoginApiFactory_Impl implements AssistedStartLoginApiFactory {
  private final AssistedStartLoginApi_Factory delegateFactory;

  AssistedStartLoginApiFactory_Impl(AssistedStartLoginApi_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AssistedStartLoginApi create(KeeperRestApi keeperRestApi) {
    // Each call yields whatever the delegate returns for that KeeperRestApi; nothing is cached
    // here.
    return delegateFactory.get(keeperRestApi);
  }

  public static Provider<AssistedStartLoginApiFactory> create(
      AssistedStartLoginApi_Factory delegateFactory) {
    return InstanceFactory.create(new AssistedStartLoginApiFactory_Impl(delegateFactory));
  }
}
