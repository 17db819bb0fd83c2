/*
 * Turns a DefaultRouterRestApi into the RouterRestApi interface through the single shared
 * RouterRestApiModule INSTANCE, for use while the dependency graph is built.
 */
package com.peldenia.android_apps.keeper.routerservicecallimpl.di;

import com.peldenia.android_apps.keeper.routerservicecallapi.RouterRestApi;
import com.peldenia.android_apps.keeper.routerservicecallimpl.DefaultRouterRestApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public abstract class RouterRestApiModule_ProvidesRouterRestApiFactory implements Factory<RouterRestApi> {
  public static RouterRestApi proxyProvidesRouterRestApi(DefaultRouterRestApi api) {
    // checkNotNullFromProvides throws NullPointerException if the provides method returns null, so
    // no null RouterRestApi reaches its dependents.
    return Preconditions.checkNotNullFromProvides(RouterRestApiModule.INSTANCE.providesRouterRestApi(api));
  }
}
