/*
 * Dagger factory that presents a DefaultKeeperRestApi as KeeperRestApi through
 * KeeperRestModule.INSTANCE.providesKeeperRestApi.
 */
package com.peldenia.android_apps.keeper.common.di.api;

import com.peldenia.android_apps.keeper.common.api.DefaultKeeperRestApi;
import com.peldenia.android_apps.keeper.servicecallapi.KeeperRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KeeperRestModule_ProvidesKeeperRestApiFactory implements Factory<KeeperRestApi> {
    private final Provider<DefaultKeeperRestApi> keeperRestApiProvider;

    public KeeperRestModule_ProvidesKeeperRestApiFactory(Provider<DefaultKeeperRestApi> keeperRestApiProvider) {
        this.keeperRestApiProvider = keeperRestApiProvider;
    }

    @Override
    public KeeperRestApi get() {
        // The concrete API is fetched from keeperRestApiProvider on every call; this class keeps
        // no instance, so sharing depends on that provider.
        return providesKeeperRestApi(keeperRestApiProvider.get());
    }

    public static KeeperRestModule_ProvidesKeeperRestApiFactory create(Provider<DefaultKeeperRestApi> keeperRestApiProvider) {
        return new KeeperRestModule_ProvidesKeeperRestApiFactory(keeperRestApiProvider);
    }

    public static KeeperRestApi providesKeeperRestApi(DefaultKeeperRestApi keeperRestApi) {
        // The module is used through its static INSTANCE, and a null return is rejected with a
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(KeeperRestModule.INSTANCE.providesKeeperRestApi(keeperRestApi));
    }
}
