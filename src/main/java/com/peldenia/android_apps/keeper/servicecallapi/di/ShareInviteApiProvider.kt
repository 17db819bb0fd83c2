/*
 * Gives code outside Hilt injection a ShareInviteApi taken from the application's singleton graph.
 */
package com.peldenia.android_apps.keeper.servicecallapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.servicecallapi.shareinvite.ShareInviteApi
import dagger.hilt.android.EntryPointAccessors

class ShareInviteApiProvider(context: Context) {
    private val applicationContext = context.applicationContext

    fun getShareInviteApi(): ShareInviteApi {
        // The entry point is looked up again on every call, so the provider itself stores no API
        // instance.
        val entryPoint = EntryPointAccessors.fromApplication(
            applicationContext,
            ShareInviteApiEntryPoint::class.java
        )
        return entryPoint.getShareInviteApi()
    }
}
