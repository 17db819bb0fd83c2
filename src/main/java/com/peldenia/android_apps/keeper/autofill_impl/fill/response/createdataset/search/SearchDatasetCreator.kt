/*
 * Adds a search entry to an autofill response for credential forms. createSearchOptionDatasets
 * keeps only the classified nodes whose classification maps to Credential. It packs their ids into
 * a SearchDatasetRequest and wraps that in a PendingIntent that opens SelectOptionActivity. It
 * then builds one Dataset per id. All datasets share the same RemoteViews and authentication
 * IntentSender, and each has an empty text value. On Android 11 or later, each also gets an inline
 * chip from the spec at that id's index. Views come from the injected SearchPresentationCreator.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.search

import android.app.PendingIntent
import android.content.Context
import android.content.IntentSender
import android.service.autofill.Dataset
import android.service.autofill.InlinePresentation
import android.view.autofill.AutofillId
import android.view.autofill.AutofillValue

import com.peldenia.android_apps.keeper.autofill_api.data.AutofillClientInfo
import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.fill.InlinePresentationSpecData
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.ViewNodeClassificationMapper
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.autofill_impl.data.InlineSuggestionsRequestData
import com.peldenia.android_apps.keeper.autofill_impl.data.SearchDatasetRequest
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.ResponseCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.presentation.PresentationConfig
import com.peldenia.android_apps.keeper.autofill_impl.selectoption.SelectOptionActivity
import com.peldenia.android_apps.keeper.autofill_impl.util.AutofillPresentationUtils
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.utils.CoreUtils

class SearchDatasetCreator(
    private val context: Context,
    private val searchPresentationCreator: SearchPresentationCreator,
    private val resourceProvider: ResourceProvider
) {
    companion object {
        private const val TAG = "SearchDatasetCreator"
    }

    /**
     * Returns an empty list for any non-credential classification, or when no credential node has
     * an autofill id. Otherwise it returns one dataset per id, in node order. For example,
     * username and password nodes that both have ids give two datasets.
     */
    fun createSearchOptionDatasets(
        fillClassification: FillClassification,
        requestClassificationId: String,
        classifiedViewNodes: List<ClassifiedViewNode>,
        autofillClientInfo: AutofillClientInfo,
        display: Display,
        inlineSuggestionsRequestData: InlineSuggestionsRequestData?
    ): List<Dataset> {
        if (fillClassification != FillClassification.Credential) return emptyList()

        val searchAutofillIds = getCredentialAutofillIds(classifiedViewNodes)

        if (searchAutofillIds.isEmpty()) return emptyList()

        val searchDatasetRequest = SearchDatasetRequest.Builder(
            requestClassificationId,
            fillClassification,
            searchAutofillIds,
            autofillClientInfo
        ).build()
        val pendingIntent = createSelectOptionPendingIntent(searchDatasetRequest)

        return createDatasets(
            autofillIds = searchAutofillIds,
            searchIntentSender = pendingIntent.intentSender,
            display = display,
            inlineSuggestionsRequestData = inlineSuggestionsRequestData
        )
    }

    private fun createDatasets(
        autofillIds: List<AutofillId>, searchIntentSender: IntentSender, display: Display,
        inlineSuggestionsRequestData: InlineSuggestionsRequestData?
    ): List<Dataset> {
        // Built once and reused for every dataset, both as the dataset presentation and as the
        // per-field presentation.
        val remoteViews = searchPresentationCreator.createSearchPresentation(display)

        fun getNextDatasetAt(index: Int, autofillId: AutofillId): Dataset {
            val datasetBuilder = Dataset.Builder(remoteViews)

            // The empty text is only a placeholder. Because the dataset requires authentication,
            // picking it launches the search intent instead of filling this value.
            val autofillValue = AutofillValue.forText("")
            val inlinePresentation = createSearchInlinePresentation(
                getInlinePresentationSpecsAt(index, inlineSuggestionsRequestData)
            )

            // Inline presentations exist only from Android 11. The four-argument setValue is used
            // only there, and only when a chip was built. In every other case the dropdown-only
            // overload is used.
            if (CoreUtils.hasAndroid11() && inlinePresentation != null) {
                datasetBuilder.setValue(autofillId, autofillValue, remoteViews, inlinePresentation)
            } else {
                datasetBuilder.setValue(autofillId, autofillValue, remoteViews)
            }

            // Every dataset shares this one IntentSender. Picking the entry on any field starts
            // the same search request, which covers all credential ids.
            datasetBuilder.setAuthentication(searchIntentSender)

            return datasetBuilder.build()
        }

        // The index pairs each id with the inline spec at the same position. For example, ids [a,
        // b] use specs 0 and 1. An index past the available specs is resolved by
        // AutofillPresentationUtils.
        return autofillIds.mapIndexed { index, id ->
            getNextDatasetAt(index, id)
        }
    }

    /**
     * Keeps nodes whose classification is in the Credential set, then drops those without an
     * autofill id. The result can therefore be shorter than the number of matched nodes.
     */
    private fun getCredentialAutofillIds(classifiedViewNodes: List<ClassifiedViewNode>): List<AutofillId> {
        val classifications = getCredentialViewNodeClassifications()
        return classifiedViewNodes
            .filter { classifications.contains(it.classification) }
            .mapNotNull { it.viewNode.autofillId }
    }

    /**
     * Turned into a set so the filter's contains check does not scan a list per node.
     */
    private fun getCredentialViewNodeClassifications(): Set<ViewNodeClassification> {
        return ViewNodeClassificationMapper
            .getViewNodeClassifications(FillClassification.Credential)
            .toSet()
    }

    private fun createSelectOptionPendingIntent(searchDatasetRequest: SearchDatasetRequest): PendingIntent {
        val intent = SelectOptionActivity.createIntent(context, searchDatasetRequest)
        // Incrementing the shared counter gives each PendingIntent a new request code, so
        // FLAG_CANCEL_CURRENT does not cancel an earlier one. FLAG_MUTABLE lets the autofill
        // framework add its extras when it sends the authentication intent.
        ResponseCreator.sDatasetPendingIntentId++
        val flags = PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
        return PendingIntent.getActivity(context, ResponseCreator.sDatasetPendingIntentId, intent, flags)
    }

    private fun createSearchInlinePresentation(
        inlinePresentationSpecData: InlinePresentationSpecData?
    ): InlinePresentation? {
        if (!AutofillPresentationUtils.inlinePresentationSupported(inlinePresentationSpecData)) {
            return null
        }
        // The chip shows the search_add string. The identifier is left empty, and the disclaimer
        // fields keep their defaults.
        val config = PresentationConfig(
            presentationTitle = resourceProvider.getString(R.string.search_add),
            presentationIdentifier = "",
            inlinePresentationSpec = inlinePresentationSpecData
        )
        return searchPresentationCreator.createSearchInlinePresentation(config)
    }

    /**
     * A null request data is passed straight through. Whatever spec comes back is then checked by
     * createSearchInlinePresentation.
     */
    private fun getInlinePresentationSpecsAt(
        index: Int, inlineSuggestionsRequestData: InlineSuggestionsRequestData?
    ): InlinePresentationSpecData? {
        return AutofillPresentationUtils.getInlinePresentationSpecsAt(
            index,
            inlineSuggestionsRequestData
        )
    }

    /**
     * Chooses the search row's layout in createSearchPresentation. Standalone selects the
     * no-results layout, and BelowCredentials selects the above-results layout.
     */
    enum class Display {
        Standalone,
        BelowCredentials
    }
}
