/*
 * Builds the autofill response used when the user must sign in before credentials can be offered.
 * The ids from PreloginRequiredIdHelper are put behind an authentication PendingIntent, and the
 * same response carries client state and, when available, SaveInfo. generateLoginFillResponse is
 * the entry point. It first derives the save state through SaveInfoCreatorFactory and
 * ClientStateCreator. It then wraps an AutoFillRequestActivity intent inside a
 * FillLoginActivityReference intent. The authentication entry always shows a RemoteViews
 * presentation, and adds an inline one on Android 11 and later when an inline presentation could
 * be built.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.service.autofill.FillEventHistory
import android.service.autofill.FillResponse
import android.service.autofill.InlinePresentation
import android.service.autofill.SaveInfo
import android.view.autofill.AutofillId

import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.data.FilledPartition
import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.autofill_impl.clientstate.ClientStateCreator
import com.peldenia.android_apps.keeper.autofill_impl.data.ClassifiedFillRequest
import com.peldenia.android_apps.keeper.autofill_impl.data.InlineSuggestionsRequestData
import com.peldenia.android_apps.keeper.autofill_impl.fill.AutoFillRequestActivity
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.autofillids.AndroidAutofillIds
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.AttributionPendingIntentCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.DisclaimerOption
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.presentation.PresentationConfig
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.presentation.PresentationCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.saveinfo.SaveInfoCreatorFactory
import com.peldenia.android_apps.keeper.autofill_impl.util.AccountPlanHelper
import com.peldenia.android_apps.keeper.common.api.ResourceProvider
import com.peldenia.android_apps.keeper.common.reference.activity.FillLoginActivityReference
import com.peldenia.android_apps.keeper.utils.CoreUtils

import java.util.Optional

class PreloginResponseCreator(
    private val context: Context,
    private val resourceProvider: ResourceProvider,
    private val presentationCreator: PresentationCreator,
    private val preloginRequiredIdHelper: PreloginRequiredIdHelper,
    private val attributionPendingIntentCreator: AttributionPendingIntentCreator,
    private val planHelper: AccountPlanHelper
) {


    /**
     * The result is empty only when there is no id to authenticate and no SaveInfo. For example,
     * if there are no ids but SaveInfo exists, the response holds only client state and SaveInfo.
     * Save state is computed before the id check, so it is built even when nothing gets
     * authenticated.
     */
    fun generateLoginFillResponse(
        classifiedFillRequest: ClassifiedFillRequest,
        filledPartitions: List<FilledPartition>,
        fillEventHistory: FillEventHistory?,
        clientState: Bundle?,
        requestIsFromCompatModeApp: Boolean,
        inlineSuggestionsRequest: InlineSuggestionsRequestData?
    ): Optional<FillResponse> {
        val autofillIdsFilledInCurrentRequest = getAutofillIdsFilledInCurrentRequest(classifiedFillRequest.classifiedViewNodes)
        // Destructures the private AutofillSaveInfo pair into the client-state Bundle and a
        // nullable SaveInfo.
        val (saveState, saveInfo) = createSaveState(
            autofillIdsFilledInCurrentRequest,
            classifiedFillRequest,
            filledPartitions,
            requestIsFromCompatModeApp
        )

        val fillResponseBuilder = FillResponse.Builder()

        // setAuthentication takes the ids as an array, not a list.
        val autofillIds = autofillIdsFilledInCurrentRequest.toTypedArray()

        // setAuthentication needs at least one id, so authentication is attached only when the
        // helper found some. The intent and presentations are also built only in that case.
        if (autofillIds.isNotEmpty()) {
            val intent = getLoginIntent(classifiedFillRequest, clientState, fillEventHistory, inlineSuggestionsRequest)
            val preLoginPresentation = getPreLoginPresentation()
            val inlineRequestPresentation = getInlinePresentation(inlineSuggestionsRequest)

            // The overload that takes an InlinePresentation exists from Android 11 (API 30). On
            // older versions, or when no inline presentation was produced, only the RemoteViews
            // presentation is passed.
            if (CoreUtils.hasAndroid11() && inlineRequestPresentation != null) {
                fillResponseBuilder.setAuthentication(
                    autofillIds,
                    intent.intentSender,
                    preLoginPresentation,
                    inlineRequestPresentation
                )
            } else {
                fillResponseBuilder.setAuthentication(
                    autofillIds,
                    intent.intentSender,
                    preLoginPresentation
                )
            }
        }

        // Client state is attached on every path, including responses without authentication.
        fillResponseBuilder.setClientState(saveState)


        if (saveInfo != null) {
            fillResponseBuilder.setSaveInfo(saveInfo)
        }

        if (autofillIds.isEmpty() && saveInfo == null) {
            return Optional.empty()
        }

        return Optional.of(fillResponseBuilder.build())
    }

    /**
     * Combines two outputs into one AutofillSaveInfo. The first is the SaveInfo from the
     * factory-chosen creator, which may be null. The second is the client-state Bundle that
     * records the classification, the ids gated in this request, the required and optional ids,
     * the partitions and the request id.
     */
    private fun createSaveState(
        autofillIdsFilledInCurrentRequest: List<AutofillId>,
        classifiedFillRequest: ClassifiedFillRequest,
        filledPartitions: List<FilledPartition>,
        requestIsFromCompatModeApp: Boolean
    ): AutofillSaveInfo {
        // This one AndroidAutofillIds instance feeds both the save-info creator and the
        // required/optional id lists, so SaveInfo and client state are derived from the same id
        // set.
        val autofillIds = AndroidAutofillIds(emptyList(), classifiedFillRequest, filledPartitions)

        val saveInfoCreator = SaveInfoCreatorFactory.createSaveInfoCreator(
            context,
            classifiedFillRequest,
            false,
            filledPartitions,
            autofillIds,
            requestIsFromCompatModeApp,
            planHelper
        )

        val optionalIds = autofillIds.getOptionalIdsForCurrentRequest().toList()
        val requiredIds = autofillIds.getRequiredIdsForCurrentRequest().toList()

        val saveInfoData = saveInfoCreator.getSaveInfo()
        val clientState = ClientStateCreator(
            classifiedFillRequest.requestClassificationToFill,
            autofillIdsFilledInCurrentRequest,
            requiredIds,
            optionalIds,
            filledPartitions,
            classifiedFillRequest.fillRequestId
        )
        return AutofillSaveInfo(clientState.createSaveState(), saveInfoData)
    }

    /**
     * A null clientState is replaced by an empty Bundle. The `!!` on structure throws if the
     * request has no structure.
     */
    private fun getLoginIntent(
        classifiedFillRequest: ClassifiedFillRequest,
        clientState: Bundle?,
        fillEventHistory: FillEventHistory?,
        inlineSuggestionsRequest: InlineSuggestionsRequestData?
    ): PendingIntent {
        // Assigning flags replaces any flags createIntent set. FLAG_ACTIVITY_FORWARD_RESULT makes
        // this inner activity return its result to whoever started the wrapping login activity,
        // not to the wrapper itself.
        val preLoginAutofillIntent = AutoFillRequestActivity.createIntent(
            context,
            classifiedFillRequest.structure!!,
            clientState ?: Bundle(),
            fillEventHistory,
            classifiedFillRequest.fillRequestId,
            classifiedFillRequest.fillRequestFlags,
            inlineSuggestionsRequest
        ).apply { flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT }

        val finalAutofillIntent =
            FillLoginActivityReference.createAutofillIntent(context, preLoginAutofillIntent)

        // Request code 0 together with FLAG_CANCEL_CURRENT cancels any earlier matching
        // PendingIntent before creating this one. FLAG_ONE_SHOT lets it fire only once, and
        // FLAG_IMMUTABLE stops the sender from altering the wrapped intent.
        return PendingIntent.getActivity(
            context,
            0,
            finalAutofillIntent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun getPreLoginPresentation() = presentationCreator.createPreLoginRemoteViews()

    /**
     * May return null, which makes generateLoginFillResponse fall back to the RemoteViews-only
     * authentication. The attribution PendingIntent is handed to the inline presentation built
     * here.
     */
    private fun getInlinePresentation(inlineSuggestionsRequest: InlineSuggestionsRequestData?): InlinePresentation? {
        val pendingIntent = attributionPendingIntentCreator.createAttributionPendingIntent()

        return presentationCreator.createInlinePresentation(
            createPresentationConfig(
                inlineSuggestionsRequest
            ), pendingIntent
        )
    }

    /**
     * Uses the sign-in prompt string as the title, empty strings for the other text fields, and no
     * disclaimer. The spec is the first inline presentation spec, or null when the request is null
     * or lists no specs.
     */
    private fun createPresentationConfig(inlineSuggestionsRequest: InlineSuggestionsRequestData?): PresentationConfig {
        val title = resourceProvider.getString(R.string.autofill_sign_in_to_keeper_prompt)
        val infoSpec = inlineSuggestionsRequest?.inlinePresentationSpecs?.firstOrNull()
        return PresentationConfig(title, "", DisclaimerOption.NoDisclaimer, "", infoSpec, null, null)
    }

    private fun getAutofillIdsFilledInCurrentRequest(classifiedViewNodes: List<ClassifiedViewNode>): List<AutofillId> {
        return preloginRequiredIdHelper.getRequiredIds(classifiedViewNodes)
    }

    /**
     * Pairs the client-state Bundle with an optional SaveInfo so createSaveState can return both
     * at once.
     */
    private data class AutofillSaveInfo(val saveState: Bundle, val saveInfo: SaveInfo?)

    companion object {
        private const val TAG = "PreloginResponseCreator"
    }
}
