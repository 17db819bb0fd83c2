/*
 * Lets code that Hilt cannot inject obtain the LoginStatusInterface binding from the
 * application-wide SingletonComponent.
 */
package com.peldenia.android_apps.keeper.localaccountapi

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface LoginStatusInterfaceEntryPoint {
    fun getLoginStatusInterface(): LoginStatusInterface
}
