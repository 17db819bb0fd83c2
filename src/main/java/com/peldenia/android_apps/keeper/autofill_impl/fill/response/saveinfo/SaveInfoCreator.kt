/*
 * Builds the Android autofill SaveInfo that tells the system which fields it may offer to save
 * after a fill, or returns null when no save should be offered. Two account-plan limit checks run
 * first. SaveInfoCollector then supplies the required and optional ids, the save type and the
 * all-views-invisible flag. The savability answers of SaveOnAllViewsInvisible choose the
 * classifications passed to SanitizerCreator. CustomDescriptionCreator supplies the save UI
 * description. Each getSaveInfo call builds a new collector and builder from the constructor
 * inputs.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.saveinfo

import android.service.autofill.CustomDescription
import android.service.autofill.SaveInfo

import com.peldenia.android_apps.keeper.autofill_api.data.RequestAuthenticationDomains
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_impl.data.ClassifiedFillRequest
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.autofillids.AutofillIds
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.saveinfo.savedescription.CustomDescriptionCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.saveinfo.savedescription.CustomDescriptionParams
import com.peldenia.android_apps.keeper.autofill_impl.util.AccountPlanHelper

/**
 * datasetAuthenticationRequired reaches only the custom description, while
 * requestIsFromCompatModeApp reaches only the collector.
 */
class SaveInfoCreator(
    private val classifiedFillRequest: ClassifiedFillRequest,
    private val datasetAuthenticationRequired: Boolean,
    private val autofillIds: AutofillIds,
    private val saveOnAllViewsInvisibleHelper: SaveOnAllViewsInvisible,
    private val requestAuthenticationDomains: RequestAuthenticationDomains,
    private val autofillIdViewNodeClassificationMapper: AutofillIdViewNodeClassificationMapper,
    private val requestIsFromCompatModeApp: Boolean,
    private val customDescriptionCreator: CustomDescriptionCreator,
    private val accountPlanHelper: AccountPlanHelper
) {
    fun getSaveInfo(): SaveInfo? = createSaveInfo()

    private fun createSaveInfo(): SaveInfo? {
        // Either limit check ends the method with null before any collector work, so no save
        // prompt is offered to such accounts.
        if (accountPlanHelper.expiredFreeUserReachedRecordLimit()) return null
        if (accountPlanHelper.expiredFamilyPlanReachedRecordLimit()) return null

        val saveInfoCollector = SaveInfoCollector(
            requestClassificationToFill = classifiedFillRequest.requestClassificationToFill,
            autofillIds = autofillIds,
            saveOnAllViewsInvisibleHelper = saveOnAllViewsInvisibleHelper,
            requestAuthenticationDomains = requestAuthenticationDomains,
            requestFromCompatModeApp = requestIsFromCompatModeApp
        )

        val requiredIdsToSave = saveInfoCollector.getRequiredIdsToSave()
        // SaveInfo.Builder throws IllegalArgumentException for empty required ids, so an empty
        // result means no SaveInfo rather than a crash.
        if (requiredIdsToSave.isEmpty()) return null

        val saveType = saveInfoCollector.getSaveType()
        val saveInfoBuilder = SaveInfo.Builder(saveType, requiredIdsToSave)

        val optionalIdsToSave = saveInfoCollector.getOptionalIdsToSave()
        // setOptionalIds also rejects empty input, so it is called only when there is something to
        // pass.
        if (optionalIdsToSave.isNotEmpty()) saveInfoBuilder.setOptionalIds(optionalIdsToSave)

        if (saveInfoCollector.isSaveOnAllViewsInvisible()) {
            saveInfoBuilder.setFlags(SaveInfo.FLAG_SAVE_ON_ALL_VIEWS_INVISIBLE)
        }

        // Each result destructures into the ids it applies to and its transformation; this
        // lambda's autofillIds shadows the class field of the same name.
        getSanitizers().forEach { (autofillIds, transformation) ->
            saveInfoBuilder.addSanitizer(transformation, autofillIds)
        }

        // When the creator returns null, the builder keeps the system's default save UI.
        createCustomDescription()?.let(saveInfoBuilder::setCustomDescription)

        return saveInfoBuilder.build()
    }

    private fun createCustomDescription(): CustomDescription? {
        val params = CustomDescriptionParams(
            datasetAuthenticationRequired = datasetAuthenticationRequired,
            appName = classifiedFillRequest.clientAppLabel,
            classifiedFillRequest = classifiedFillRequest,
            autofillIdViewNodeClassificationMapper = autofillIdViewNodeClassificationMapper
        )

        return customDescriptionCreator.createCustomDescription(params)
    }

    /**
     * The allowlist is built in the fixed order Credential, Address, PaymentCard, PhoneNumber; for
     * example, if only credentials and phone numbers are savable it is [Credential, PhoneNumber],
     * and it is empty when none are.
     */
    private fun getSanitizers(): List<SanitizerCreator.SanitizerResult> {
        val allowedClassifications = mutableListOf<FillClassification>()
        if (saveOnAllViewsInvisibleHelper.isCredentialsSavable()) allowedClassifications.add(FillClassification.Credential)
        if (saveOnAllViewsInvisibleHelper.isAddressSavable()) allowedClassifications.add(FillClassification.Address)
        if (saveOnAllViewsInvisibleHelper.isPaymentCardSavable()) allowedClassifications.add(FillClassification.PaymentCard)
        if (saveOnAllViewsInvisibleHelper.isPhoneNumberSavable()) allowedClassifications.add(FillClassification.PhoneNumber)

        return SanitizerCreator(
            classifiedViewNodes = classifiedFillRequest.classifiedViewNodes,
            savableFillClassifications = allowedClassifications
        ).getSanitizers()
    }

    companion object {
        private const val TAG = "SaveInfoCreator"
    }
}
