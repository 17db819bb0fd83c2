/*
 * Navigation request carrying the uid of the record whose detail should open.
 */
package com.peldenia.android_apps.keeper.twoFactor.twofactorcodes.presentation

sealed class TwoFactorCodesNavigationEvent{
    data class LaunchRecordDetail(val recordUid: String) : TwoFactorCodesNavigationEvent()
}
