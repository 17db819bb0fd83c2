/*
 * Exposes the singleton SpecialCaseCollection through a Hilt entry point, so code outside Hilt
 * injection can fetch it from the singleton component.
 */
package com.peldenia.android_apps.keeper.common.keeperfill.di

import com.peldenia.android_apps.keeper.common.keeperfill.SpecialCaseCollection
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface SpecialCaseCollectionEntryPoint {
    val specialCaseCollection: SpecialCaseCollection
}
