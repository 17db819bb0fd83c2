/*
 * Exposes DefaultShareAccountApi to the Dagger graph as ShareAccountApi; the method does nothing
 * beyond upcasting the instance Dagger constructs.
 */
package com.peldenia.android_apps.keeper.servicecallimpl.di

import com.peldenia.android_apps.keeper.servicecallapi.shareaccount.ShareAccountApi
import com.peldenia.android_apps.keeper.servicecallimpl.shareaccount.DefaultShareAccountApi
import dagger.Module
import dagger.Provides

@Module
object ShareAccountApiModule {

    @Provides
    fun providesShareAccountApi(shareAccountApi: DefaultShareAccountApi): ShareAccountApi {
        return shareAccountApi
    }

}
