/*
 * Collects the Dagger bindings for the two-factor service calls. Every provider method takes an
 * implementation that Dagger has already built and returns it as its interface, so none of them
 * adds logic or state, and no call order matters. TwoFactorListApi is the one interface with
 * several providers here: two are fed by DefaultTwoFactorListApi and one by
 * CachingTwoFactorListApi, and none of them carries a qualifier.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.settwofactorauth.SetTwoFactorAuthApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactoradd.TwoFactorAddApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactoraddvalidate.TwoFactorAddValidateApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactordelete.TwoFactorDeleteApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorduostatus.TwoFactorDuoStatusApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorlist.TwoFactorListApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorpush.TwoFactorSendPushApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorsendduo.TwoFactorSendDuoApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorupdateexpiration.TwoFactorUpdateExpirationApi
import com.peldenia.android_apps.keeper.servicecallapi.twofactorvalidate.TwoFactorValidateApi
import com.peldenia.android_apps.keeper.servicecallimpl.settwofactorauth.DefaultSetTwoFactorAuthApi
import com.peldenia.android_apps.keeper.servicecallimpl.twofactoradd.DefaultTwoFactorAddApi
import com.peldenia.android_apps.keeper.servicecallimpl.twofactoraddvalidate.DefaultTwoFactorAddValidateApi
import com.peldenia.android_apps.keeper.servicecallimpl.twofactordelete.DefaultTwoFactorDeleteApi
import com.peldenia.android_apps.keeper.servicecallimpl.twofactorduostatus.DefaultTwoFactorDuoStatusApi
import com.peldenia.android_apps.keeper.servicecallimpl.twofactorlist.CachingTwoFactorListApi
import com.peldenia.android_apps.keeper.servicecallimpl.twofactorlist.DefaultTwoFactorListApi
import com.peldenia.android_apps.keeper.servicecallimpl.twofactorpush.DefaultTwoFactorSendPushApi
import com.peldenia.android_apps.keeper.servicecallimpl.twofactorsendduo.DefaultTwoFactorSendDuoApi
import com.peldenia.android_apps.keeper.servicecallimpl.twofactorupdateexpiration.DefaultTwoFactorUpdateExpirationApi
import com.peldenia.android_apps.keeper.servicecallimpl.twofactorvalidate.DefaultTwoFactorValidateApi
import dagger.Module
import dagger.Provides

/**
 * Unlike the sibling modules, this is a class rather than an object. It has a no-argument
 * constructor, so Dagger can create the module instance itself, and its providers read no instance
 * state.
 */
@Module
class TwoFactorModule {

    /**
     * These providers are unscoped, so Dagger calls them on every request. Whether the returned
     * implementation is shared between requests depends on that class's own scope.
     */
    @Provides
    fun providesTwoFactorDeleteApi(
        twoFactorDeleteApi: DefaultTwoFactorDeleteApi
    ): TwoFactorDeleteApi {
        return twoFactorDeleteApi
    }

    @Provides
    fun providesTwoFactorAddValidateApi(
        twoFactorAddValidateApi: DefaultTwoFactorAddValidateApi
    ): TwoFactorAddValidateApi {
        return twoFactorAddValidateApi
    }

    /**
     * Returns DefaultTwoFactorListApi as TwoFactorListApi. It has the same parameter type and
     * result as providesTwoFactorListApi further down, and differs only in name.
     */
    @Provides
    fun providesBasicTwoFactorListApi(twoFactorListApi: DefaultTwoFactorListApi): TwoFactorListApi {
        return twoFactorListApi
    }

    /**
     * Returns the CachingTwoFactorListApi instance typed as TwoFactorListApi with no qualifier. At
     * the type level it therefore looks the same as the plain list bindings in this module.
     */
    @Provides
    fun providesCachingTwoFactorListApi(cachingTwoFactorListApi: CachingTwoFactorListApi): TwoFactorListApi {
        return cachingTwoFactorListApi
    }

    @Provides
    fun providesTwoFactorAddApi(
        twoFactorAddApi: DefaultTwoFactorAddApi
    ): TwoFactorAddApi {
        return twoFactorAddApi
    }

    @Provides
    fun providesTwoFactorValidateApi(
        twoFactorValidateApi: DefaultTwoFactorValidateApi
    ): TwoFactorValidateApi {
        return twoFactorValidateApi
    }

    @Provides
    fun providesTwoFactorDuoStatusApi(
        twoFactorDuoStatusApi: DefaultTwoFactorDuoStatusApi
    ): TwoFactorDuoStatusApi {
        return twoFactorDuoStatusApi
    }

    @Provides
    fun providesTwoFactorSendPushApi(
        twoFactorSendPushApi: DefaultTwoFactorSendPushApi
    ): TwoFactorSendPushApi {
        return twoFactorSendPushApi
    }

    @Provides
    fun providesTwoFactorUpdateExpirationApi(
        twoFactorUpdateExpirationApi: DefaultTwoFactorUpdateExpirationApi
    ): TwoFactorUpdateExpirationApi {
        return twoFactorUpdateExpirationApi
    }

    /**
     * The expression-bodied providers from here on work the same as the block-bodied ones above;
     * the difference in style has no effect on the graph.
     */
    @Provides
    fun providesSetTwoFactorAuthApi(setTwoFactorAuthApi: DefaultSetTwoFactorAuthApi): SetTwoFactorAuthApi =
        setTwoFactorAuthApi

    /**
     * Has the same source type and result as providesBasicTwoFactorListApi.
     */
    @Provides
    fun providesTwoFactorListApi(twoFactorListApi: DefaultTwoFactorListApi): TwoFactorListApi =
        twoFactorListApi

    /**
     * Binds sending a Duo request separately from the Duo status binding, so each can be injected
     * on its own.
     */
    @Provides
    fun providesTwoFactorSendDuoApi(twoFactorSendDuoApi: DefaultTwoFactorSendDuoApi): TwoFactorSendDuoApi =
        twoFactorSendDuoApi
}
