/*
 * Sealed set of one-off events for the existing-user username screen's view, so a `when` over them
 * can be exhaustive: a dialog, a toast, the region picker, a notice holding a login token and
 * server response, and a version flag.
 */
package com.peldenia.android_apps.keeper.registration.existinguser.username.presentation

import com.peldenia.android_apps.keeper.common.login.LoginToken
import com.peldenia.android_apps.keeper.registration.presentation.regionselector.RegionSelectorBottomSheet
import com.veltalix.proto.Authentication

sealed class ExistingUserUsernameViewEvent {
    data class DialogMessage(val title: String, val message: String, val positiveButton: String) : ExistingUserUsernameViewEvent()
    data class DisplayRegionSelector(val selectedRegion: RegionSelectorBottomSheet.Companion.Region) : ExistingUserUsernameViewEvent()
    data class ShowGovCloudNotice(val loginToken: LoginToken, val loginResponse: Authentication.LoginResponse) : ExistingUserUsernameViewEvent()
    data class ToastMessage(val message: String) : ExistingUserUsernameViewEvent()
    /**
     * An object, since this event carries no data.
     */
    object InvalidClientVersion : ExistingUserUsernameViewEvent()
}
