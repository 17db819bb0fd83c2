package com.peldenia.android_apps.keeper.autofill_impl.fill.response

import android.os.Bundle
import android.service.autofill.FillResponse
import android.service.autofill.SaveInfo
import android.view.autofill.AutofillId
import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import java.util.Optional

/**
 * Purpose of this class is to construct an otherwise empty fill response that keeps the current autofill
 * session alive.
 *
 * Our keepalive response approach works by creating a SaveInfo object attached to the fill response. The save info
 * takes the AutofillId of a field that will not trigger a save. If no such field exists, no response is created.
 */

class SessionKeepaliveResponseCreator(private val classifiedViewNodes: List<ClassifiedViewNode>) {

    /**
     * Returns empty when no node qualifies; otherwise a response carrying only an empty
     * client-state bundle and the save info, with no datasets.
     */
    fun generateFillResponse() : Optional<FillResponse>{
        var fillResponse=Optional.empty<FillResponse>()
        val saveInfoOptional = createSaveInfo()
        if(saveInfoOptional.isPresent) {
            val fillResponseBuilder = FillResponse.Builder()
            fillResponseBuilder.setClientState(Bundle())
            fillResponseBuilder.setSaveInfo(saveInfoOptional.get())
            fillResponse = Optional.of(fillResponseBuilder.build())
        }
        return fillResponse
    }
    private fun createSaveInfo(): Optional<SaveInfo> {
        // findAny makes no ordering promise, so which qualifying node is chosen may vary; one id
        // is all the SaveInfo needs.
        var classifiedViewNodeOptional = classifiedViewNodes.stream()
                .filter { fieldsThatWillNotTriggerSave.contains(it.classification) }
                .findAny()

        var saveInfo = Optional.empty<SaveInfo>()
        if(classifiedViewNodeOptional.isPresent) {
            val classifiedViewNode = classifiedViewNodeOptional.get()
            val autofillId=classifiedViewNode.viewNode.autofillId
            // The chosen node's id becomes the only required id of a generic-type SaveInfo.
            saveInfo = Optional.of(SaveInfo.Builder(SaveInfo.SAVE_DATA_TYPE_GENERIC, arrayOf(autofillId)).build())
        }

        return saveInfo
    }

    /**
     * Initialised at construction, so it is ready before generateFillResponse can first run.
     */
    private val fieldsThatWillNotTriggerSave = setOf(
            //DO NOT ADD ANY FIELDS THAT WOULD TRIGGER A SAVE OR ALMOST CERTAINLY END UP DOING SO
            ViewNodeClassification.ViewLayout
    )
    companion object {
        private const val TAG="SessionKeepaliveResponseCreator"
    }
}
