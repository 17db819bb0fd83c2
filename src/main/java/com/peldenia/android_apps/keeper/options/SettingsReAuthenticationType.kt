/*
 * Lists the reasons a settings change asks for re-authentication; the one case carries the
 * requested offline access duration.
 */
package com.peldenia.android_apps.keeper.options

import com.peldenia.android_apps.keeper.loginapi.offlineaccess.AllowOfflineAccess

sealed class SettingsReAuthenticationType {

    data class ReAuthForAllowOfflineAccess(
        val newOfflineAccessDuration: AllowOfflineAccess.OfflineAccessDurationUiItem
    ) : SettingsReAuthenticationType()
}
