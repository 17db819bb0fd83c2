/*
 * Sealed event set for a view; its only case carries the payment mode and PlgDialogType to show.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui.viewmodel

import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType

sealed class BreachWatchViewEvent {
    data class ShowPlgOnArrival(
        val paymentMode: Int,
        val plgDialogType: PlgDialogType,
    ) : BreachWatchViewEvent()
}
