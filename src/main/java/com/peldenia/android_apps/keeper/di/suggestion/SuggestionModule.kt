/*
 * Supplies SuggestionsDataSource by assembling SuggestionsDataSourceImpl from the application
 * context, an injected HttpClientUtil and a Settings object built here.
 */
package com.peldenia.android_apps.keeper.di.suggestion

import android.content.Context
import com.peldenia.android_apps.keeper.common.database.Database
import com.peldenia.android_apps.keeper.common.database.Settings
import com.peldenia.android_apps.keeper.common.http.HttpClientUtil
import com.peldenia.android_apps.keeper.common.tasks.SuggestionsDataSource
import com.peldenia.android_apps.keeper.common.tasks.SuggestionsDataSourceImpl
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
class SuggestionModule {

    @Provides
    fun providesSuggestionsDataSource(
        @ApplicationContext appContext: Context,
        httpClientUtil: HttpClientUtil
    ): SuggestionsDataSource {
        // Settings is constructed by hand from the app database and EncrypterFactory instead of
        // being injected. Because the method is unscoped, a new one is made on each provision.
        val settings = Settings(Database.getDB(appContext), EncrypterFactory)
        return SuggestionsDataSourceImpl(appContext, settings, httpClientUtil)
    }
}
