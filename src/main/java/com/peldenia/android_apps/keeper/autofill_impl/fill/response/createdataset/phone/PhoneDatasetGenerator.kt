/*
 * Builds autofill datasets that fill phone-number fields from a list of saved phones.
 * createResponse stores the phones and request classification in fields, narrows the request's
 * view nodes to the phone-number classifications, then makes one dataset per phone and keeps at
 * most maxDatasets of the non-null ones. Each dataset writes the digits-only form of the number
 * into every phone-number field through KeeperFillDataCreator, with the phone's type as title and
 * the unmodified number as identifier. The lateinit fields are assigned at the start of
 * createResponse, so the private helpers may only run after that assignment and see the values of
 * the latest call.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.phone

import android.app.assist.AssistStructure
import android.view.autofill.AutofillValue

import com.peldenia.android_apps.keeper.autofill_api.data.RequestClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.InlinePresentationSpecData
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.ViewNodeClassificationMapper
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.data.InlineSuggestionsRequestData
import com.peldenia.android_apps.keeper.autofill_impl.fill.KeeperFillData
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.KeeperDataset
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.AutofillValueBuilder
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.KeeperFillDataCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.presentation.PresentationConfig
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.util.ViewNodeMap
import com.peldenia.android_apps.keeper.autofill_impl.util.AutofillPresentationUtils
import com.peldenia.android_apps.keeper.identityandpaymentsapi.Phone

internal class PhoneDatasetGenerator(
    private val keeperFillDataCreator: KeeperFillDataCreator
) {
    companion object {
        private val TAG = "PhoneDatasetGenerator"
        /**
         * Classifications that FillClassification.PhoneNumber maps to, computed once per class
         * load; ViewNodeMap uses them to keep only phone-related nodes.
         */
        private val phoneViewNodeClassifications: Set<ViewNodeClassification> = mutableSetOf<ViewNodeClassification>().apply {
            addAll(ViewNodeClassificationMapper.getViewNodeClassifications(FillClassification.PhoneNumber))
        }.toSet()
    }

    private lateinit var phones: List<Phone>
    private lateinit var requestClassification: RequestClassification
    private lateinit var viewNodeMap: ViewNodeMap

    fun createResponse(
        phoneList: List<Phone>,
        requestClassification: RequestClassification,
        inlineSuggestionsRequestData: InlineSuggestionsRequestData?,
        // Upper bound on the number of datasets returned
        maxDatasets: Int = 28
    ): List<KeeperDataset> {
        this.phones = phoneList
        this.requestClassification = requestClassification
        viewNodeMap = ViewNodeMap.getViewNodeMap(
            requestClassification,
            phoneViewNodeClassifications
        )
        // The index passed on is the phone's position in the input list, not its position in the
        // result, so if phone 0 yields null, phone 1 becomes the first dataset yet still uses
        // inline spec 1. Every phone is processed before take, e.g. 30 phones with the default of
        // 28 build 30 datasets and keep the first 28 non-null ones.
        return phones
            .mapIndexed { index, phone ->
                createKeeperDataset(
                    phone,
                    getInlinePresentationSpecsAt(index, inlineSuggestionsRequestData)
                )
            }
            .filterNotNull()
            .take(maxDatasets)
    }

    private fun createKeeperDataset(
        phone: Phone,
        inlinePresentationSpecData: InlinePresentationSpecData?
    ): KeeperDataset? {
        // With no phone-number field in the request, every phone returns null here and the
        // response is empty.
        val viewNodes = viewNodeMap[ViewNodeClassification.PhoneNumber]
        if (viewNodes.isEmpty()) return null
        val datasetBuilder = KeeperDataset.Builder()
        // A phone without a number yields no dataset.
        val phoneNumber = phone.phoneNumber() ?: return null
        // Removes everything except ASCII digits, e.g. "+1 (555) 010-0199" becomes "15550100199";
        // a number with no digits becomes empty, and createKeeperFillData then rejects it for
        // every node.
        val paddedPhoneNumber = phoneNumber.replace(Regex("[^0-9]"), "")

        // Every phone-number field in the form receives the same number within one dataset.
        viewNodes.forEach { viewNode ->
            val presentationConfig = PresentationConfig(
                presentationTitle = phone.type(),
                presentationIdentifier = phoneNumber,
                inlinePresentationSpec = inlinePresentationSpecData
            )
            val keeperFillData = createKeeperFillData(
                viewNode,
                paddedPhoneNumber,
                phone.uid(),
                presentationConfig
            )
                // Nodes for which no fill data could be made are skipped, so the builder may end
                // up with fewer entries than there are fields.
                keeperFillData?.let { datasetBuilder.add(it) }
        }
        return datasetBuilder.build()
    }

    private fun createKeeperFillData(
        viewNode: AssistStructure.ViewNode,
        data: String,
        keeperUid: String,
        presentationConfig: PresentationConfig
    ): KeeperFillData? {
        // Rejects empty or whitespace-only values so no field is filled with nothing.
        if (data.isBlank()) return null

        val autofillValue = AutofillValueBuilder(viewNode)
            .value(data)
            .build()

        return keeperFillDataCreator.createKeeperFillData(
            requestClassification,
            viewNode,
            autofillValue,
            ViewNodeClassification.PhoneNumber,
            keeperUid,
            presentationConfig
        )
    }

    /**
     * Selects the inline presentation spec for the dataset at this index from the keyboard's
     * inline request, if any.
     */
    private fun getInlinePresentationSpecsAt(
        index: Int,
        inlineSuggestionsRequestData: InlineSuggestionsRequestData?
    ): InlinePresentationSpecData? {
        return AutofillPresentationUtils.getInlinePresentationSpecsAt(
            index,
            inlineSuggestionsRequestData
        )
    }
}
