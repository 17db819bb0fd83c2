/*
 * Builds the header-row datasets offered for address, payment card and phone number fill requests.
 * createHeaderDatasets checks the request's fill classification and collects autofill ids of nodes
 * that are not layout, unknown, username or password. createDatasets then gives every id its own
 * dataset, all sharing one themed header presentation and one no-op authentication IntentSender.
 * Because each dataset requires authentication, choosing one launches AutofillNoOpActivity rather
 * than filling the field directly. Any other request type, or no qualifying ids, yields an empty
 * list.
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

class HeaderRowDatasetCreator(
    private val context: Context
) {
    companion object {
        private const val TAG = "HeaderRowDatasetCreator"
    }

    /**
     * Example: an Address request with one ViewLayout node and two other nodes with non-null ids
     * gives two datasets. A PaymentCard request with only Username and Password nodes returns
     * empty at the second check.
     */
    fun createHeaderDatasets(requestClassification: RequestClassification): List<Dataset> {
        // Header rows are only shown for address, payment card and phone number requests
        val isHeaderRowEnabled = requestClassification.fillClassification == FillClassification.Address
                || requestClassification.fillClassification == FillClassification.PaymentCard
                || requestClassification.fillClassification == FillClassification.PhoneNumber
        if (!isHeaderRowEnabled) {
            return emptyList()
        }

        val requiredNonCredentialAutofillIds = getFillableNonCredentialAutofillIds(
            requestClassification.classifiedViewNodes
        )

        if (requiredNonCredentialAutofillIds.isEmpty()) {
            return emptyList()
        }

        // Built once here, so every dataset from this call shares one IntentSender and only one
        // request code is used.
        val noOpAuthenticationIntent = createNoOpIntentSender()

        return createDatasets(
            requiredNonCredentialAutofillIds.toTypedArray(),
            noOpAuthenticationIntent
        )

    }

    private fun getFillableNonCredentialAutofillIds(
        classifiedViewNodes: List<ClassifiedViewNode>
    ): List<AutofillId> {
        val fillableNonCredentialViewNodes = classifiedViewNodes
            .filter(nonFillableViewNodeClassifications)

        // Nodes whose autofillId is null are dropped, so the result can be shorter than the
        // filtered node list; input order is kept.
        val fillableNonCredentialAutofillIds = fillableNonCredentialViewNodes
            .map { viewNode -> viewNode.viewNode.autofillId }.filterNotNull()
        return fillableNonCredentialAutofillIds
    }

    /**
     * Returns true only for classifications other than ViewLayout, Unknown, Username and Password,
     * so filter keeps those nodes. It is a property set at construction, so it is ready before any
     * method runs.
     */
    private val nonFillableViewNodeClassifications: (ClassifiedViewNode) -> Boolean = { classifiedViewNode ->
        classifiedViewNode.classification != ViewNodeClassification.ViewLayout
                && classifiedViewNode.classification != ViewNodeClassification.Unknown
                && classifiedViewNode.classification != ViewNodeClassification.Username
                && classifiedViewNode.classification != ViewNodeClassification.Password
    }

    private fun getPresentation(): RemoteViews {
        val headerRowPresentation = RemoteViews(context.packageName, R.layout.autofill_header_row)
        // Background attribute of the Autofill_DatasetRow style, aimed at the root header layout
        // view.
        val headerRowBackgroundStyle = AutofillAppliedResource(
            AutofillThemedResource(
                R.style.Autofill_DatasetRow,
                android.R.attr.background
            ),
            R.id.autofillHeaderRowLayout
        )
        val keeperLogoAutofillAppliedResource = AutofillAppliedResource(
            AutofillThemedResource(
                R.style.Autofill_DatasetRow,
                R.attr.autofillFillLogo
            ),
            R.id.autofillIcon
        )
        RemoteViewThemeApplicator(context).applyTheme(
            headerRowPresentation,
            headerRowBackgroundStyle,
            listOf(keeperLogoAutofillAppliedResource)
        )
        return headerRowPresentation
    }

    private fun createDatasets(
        autofillIds: Array<AutofillId>,
        intentSender: IntentSender
    ): List<Dataset> {
        // One RemoteViews instance serves as both the menu presentation and the field presentation
        // of every dataset.
        val datasetPresentation = getPresentation()
        return autofillIds.map { autofillId ->
            Dataset.Builder(datasetPresentation)
                .setValue(
                    autofillId,
                    AutofillValue.forText(""),
                    datasetPresentation
                )
                .setAuthentication(intentSender)
                .build()
        }
    }

    private fun createNoOpIntentSender(): IntentSender {
        val intent = AutofillNoOpActivity.createIntent(context)
        // Bumps the shared counter in ResponseCreator before use, so this PendingIntent gets a
        // request code unlike earlier ones and stays distinct from other pending intents for the
        // same activity. FLAG_CANCEL_CURRENT cancels any matching one still live.
        ResponseCreator.sDatasetPendingIntentId++
        return PendingIntent.getActivity(
            context,
            ResponseCreator.sDatasetPendingIntentId,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        ).intentSender
    }
}
