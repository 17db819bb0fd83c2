/*
 * Decides whether sharing a record may go ahead by checking connectivity first and the emergency
 * check second. It returns a sealed result that the caller must branch on: proceed, prompt for
 * base plan payment, or report that there is no network.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.domain

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheck
import com.peldenia.android_apps.keeper.common.util.NetworkStatus
import javax.inject.Inject

class PreSharedAllowedLogic @Inject constructor(private val networkStatus: NetworkStatus) {
    sealed class PreSharedAllowedLogicResult {
        object Success : PreSharedAllowedLogicResult()
        data class ShouldPromptForBasePlanPayment(val preferUpsale: Boolean, val purchaseId: AppInitiatedPurchase.Id) :
            PreSharedAllowedLogicResult()

        object NoNetworkConnection : PreSharedAllowedLogicResult()
    }

    fun isShareRecordAllowed(emergencyCheck: EmergencyCheck): PreSharedAllowedLogicResult {
        // Being offline takes priority: without a network, shouldPromptForBasePlanPayment is never
        // called, and the result is NoNetworkConnection even if payment would also be needed.
        return if (!isOnline()) {
            PreSharedAllowedLogicResult.NoNetworkConnection
        } else if (emergencyCheck.shouldPromptForBasePlanPayment()) {
            // This is the only place the prompt result is built, with preferUpsale true and the
            // share purchase id.
            PreSharedAllowedLogicResult.ShouldPromptForBasePlanPayment(
                true,
                AppInitiatedPurchase.Id.share
            )
        } else {
            PreSharedAllowedLogicResult.Success
        }
    }

    private fun isOnline(): Boolean {
        return networkStatus.isOnline
    }
}
