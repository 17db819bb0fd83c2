/*
 * Binds the get-started API interfaces to their implementations in the app-wide Hilt singleton
 * component, so code injecting either interface gets the implementation class.
 */
package com.peldenia.android_apps.keeper.getstartedimpl.di

import com.peldenia.android_apps.keeper.getstartedapi.GetStartedActivityIntentApi
import com.peldenia.android_apps.keeper.getstartedapi.GetStartedTaskDataHelper
import com.peldenia.android_apps.keeper.getstartedimpl.GetStartedActivityIntentImpl
import com.peldenia.android_apps.keeper.getstartedimpl.GetStartedTaskDataHelperImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class GetStartedModule {

    /**
     * Returns the injected implementation unchanged; this provider is unscoped, so the instance
     * lifetime follows whatever scope GetStartedActivityIntentImpl itself declares.
     */
    @Provides
    fun providesGetStartedActivityIntentApi(
        getStartedActivityIntentImpl: GetStartedActivityIntentImpl): GetStartedActivityIntentApi = getStartedActivityIntentImpl

    @Provides
    fun providesGetStartedTaskDataHelper(
        getStartedTaskDataHelperImpl: GetStartedTaskDataHelperImpl
    ): GetStartedTaskDataHelper = getStartedTaskDataHelperImpl
}
