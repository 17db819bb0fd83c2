package com.peldenia.android_apps.keeper.autofill_impl.fill.response.autofillids

import android.view.autofill.AutofillId
import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.data.RequestClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.KeeperFillData
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.KeeperDataset

class RequiredIdHelper {

    fun getRequiredIds(
        requestClassification: RequestClassification,
        keeperDatasets: List<KeeperDataset>
    ): List<AutofillId> {
        // Only a credential request from a compat-mode app yields no required ids; every other
        // combination of those two checks goes on to collect ids.
        if (!isRequestSavable(requestClassification)) return emptyList()
        return getKeeperFillData(keeperDatasets).let { keeperFillDataList ->
            getAutofillIds(
                requestClassification = requestClassification,
                keeperFillDataList = keeperFillDataList
            )
        }.distinct()
    }

    private fun getAutofillIds(
        requestClassification: RequestClassification,
        keeperFillDataList: List<KeeperFillData>
    ): List<AutofillId> {
        val keeperFillData = getKeeperFillDataForClassification(keeperFillDataList, requestClassification)
        return when {
            // When no dataset field shares the request's fill classification, the ids come from
            // every classified view node of the request instead.
            keeperFillData.isEmpty() -> getAutofillIdsByClassifiedViewNodes(requestClassification.classifiedViewNodes)
            else -> getAutofillIdsByKeeperFillData(keeperFillData)
        }
    }

    private fun getAutofillIdsByClassifiedViewNodes(
        classifiedViewNodes: List<ClassifiedViewNode>
    ): List<AutofillId> = classifiedViewNodes.asSequence()
        .onEach { }
        .filter { it.classification !in nonEssentialViewNodeClassifications }
        .filter { it.classification != ViewNodeClassification.OTP }
        .mapNotNull { it.viewNode.autofillId }
        .distinct()
        .toList()

    private fun getAutofillIdsByKeeperFillData(
        keeperFillData: List<KeeperFillData>
    ): List<AutofillId> = keeperFillData.asSequence()
        .onEach { }
        .filter { it.classification !in nonEssentialViewNodeClassifications }
        .filter { it.classification != ViewNodeClassification.OTP }
        .map { it.autofillId }
        .distinct()
        .toList()

    private fun getKeeperFillDataForClassification(
        keeperFillDataList: List<KeeperFillData>,
        classification: RequestClassification
    ): List<KeeperFillData> = keeperFillDataList
        .filter { it.fillClassification == classification.fillClassification }

    /**
     * Fields from all datasets are merged, so one id can repeat across datasets; the distinct
     * calls collapse it.
     */
    private fun getKeeperFillData(datasets: List<KeeperDataset>): List<KeeperFillData> {
        return datasets.flatMap { it.fillDataList }
    }

    private fun isRequestSavable(requestClassification: RequestClassification) =
        !requestClassification.autofillClientInfo.compatModeApp || !isCredentialRequest(requestClassification)

    private fun isCredentialRequest(requestClassification: RequestClassification) =
        requestClassification.fillClassification == FillClassification.Credential

    companion object {
        private const val TAG = "RequiredIdHelper"
        /**
         * Both paths drop fields with these classifications, and OTP fields, from the required
         * ids.
         */
        val nonEssentialViewNodeClassifications = listOf(
            ViewNodeClassification.Suite,
            ViewNodeClassification.StreetAddress2
        )
    }
}
