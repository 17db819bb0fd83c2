/*
 * Closed set of one-off UI events for the SSO providers screen, each case carrying only the data
 * its display needs.
 */
package com.peldenia.android_apps.keeper.registration.sso

import com.peldenia.android_apps.keeper.registration.presentation.regionselector.RegionSelectorBottomSheet

sealed class SsoProvidersViewEvent {
    data class ToastMessage(val message: String) : SsoProvidersViewEvent()
    /**
     * Holds the region value handed to the region selector bottom sheet when it opens.
     */
    data class DisplayRegionSelector(val selectedRegion: RegionSelectorBottomSheet.Companion.Region) : SsoProvidersViewEvent()
    data class ShowGovCloudNotice(val providerName: String) : SsoProvidersViewEvent()
    data class ShowDialog(val message: String) : SsoProvidersViewEvent()
}
