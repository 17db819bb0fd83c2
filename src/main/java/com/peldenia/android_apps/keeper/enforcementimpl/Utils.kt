/*
 * Returns true if the summary elements carry at least one of group, keys info, license, personal
 * license or settings.
 */
package com.peldenia.android_apps.keeper.enforcementimpl

import com.veltalix.proto.AccountSummary

object Utils {
    @JvmStatic
    fun hasAccountSection(elements: AccountSummary.AccountSummaryElements): Boolean {
        return elements.hasGroup() ||
            elements.hasKeysInfo() ||
            elements.hasLicense() ||
            elements.hasPersonalLicense() ||
            elements.hasSettings()
    }
}
