/*
 * Gives code outside Hilt injection access to the master password authentication dialog sequence,
 * looked up in the singleton component by its interface type.
 */
package com.peldenia.android_apps.keeper.loginapi.di

import com.peldenia.android_apps.keeper.loginapi.masterpasswordauthentication.MasterPasswordAuthenticationDialogSequenceInterface
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface MasterPasswordAuthenticationDialogSequenceEntryPoint {
    fun getReAuthenticationSequence(): MasterPasswordAuthenticationDialogSequenceInterface
}
