/*
 * Navigation signals for this screen; its only case finishes the activity.
 */
package com.peldenia.android_apps.keeper.login.verifysecurityanswer.presentation

sealed class VerifySecurityAnswerNavigationEvent {
    object FinishActivity : VerifySecurityAnswerNavigationEvent()
}
