/*
 * Closed set of account view events. Five carry no data and exist as single objects, while
 * ShowNetworkError wraps a JSONObject.
 */
package com.peldenia.android_apps.keeper.account

import org.json.JSONObject

sealed class AccountViewEvent {
    object UpgradeAccount : AccountViewEvent()
    object RenewAccount : AccountViewEvent()
    object UpgradeFilePlan : AccountViewEvent()
    object RenewFilePlan : AccountViewEvent()
    object ShowTrialSwitchAccountError : AccountViewEvent()
    class ShowNetworkError(val json: JSONObject) : AccountViewEvent()
}
