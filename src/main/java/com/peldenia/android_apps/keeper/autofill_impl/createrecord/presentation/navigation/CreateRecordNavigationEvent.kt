/*
 * Closed set of outcomes the create-record screen can emit. Because the class is sealed, a `when`
 * over it can be exhaustive. The singleton objects carry no data, while the classes carry the
 * dataset, upsell parameters or generator parameters the receiver needs.
 */
package com.peldenia.android_apps.keeper.autofill_impl.createrecord.presentation.navigation

import android.service.autofill.Dataset

import com.peldenia.android_apps.keeper.businessintelligenceapi.AppInitiatedPurchase
import com.peldenia.android_apps.keeper.businessintelligenceapi.PlgDialogType
import com.peldenia.android_apps.keeper.passwordgeneratorapi.PasswordGeneratorParams

sealed class CreateRecordNavigationEvent {

    /**
     * A plain class rather than a data class, so two events holding the same dataset are equal
     * only if they are the same instance.
     */
    class CreateRecordFillSuccessEvent(val dataset: Dataset) : CreateRecordNavigationEvent()

    data class DisplayPlgRecordLimitUpsell(
        val paymentMode: Int,
        val analyticsId: AppInitiatedPurchase.Id,
        val plgDialogType: PlgDialogType
    ) : CreateRecordNavigationEvent()

    object CreateRecordCancelEvent : CreateRecordNavigationEvent()

    object CreateRecordLoginEvent : CreateRecordNavigationEvent()
    class LaunchPasswordGenerator(val params: PasswordGeneratorParams) : CreateRecordNavigationEvent()

}
