/*
 * Turns KeeperDataset objects into framework Dataset objects for an autofill response, in three
 * modes. Credential datasets offered before unlock carry an authentication PendingIntent from
 * FillCredentialPendingIntentHelper and an attribution PendingIntent, and their fields hold empty
 * placeholder values. The authenticated credential path carries neither intent and fills real
 * values. Profile datasets carry real values and only the attribution intent. Every path first
 * checks field classifications, then goes through createDataset, which asks PresentationCreator
 * for the dropdown and inline views.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset

import android.app.PendingIntent
import android.content.Context
import android.service.autofill.Dataset
import android.service.autofill.InlinePresentation
import android.view.autofill.AutofillValue
import android.widget.RemoteViews

import com.peldenia.android_apps.keeper.autofill_api.data.AutofillClientInfo
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_impl.clientstate.DatasetIdBuilder
import com.peldenia.android_apps.keeper.autofill_impl.fill.KeeperFillData
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.KeeperDataset
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.presentation.PresentationConfig
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.presentation.PresentationCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.presentation.PresentationCreatorFactory
import com.peldenia.android_apps.keeper.utils.CoreUtils

import java.time.Instant

/**
 * Responsible for creating [Dataset] instances from our data
 */
class AutofillDatasetCreator(
    private val fillCredentialPendingIntentHelper: FillCredentialPendingIntentHelper,
    private val presentationCreator: PresentationCreator,
    private val attributionPendingIntentCreator: AttributionPendingIntentCreator) {

    /**
     * Each dataset gets its own attribution and authentication intents, and each creation bumps a
     * shared request-code counter on ResponseCreator. A dataset with an empty fillDataList passes
     * the check, gets a null authentication intent and then a null Dataset, which mapNotNull
     * drops: three inputs with one empty give two Datasets. A dataset with any non-credential
     * field throws and aborts the whole list.
     */
    fun createUnauthenticatedCredentialDataset(
        keeperDatasets: List<KeeperDataset>,
        requestClassificationId: String,
        autofillClientInfo: AutofillClientInfo
    ) : List<Dataset> {
        return keeperDatasets.mapNotNull { keeperDataset ->
            verifyIsCredentialDataset(keeperDataset)

            val attributionPendingIntent = createAttributionPendingIntent()
            val authenticationPendingIntent = createPendingIntentToFillCredentials(
                keeperDataset,
                requestClassificationId,
                autofillClientInfo
            )

            createDataset(keeperDataset, authenticationPendingIntent, attributionPendingIntent)
        }
    }

    /**
     * Builds the dataset with real values and no authentication. With no attribution intent there
     * is no inline presentation, so only the dropdown RemoteViews are set. Returns null for an
     * empty field list.
     */
    fun createAuthenticatedCredentialDataset(
        keeperDataset: KeeperDataset
    ) : Dataset? {
        verifyIsCredentialDataset(keeperDataset)
        return createDataset(keeperDataset, null, null)
    }

    /**
     * Profile datasets fill real values at once but still get an attribution intent, so inline
     * suggestions can be shown on Android 11 and above.
     */
    fun createUnauthenticatedProfileDataset(
        keeperDatasets: List<KeeperDataset>
    ) : List<Dataset> {
        return keeperDatasets.mapNotNull { keeperDataset ->
            verifyIsNotCredentialDataset(keeperDataset)

            val attributionPendingIntent = createAttributionPendingIntent()
            createDataset(keeperDataset, null, attributionPendingIntent)
        }
    }

    private fun verifyIsCredentialDataset(
        keeperDataset: KeeperDataset
    ) {
        // An empty fillDataList passes, since any is false on an empty list.
        if (keeperDataset.fillDataList.any { it.fillClassification != FillClassification.Credential }) {
            throw IllegalStateException("credential method called for non-credential Dataset")
        }
    }

    private fun verifyIsNotCredentialDataset(
        keeperDataset: KeeperDataset
    ) {
        if (keeperDataset.fillDataList.any { it.fillClassification == FillClassification.Credential }) {
            throw IllegalStateException("profile method called for credential Dataset")
        }
    }

    private fun createPendingIntentToFillCredentials(
        keeperDataset: KeeperDataset,
        requestClassificationId: String,
        autofillClientInfo: AutofillClientInfo
    ) : PendingIntent? {
        return fillCredentialPendingIntentHelper
            .createFillCredentialsPendingIntent(
                keeperDataset,
                requestClassificationId,
                autofillClientInfo
            )
    }

    internal fun createDataset(
        keeperDataset: KeeperDataset,
        authenticationPendingIntent: PendingIntent?,
        inlinePresentationAttributionPendingIntent: PendingIntent?
    ): Dataset? {
        // Returning null here lets the callers' mapNotNull skip datasets that have no fields.
        if (keeperDataset.fillDataList.isEmpty()) {
            return null
        }
        val builder = Dataset.Builder()
        val appliedFields = keeperDataset.fillDataList.map { data ->
            val value = if (authenticationPendingIntent == null) {
                data.autofillValue
            } else {
                // With an authentication intent the real value stays out of the dataset. A
                // type-matched empty value is set instead, and the framework launches the intent
                // when the user picks the entry.
                createEmptyAutofillValue(data.autofillValue)
            }

            val remoteViews = createRemoteViews(data.presentationConfig)

            //inline presentation is only used for devices 11 & above,
            //otherwise the dropdown presentation is used instead.
            val inlinePresentation = createInlinePresentation(
                data.presentationConfig,
                inlinePresentationAttributionPendingIntent
            )

           // Both conditions are needed: Android 11 or later and a non-null inline presentation.
           // Otherwise only the dropdown RemoteViews are attached to the field.
           if (CoreUtils.hasAndroid11() && inlinePresentation != null) {
                builder.setValue(
                    data.autofillId,
                    value,
                    remoteViews,
                    inlinePresentation
                )
            } else {
                builder.setValue(
                    data.autofillId,
                    value,
                    remoteViews
                )
            }

            // this sets the Pending Intent to authenticate and fill credentials
            if (authenticationPendingIntent != null) {
                // This runs inside the loop, so the same sender is set once per field.
                builder.setAuthentication(authenticationPendingIntent.intentSender)
            }

            // setId runs for every field, and each call replaces the previous id, so the built
            // dataset carries the id made from the last field in fillDataList.
            builder.setId(
                DatasetIdBuilder.generateDatasetId(
                    keeperUid = data.uid,
                    filledPartitionId = data.requestClassificationId,
                    fillClassification = data.fillClassification
                )
            )
        }

        return builder.build()
    }

    private fun KeeperFillData.toLoggingString() : String {
        return "${autofillId} -> ${classification} -> '${getAutofillTextValue(
            autofillValue
        )}' -> ${uid}"
    }

    /**
     * Keeps the value's type but drops its content: text becomes "", a list picks index 0, a date
     * becomes the current time and a toggle becomes false. Any other type throws
     * IllegalArgumentException, which escapes createDataset and the caller's mapNotNull.
     */
    private fun createEmptyAutofillValue(originalValue: AutofillValue): AutofillValue {
        return when {
            originalValue.isText -> AutofillValue.forText("")
            originalValue.isList -> AutofillValue.forList(0)
            originalValue.isDate -> AutofillValue.forDate(Instant.now().toEpochMilli())
            originalValue.isToggle -> AutofillValue.forToggle(false)
            else -> throw IllegalArgumentException("invalid autofill value type")
        }
    }

    /**
     * Renders a value as a string for logging; a value matching none of the four types gives
     * "unknown type" rather than null.
     */
    private fun getAutofillTextValue(autofillValue: AutofillValue?): String? {
        return when {
            autofillValue == null -> null
            autofillValue.isText -> autofillValue.textValue.toString()
            autofillValue.isDate -> autofillValue.dateValue.toString()
            autofillValue.isList -> null //list values only hold the selected index
            autofillValue.isToggle -> autofillValue.toggleValue.toString()
            else -> "unknown type"
        }
    }

    /**
     * Returns null when no attribution intent is given or when PresentationCreator itself returns
     * null; createDataset then falls back to RemoteViews only.
     */
    private fun createInlinePresentation(
        presentationConfig: PresentationConfig,
        attributionPendingIntent: PendingIntent?
    ) : InlinePresentation? {
        //The attribution pending intent allows the user to learn about the
        //Autofill service when an inline suggestion is long-clicked.
        //
        //So only create the inline presentation if we are passed an attribution pending intent.
        if (attributionPendingIntent == null) {
            return null
        }

        return presentationCreator.createInlinePresentation(
            presentationConfig,
            attributionPendingIntent)
    }

    //
    // PRESENTATION CREATION
    //

    private fun createAttributionPendingIntent() : PendingIntent {
        return attributionPendingIntentCreator.createAttributionPendingIntent()
    }

    private fun createRemoteViews(
        presentationConfig: PresentationConfig
    ) : RemoteViews {
        return presentationCreator.createRemoteViews(presentationConfig)
    }

    companion object {
        private const val TAG = "AutofillDatasetCreator"

        /**
         * Builds the three collaborators from one Context. The attribution and fill-credential
         * creators keep that context so they can build PendingIntents later.
         */
        fun create(
            context: Context
        ) : AutofillDatasetCreator {
            val presentationCreator = PresentationCreatorFactory.create(context)
            val fillCredentialPendingIntentHelper = FillCredentialPendingIntentHelper(context)
            val attributionPendingIntentCreator = AttributionPendingIntentCreator(context)

            return AutofillDatasetCreator(
                fillCredentialPendingIntentHelper,
                presentationCreator,
                attributionPendingIntentCreator
            )
        }
    }
}
