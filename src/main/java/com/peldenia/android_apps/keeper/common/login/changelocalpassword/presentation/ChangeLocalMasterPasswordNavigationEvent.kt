/*
 * Defines a single navigation event, for logging out and launching login.
 */
package com.peldenia.android_apps.keeper.common.login.changelocalpassword.presentation

sealed class ChangeLocalMasterPasswordNavigationEvent {
    object LogoutAndLaunchLogin : ChangeLocalMasterPasswordNavigationEvent()
}
