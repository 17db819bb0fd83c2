/*
 * Exposes the singleton-component binding of FoldersAddV3ProcessorApi through a Hilt entry point
 * for classes that Hilt does not inject.
 */
package com.peldenia.android_apps.keeper.foldercreateapi.di

import com.peldenia.android_apps.keeper.foldercreateapi.FoldersAddV3ProcessorApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
internal interface FoldersAddV3ProcessorApiEntryPoint {
    val foldersAddV3ProcessorApi: FoldersAddV3ProcessorApi
}
