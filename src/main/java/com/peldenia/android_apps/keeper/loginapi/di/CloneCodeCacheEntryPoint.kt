/*
 * Lets classes that Hilt cannot inject get the CloneCodeCache binding from the application-level
 * singleton component.
 */
package com.peldenia.android_apps.keeper.loginapi.di

import com.peldenia.android_apps.keeper.loginapi.cache.CloneCodeCache
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface CloneCodeCacheEntryPoint {
    fun getCloneCodeCache(): CloneCodeCache
}
