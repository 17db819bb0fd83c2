/*
 * Offers MasterPasswordUtil as a property on a singleton-component entry point, for code that Hilt
 * cannot inject directly.
 */
package com.peldenia.android_apps.keeper.common.di.util

import com.peldenia.android_apps.keeper.common.util.MasterPasswordUtil
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface MasterPasswordUtilEntryPoint {
    val masterPasswordUtil: MasterPasswordUtil
}
