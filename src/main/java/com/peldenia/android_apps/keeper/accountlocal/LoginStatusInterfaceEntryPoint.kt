/*
 * Lets code outside Hilt injection fetch the singleton-scoped LoginStatusInterface binding through
 * a Hilt entry point.
 */
package com.peldenia.android_apps.keeper.accountlocal

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface LoginStatusInterfaceEntryPoint {
    fun getLoginStatusInterface(): LoginStatusInterface
}
