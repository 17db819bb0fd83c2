/*
 * Builds autofill datasets that offer a pinned close icon as an inline suggestion, one for each
 * classified field. createDatasets drops nodes classified as Unknown, takes their autofill ids,
 * gets a spec for each id by its index, and turns each spec into an inline presentation. A field
 * is skipped when its presentation can't be built. Early exits return one shared empty result.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.service.autofill.Dataset
import android.service.autofill.Field
import android.service.autofill.InlinePresentation
import android.service.autofill.Presentations
import android.view.autofill.AutofillValue
import android.widget.RemoteViews
import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.fill.InlinePresentationSpecData
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.autofill_impl.data.InlineSuggestionsRequestData
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.presentation.InlinePresentationCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.presentation.PresentationConfig
import com.peldenia.android_apps.keeper.autofill_impl.util.AutofillPresentationUtils
import com.peldenia.android_apps.keeper.utils.CoreUtils

@TargetApi(Build.VERSION_CODES.R)
class CancelDatasetCreator(
    private val context: Context,
    private val inlinePresentationCreator: InlinePresentationCreator,
    private val attributionPendingIntentCreator: AttributionPendingIntentCreator,
) {

    companion object {
        /**
         * This single instance with an empty list is returned by every early exit, so those paths
         * allocate nothing new.
         */
        private val EMPTY_RESULT = CancelDatasetResult(listOf())
        fun getEmptyResult(): CancelDatasetResult {
            return EMPTY_RESULT
        }
    }

    fun createInlinePresentation(inlinePresentationSpecData: InlinePresentationSpecData?): InlinePresentation? {

        // A spec rejected by AutofillPresentationUtils yields null, which makes createDatasets
        // skip that field.
        if (!AutofillPresentationUtils.isInlineSpecValid(inlinePresentationSpecData)) {
            return null
        }
        // Text and value are empty, so the only content configured is the close icon attribute.
        val presentationConfig = PresentationConfig(
            text = "",
            value = "",
            inlinePresentationSpec = inlinePresentationSpecData,
            iconAttr = R.attr.autofillPinnedCloseIcon,
            isCloseIcon = true
        )

        if (!AutofillPresentationUtils.isInlineSpecValid(presentationConfig.inlinePresentationSpec)) {
            return null
        }

        // A new attribution intent is created for each presentation, so there is one for each
        // field that passes the spec check.
        val attributionPendingIntent = attributionPendingIntentCreator.create()
        return inlinePresentationCreator.createInlinePresentation(presentationConfig, attributionPendingIntent)

    }


    private fun createEmptyRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.autofill_empty_linearlayout)
    }

    fun getPresentationSpec(position: Int, inlineSuggestionsRequestData: InlineSuggestionsRequestData?): InlinePresentationSpecData? {
        return AutofillPresentationUtils.getInlinePresentationSpec(position, inlineSuggestionsRequestData)
    }

    fun createDatasets(
        classifiedViewNodes: List<ClassifiedViewNode>,
        inlineSuggestionsRequestData: InlineSuggestionsRequestData?,
    ): CancelDatasetResult {

        if (!CoreUtils.supportsInlinePresentations()) {
            return getEmptyResult()
        }

        if (inlineSuggestionsRequestData == null) {
            return getEmptyResult()
        }

        val validNodes = classifiedViewNodes
            .filterNot { it.classification == ViewNodeClassification.Unknown }

        // Nodes without an autofill id are dropped as well, so the indices below count only the
        // surviving ids. For example, with three valid nodes where the second has no id, the
        // remaining two get indices 0 and 1.
        val autofillIds = validNodes
            .map { it.viewNode }
            .mapNotNull { it.autofillId }

        // One dataset per field with an empty value, shown as a pinned close icon
        val datasets = autofillIds.mapIndexedNotNull { index, autofillId ->
            val inlinePresentationSpec = getPresentationSpec(index, inlineSuggestionsRequestData)
            // When this returns null the field is dropped, but later indices still advance, so the
            // field at index 2 still asks for spec 2.
            val inlinePresentation = createInlinePresentation(inlinePresentationSpec)
            if (inlinePresentation != null) {
                // The empty layout is used only by the older setValue path below, yet it is built
                // for every field.
                val remoteViews = createEmptyRemoteViews()
                val emptyDatasetBuilder = Dataset.Builder()
                val autofillValue = AutofillValue.forText(null)
                if (CoreUtils.supportsInlinePresentations()) {
                    // Where Presentations are supported, the value goes in through a Field.
                    // Otherwise the older setValue overload takes both the remote views and the
                    // inline presentation.
                    if (CoreUtils.supportsPresentations()) {
                        val presentations = Presentations.Builder().setInlinePresentation(inlinePresentation).build()
                        val emptyField = Field.Builder().setValue(autofillValue).setPresentations(presentations).build()
                        emptyDatasetBuilder.setField(autofillId, emptyField)
                    } else {
                        emptyDatasetBuilder.setValue(autofillId, autofillValue, remoteViews, inlinePresentation)
                    }
                }
                emptyDatasetBuilder.build()
            } else {
                null
            }
        }
        // This list can be shorter than the input, or empty, when specs or presentations were
        // missing.
        return CancelDatasetResult(datasets)
    }

    data class CancelDatasetResult(
        val datasets: List<Dataset>,
    )

}
