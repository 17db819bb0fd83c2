/*
 * Exposes the TypedRecordFileThumbsLoader binding from Hilt's application-wide SingletonComponent
 * to classes that Hilt cannot inject directly.
 */
package com.peldenia.android_apps.keeper.recordimpl.di

import com.peldenia.android_apps.keeper.recordimpl.domain.filethumbnail.TypedRecordFileThumbsLoader

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface TypedRecordFileThumbsLoaderEntryPoint {
    /**
     * Hilt generates the implementation, and callers can fetch it through EntryPointAccessors with
     * the application context.
     */
    fun getTypedRecordFileThumbsLoader(): TypedRecordFileThumbsLoader
}
