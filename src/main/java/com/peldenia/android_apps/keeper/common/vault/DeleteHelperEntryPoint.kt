/*
 * A Hilt entry point on the singleton component that lets code outside injection get a
 * DeleteHelper.
 */
package com.peldenia.android_apps.keeper.common.vault

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface DeleteHelperEntryPoint {
    fun getDeleteHelper(): DeleteHelper
}
