/*
 * Exposes the app-wide FragmentCreator binding so code that Hilt does not inject can fetch it from
 * the singleton component.
 */
package com.peldenia.android_apps.keeper.common.di

import com.peldenia.android_apps.keeper.common.reference.FragmentCreator
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface FragmentCreatorEntryPoint {
    val fragmentCreator: FragmentCreator
}
