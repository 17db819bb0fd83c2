/*
 * Models the three outcomes the fill-credentials screen can navigate to: cancel, go to login, or
 * succeed with a result Intent.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fillcredentials.presentation.navigation

import android.content.Intent

sealed class FillCredentialsNavigationEvent {
    object FillCredentialsCancelEvent : FillCredentialsNavigationEvent()
    object FillCredentialsLoginEvent : FillCredentialsNavigationEvent()
    class FillCredentialsSuccessEvent(val intent: Intent) : FillCredentialsNavigationEvent()
}
