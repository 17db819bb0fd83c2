/*
 * Exposes DefaultGetEnterprisePublicKeyApi under the GetEnterprisePublicKeyApi interface by
 * passing the concrete instance through
 * GetEnterprisePublicKeyModule.INSTANCE.providesGetEnterprisePublicKey. get() resolves the
 * concrete instance from its provider, calls the static provides method and returns whatever the
 * module hands back.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di;

import com.peldenia.android_apps.keeper.servicecallapi.enterprisepublickey.GetEnterprisePublicKeyApi;
import com.peldenia.android_apps.keeper.servicecallimpl.enterprisepublickey.DefaultGetEnterprisePublicKeyApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GetEnterprisePublicKeyModule_ProvidesGetEnterprisePublicKeyFactory implements Factory<GetEnterprisePublicKeyApi> {
  /**
   * Source of the concrete implementation. Whether each call returns a new or a shared object
   * depends on how that binding is scoped in the graph, not on this factory.
   */
  private final Provider<DefaultGetEnterprisePublicKeyApi> getEnterprisePublicKeyApiProvider;

  public GetEnterprisePublicKeyModule_ProvidesGetEnterprisePublicKeyFactory(
      Provider<DefaultGetEnterprisePublicKeyApi> getEnterprisePublicKeyApiProvider) {
    this.getEnterprisePublicKeyApiProvider = getEnterprisePublicKeyApiProvider;
  }

  @Override
  public GetEnterprisePublicKeyApi get() {
    return providesGetEnterprisePublicKey(getEnterprisePublicKeyApiProvider.get());
  }

  public static GetEnterprisePublicKeyModule_ProvidesGetEnterprisePublicKeyFactory create(
      Provider<DefaultGetEnterprisePublicKeyApi> getEnterprisePublicKeyApiProvider) {
    return new GetEnterprisePublicKeyModule_ProvidesGetEnterprisePublicKeyFactory(getEnterprisePublicKeyApiProvider);
  }

  /**
   * A null from the module is turned into a NullPointerException here rather than being passed on
   * to callers.
   */
  public static GetEnterprisePublicKeyApi providesGetEnterprisePublicKey(
      DefaultGetEnterprisePublicKeyApi getEnterprisePublicKeyApi) {
    return Preconditions.checkNotNullFromProvides(GetEnterprisePublicKeyModule.INSTANCE.providesGetEnterprisePublicKey(getEnterprisePublicKeyApi));
  }
}
