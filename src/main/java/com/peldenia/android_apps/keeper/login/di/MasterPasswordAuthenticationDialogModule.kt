/*
 * Binds the master password authentication dialog sequence interface to its implementation,
 * installed in both the singleton and fragment Hilt components.
 */
package com.peldenia.android_apps.keeper.login.di

import com.peldenia.android_apps.keeper.login.masterpasswordauthentication.MasterPasswordAuthenticationDialogSequenceImpl
import com.peldenia.android_apps.keeper.loginapi.masterpasswordauthentication.MasterPasswordAuthenticationDialogSequenceInterface
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.components.SingletonComponent

@Suppress("unused")
@Module
@InstallIn(SingletonComponent::class, FragmentComponent::class)
object MasterPasswordAuthenticationDialogModule {

    /**
     * Unscoped, so each injection may get a new instance unless the implementing class declares a
     * scope.
     */
    @Provides
    fun provideAuthenticationSequence(
        masterPasswordAuthenticationDialogSequence: MasterPasswordAuthenticationDialogSequenceImpl
    ): MasterPasswordAuthenticationDialogSequenceInterface = masterPasswordAuthenticationDialogSequence

}
