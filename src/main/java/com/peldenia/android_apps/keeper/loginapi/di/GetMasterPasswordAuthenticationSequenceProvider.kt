/*
 * Fetches the master-password re-authentication dialog sequence from the Hilt application
 * component through an entry point, for callers outside constructor injection. Only the
 * application context is kept, so passing in an activity does not retain it.
 */
package com.peldenia.android_apps.keeper.loginapi.di

import android.content.Context
import com.peldenia.android_apps.keeper.loginapi.masterpasswordauthentication.MasterPasswordAuthenticationDialogSequenceInterface
import dagger.hilt.android.EntryPointAccessors

class GetMasterPasswordAuthenticationSequenceProvider(context: Context) {
    val context: Context = context.applicationContext

    fun getMasterPasswordAuthenticationSequence(): MasterPasswordAuthenticationDialogSequenceInterface {
        return EntryPointAccessors.fromApplication(
            context,
            MasterPasswordAuthenticationDialogSequenceEntryPoint::class.java
        ).getReAuthenticationSequence()
    }
}
