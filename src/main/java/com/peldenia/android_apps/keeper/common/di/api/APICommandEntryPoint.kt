/*
 * Exposes the application-wide APICommand binding to code that Hilt cannot inject, through an
 * entry point on the singleton component.
 */
package com.peldenia.android_apps.keeper.common.di.api

import com.peldenia.android_apps.keeper.common.api.APICommand

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface APICommandEntryPoint {
    val apiCommand: APICommand
}
