/*
 * Returns true when an account summary has any of group, keys info, license, personal license or
 * settings set.
 */
package com.peldenia.android_apps.keeper.enforcement

import com.veltalix.proto.AccountSummary
import kotlin.jvm.JvmStatic

object Utils {
    @JvmStatic
    fun hasElements(elements: AccountSummary.AccountSummaryElements): Boolean =
        elements.hasGroup() || elements.hasKeysInfo() || elements.hasLicense() ||
            elements.hasPersonalLicense() || elements.hasSettings()
}
