/*
 * Dagger factory that exposes a DefaultKeeperJsonRestApi as KeeperJsonRestApi by passing it to
 * KeeperRestModule.INSTANCE.providesKeeperJsonRestApi.
 */
package com.peldenia.android_apps.keeper.common.di.api;

import com.peldenia.android_apps.keeper.common.api.DefaultKeeperJsonRestApi;
import com.peldenia.android_apps.keeper.servicecallapi.KeeperJsonRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KeeperRestModule_ProvidesKeeperJsonRestApiFactory implements Factory<KeeperJsonRestApi> {
    /**
     * Only the provider is stored, because the module is reached through its static INSTANCE
     * field, so no module object is passed to the constructor or to create.
     */
    private final Provider<DefaultKeeperJsonRestApi> keeperJsonRestApiProvider;

    public KeeperRestModule_ProvidesKeeperJsonRestApiFactory(
            Provider<DefaultKeeperJsonRestApi> keeperJsonRestApiProvider) {
        this.keeperJsonRestApiProvider = keeperJsonRestApiProvider;
    }

    @Override
    public KeeperJsonRestApi get() {
        // The provider is asked again on each get, so this class adds no caching.
        return providesKeeperJsonRestApi(keeperJsonRestApiProvider.get());
    }

    public static KeeperRestModule_ProvidesKeeperJsonRestApiFactory create(
            Provider<DefaultKeeperJsonRestApi> keeperJsonRestApiProvider) {
        return new KeeperRestModule_ProvidesKeeperJsonRestApiFactory(keeperJsonRestApiProvider);
    }

    public static KeeperJsonRestApi providesKeeperJsonRestApi(DefaultKeeperJsonRestApi keeperJsonRestApi) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(KeeperRestModule.INSTANCE.providesKeeperJsonRestApi(keeperJsonRestApi));
    }
}
