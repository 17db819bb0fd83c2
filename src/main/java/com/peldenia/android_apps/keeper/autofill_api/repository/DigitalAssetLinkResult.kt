/*
 * Holds one asset-link answer: what was checked, when it was checked in epoch milliseconds,
 * whether it is linked, and how many seconds it stays valid.
 */
package com.peldenia.android_apps.keeper.autofill_api.repository

data class DigitalAssetLinkResult(val domain: String, val packageName:String, val fingerprint: String, val timeChecked: Long, val linked: Boolean, val maxAge: Double) {

    companion object {
        val NOT_FOUND = DigitalAssetLinkResult(domain = "<none>", packageName = "<none>", fingerprint = "<none>", timeChecked = -1, linked = false, maxAge = 0.0)
    }
}
