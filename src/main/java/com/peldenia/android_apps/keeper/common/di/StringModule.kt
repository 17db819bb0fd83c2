/*
 * Binds "thumb_tmp" as a String that can only be injected with @Named(DefaultThumbnailTempDir).
 */
package com.peldenia.android_apps.keeper.common.di

import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class StringModule {

    @Provides
    @Named(DefaultThumbnailTempDir)
    fun provideDefaultThumbnailTempDir(): String {
        return "thumb_tmp"
    }
}
