/*
 * Exposes EcOnlyAccountChecker from Hilt's singleton component so classes Hilt cannot inject can
 * still obtain it.
 */
package com.peldenia.android_apps.keeper.accountapi.di

import com.peldenia.android_apps.keeper.accountapi.EcOnlyAccountChecker

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Callers read this through EntryPoints.get with the application context, because it is installed
 * in SingletonComponent.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface EcOnlyAccountCheckerEntryPoint {
    val ecOnlyAccountChecker: EcOnlyAccountChecker
}
