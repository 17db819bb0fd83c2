/*
 * Navigation requests that the drawer view model emits. KeeperDrawerContentImpl handles each one
 * and then closes the drawer.
 */
package com.peldenia.android_apps.keeper.navdrawerimpl

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType

sealed class KeeperDrawerContentNavEvent {
    /**
     * Started with a plain intent unless it is the login activity class.
     */
    data class LaunchActivity(val activityClass: Class<*>) : KeeperDrawerContentNavEvent()

    data class LaunchPlgPayment(
        val purchaseId: AppInitiatedPurchase.Id,
        val paymentMode: Int,
        val dialogType: PlgDialogType
    ) : KeeperDrawerContentNavEvent()

    object LaunchReferral : KeeperDrawerContentNavEvent()

}
