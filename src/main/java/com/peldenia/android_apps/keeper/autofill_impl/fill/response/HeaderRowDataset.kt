/*
 * Builds placeholder autofill datasets for address, payment card and phone number requests, one
 * per field that is neither a layout, an unknown node nor a username or password field.
 * createHeaderDatasets gates on the request's fill classification, collects those fields' autofill
 * ids, then gives every dataset the same themed header-row presentation and the same
 * authentication IntentSender. Picking such a row starts the activity from
 * AutofillNoOpActivity.createIntent rather than putting the dataset's value into the field.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response

import android.app.PendingIntent
import android.content.Context
import android.content.IntentSender
import android.service.autofill.Dataset
import android.view.autofill.AutofillId
import android.view.autofill.AutofillValue
import android.widget.RemoteViews

import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.data.RequestClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.autofill_impl.search.presentation.AutofillNoOpActivity

/**
 * Holds a Context for building RemoteViews and PendingIntents.
 */
class HeaderRowDataset(private val context: Context) {

    companion object {
        private val TAG: String = HeaderRowDataset::class.java.simpleName
    }

    // True for nodes that are neither layouts, unknown nor credential fields
    private val nonFillableViewNodeClassifications = {
        classifiedViewNode: ClassifiedViewNode ->

        when (classifiedViewNode.classification) {
            ViewNodeClassification.ViewLayout,
            ViewNodeClassification.Unknown,
            ViewNodeClassification.Username,
            ViewNodeClassification.Password -> false
            else -> true

        }
    }

    /**
     * Inflates the header-row layout, then applies the themed background to the row container and
     * the themed fill logo to the icon view.
     */
    private fun getPresentation(): RemoteViews {
        val backgroundResource = AutofillAppliedResource(
            AutofillThemedResource(R.style.Autofill_DatasetRow, android.R.attr.background),
            R.id.autofillHeaderRowLayout
        )
        val iconResource = AutofillAppliedResource(
            AutofillThemedResource(R.style.Autofill_DatasetRow, R.attr.autofillFillLogo),
            R.id.autofillIcon
        )

        val remoteViews = RemoteViews(context.packageName, R.layout.autofill_header_row)
        val remoteViewThemeApplicator = RemoteViewThemeApplicator(context)
        remoteViewThemeApplicator.applyTheme(remoteViews, backgroundResource, listOf(iconResource))
        return remoteViews
    }

    /**
     * For example, an Address request with nodes [ViewLayout, Username, a field of another
     * classification with an id, a field of another classification with no id] yields one dataset;
     * any other fill classification yields an empty list.
     */
    fun createHeaderDatasets(requestClassification: RequestClassification): List<Dataset> {

        return when {
            (requestClassification.fillClassification === FillClassification.Address ||
                    requestClassification.fillClassification === FillClassification.PaymentCard ||
                    requestClassification.fillClassification === FillClassification.PhoneNumber) -> {

                val fillableNonCredentialAutofillIds =
                    getFillableNonCredentialAutofillIds(requestClassification.classifiedViewNodes)

                // Returns early without creating a PendingIntent when no field qualifies.
                if (fillableNonCredentialAutofillIds.isEmpty()) {
                    emptyList()
                } else {
                    val intentSender = createNoOpIntentSender()
                    createDatasets(fillableNonCredentialAutofillIds.toTypedArray(), intentSender)
                }
            }
            else -> {
                emptyList()
            }
        }
    }

    /**
     * Every dataset reuses one presentation instance and one IntentSender.
     */
    private fun createDatasets(
        autofillIds: Array<AutofillId>,
        intentSender: IntentSender
    ): List<Dataset> {

        val presentation = getPresentation()
        val datasets = mutableListOf<Dataset>()

        // One dataset per id keeps each field's header row separate.
        autofillIds.forEach { autofillId ->
            val builder = Dataset.Builder(presentation)
            // The empty text value only attaches the dataset to this field; the authentication set
            // next means the dataset is not filled directly when picked.
            builder.setValue(
                autofillId,
                AutofillValue.forText(""),
                presentation
            )
            builder.setAuthentication(intentSender)
            datasets.add(builder.build())
        }

        return datasets
    }

    /**
     * Nodes the lambda maps to true are kept, and nodes whose view has no autofill id are dropped
     * by mapNotNull.
     */
    private fun getFillableNonCredentialAutofillIds(classifiedViewNodes: List<ClassifiedViewNode>): List<AutofillId> {
        return classifiedViewNodes
            .filter(nonFillableViewNodeClassifications)
            .mapNotNull { it.viewNode.autofillId }
    }

    private fun createNoOpIntentSender(): IntentSender {
        val intent = AutofillNoOpActivity.createIntent(context)
        // Incrementing the shared ResponseCreator counter gives each PendingIntent a new request
        // code, so FLAG_CANCEL_CURRENT cancels no earlier intent created under a different code.
        val pendingIntent = PendingIntent.getActivity(
            context,
            ++ResponseCreator.sDatasetPendingIntentId,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        return pendingIntent.intentSender
    }
}
