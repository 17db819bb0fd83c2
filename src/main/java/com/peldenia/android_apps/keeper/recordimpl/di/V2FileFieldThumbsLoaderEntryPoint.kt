/*
 * Lets non-injected code pull the V2RecordFileThumbsLoader from Hilt's SingletonComponent graph
 * instead of receiving it by injection.
 */
package com.peldenia.android_apps.keeper.recordimpl.di

import com.peldenia.android_apps.keeper.recordimpl.domain.filethumbnail.V2RecordFileThumbsLoader

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface V2FileFieldThumbsLoaderEntryPoint {
    /**
     * The method name carries no meaning to Hilt; only the return type selects the binding.
     */
    fun getV2RecordFileThumbsLoader(): V2RecordFileThumbsLoader
}
