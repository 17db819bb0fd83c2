/*
 * Maps the network status and an emergency check into one of three results for the caller to act
 * on: no connection, a base-plan payment prompt marked for upsell with the share purchase id, or
 * success. The class keeps no state beyond the network status it reads on each call.
 */
package com.peldenia.android_apps.keeper.recordimpl.detail.domain

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.common.bi.EmergencyCheck
import com.peldenia.android_apps.keeper.httpapi.NetworkStatus

class PreSharedAllowedLogic(
    private val networkStatus: NetworkStatus,
) {

    fun isNetworkAvailable() = networkStatus.isNetworkAvailable

    fun checkPreSharedAllowed(
        emergencyCheck: EmergencyCheck
    ): PreSharedAllowedLogicResult {
        // Order matters here: the network check runs first, so an offline device gets
        // NoNetworkConnection even when payment would also be prompted.
        return when {
            isNetworkAvailable().not() -> {
                PreSharedAllowedLogicResult.NoNetworkConnection
            }

            emergencyCheck.shouldPromptForBasePlanPayment() -> {
                PreSharedAllowedLogicResult.ShouldPromptForBasePlanPayment(
                    preferUpsale = true,
                    AppInitiatedPurchase.Id.share
                )
            }

            else -> {
                PreSharedAllowedLogicResult.Success
            }
        }
    }

    sealed class PreSharedAllowedLogicResult {
        object NoNetworkConnection : PreSharedAllowedLogicResult()
        data class ShouldPromptForBasePlanPayment(val preferUpsale: Boolean, val purchaseId: AppInitiatedPurchase.Id) :
            PreSharedAllowedLogicResult()

        object Success : PreSharedAllowedLogicResult()
    }
}
