/*
 * Gives code without constructor or field injection a way to pull SingularApiUtil from the
 * application-level Hilt graph.
 */
package com.peldenia.android_apps.keeper.common.di.bi

import com.peldenia.android_apps.keeper.common.analytics.SingularApiUtil
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface SingularApiUtilEntryPoint {
    fun singularApiUtil(): SingularApiUtil
}
