/*
 * Names the one-off events for the registration password screen: a dialog with its texts, or a
 * region selector opened on a given region.
 */
package com.peldenia.android_apps.keeper.registration.newuser.password.presentation

import com.peldenia.android_apps.keeper.registration.presentation.regionselector.RegionSelectorBottomSheet

/**
 * Being sealed, a when over these events can be exhaustive without an else branch.
 */
sealed class RegistrationPasswordViewEvent {
    data class DialogMessage(val title: String, val message: String, val positiveButton: String) :
        RegistrationPasswordViewEvent()
    data class DisplayRegionSelector(val selectedRegion: RegionSelectorBottomSheet.Companion.Region) : RegistrationPasswordViewEvent()
}
