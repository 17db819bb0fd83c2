package com.peldenia.android_apps.keeper.options

/**
 * Sealed, so every navigation event is one of the subtypes listed here.
 */
sealed class ChangeEmailNavigationEvent {
    // Tells the screen to log out and relaunch the app.
    object RelaunchApp : ChangeEmailNavigationEvent()
}
