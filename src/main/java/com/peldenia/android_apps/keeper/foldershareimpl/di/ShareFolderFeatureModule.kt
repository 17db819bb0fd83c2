/*
 * Tells Hilt, across the app-wide singleton component, to supply ShareFolderActivityIntentImpl
 * wherever ShareFolderActivityIntentApi is injected; Dagger generates the binding from this
 * bodiless method.
 */
package com.peldenia.android_apps.keeper.foldershareimpl.di

import com.peldenia.android_apps.keeper.foldershareapi.ShareFolderActivityIntentApi
import com.peldenia.android_apps.keeper.foldershareimpl.ShareFolderActivityIntentImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface ShareFolderFeatureModule {

    @Binds
    fun bindShareFolderActivityIntentApi(
        shareFolderActivityIntentImpl: ShareFolderActivityIntentImpl
    ): ShareFolderActivityIntentApi
}
