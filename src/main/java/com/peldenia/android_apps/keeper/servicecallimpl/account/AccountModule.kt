/*
 * Hilt module in the activity-retained component that supplies AccountSummaryApi. One provider
 * hands out the injected DefaultAccountSummaryApi. The other wraps an AccountSummaryApi in
 * CachingAccountSummaryApi, with the application context and the shared DataCache.Instance.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.account

import android.content.Context
import com.peldenia.android_apps.keeper.cache.DataCache
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
@InstallIn(ActivityRetainedComponent::class)
object AccountModule {

    /**
     * Neither provider is scoped, so Dagger builds a new object for each injection.
     */
    @Provides
    fun providesBasicAccountSummaryApi(accountSummaryApi: DefaultAccountSummaryApi): AccountSummaryApi = accountSummaryApi

    @Provides
    fun providesCachingGetEnterprisePublicKey(
        @ApplicationContext appContext: Context,
        accountSummaryApi: AccountSummaryApi
    ): AccountSummaryApi = CachingAccountSummaryApi(appContext, accountSummaryApi, DataCache.Instance)
}
