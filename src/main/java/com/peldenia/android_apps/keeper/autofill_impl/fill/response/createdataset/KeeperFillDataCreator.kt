/*
 * Builds one KeeperFillData entry for a single view node. The entry ties the value to fill, the
 * node's classification, a keeper uid and a presentation config to the request it belongs to. The
 * first overload only unpacks the id and fill classification from a RequestClassification and
 * delegates to the second, which does all the checking.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset

import android.app.assist.AssistStructure.ViewNode
import android.view.autofill.AutofillValue
import com.peldenia.android_apps.keeper.autofill_api.data.RequestClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.fill.KeeperFillData
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.presentation.PresentationConfig

class KeeperFillDataCreator {

    fun createKeeperFillData(
        requestClassification: RequestClassification,
        viewNode: ViewNode,
        autofillValue: AutofillValue?,
        classification: ViewNodeClassification,
        keeperUid: String,
        presentationConfig: PresentationConfig
    ): KeeperFillData? {
        return createKeeperFillData(
            requestClassification.id,
            requestClassification.fillClassification,
            viewNode,
            autofillValue,
            classification,
            keeperUid,
            presentationConfig
        )
    }

    /**
     * Returns null unless three inputs are present: an autofill value, a view node autofill id,
     * and a request classification id. For example, a node with a value but a null autofillId
     * yields null, so callers must handle a missing entry.
     */
    fun createKeeperFillData(
        requestClassificationId: String?,
        fillClassification: FillClassification,
        viewNode: ViewNode,
        autofillValue: AutofillValue?,
        classification: ViewNodeClassification,
        keeperUid: String,
        presentationConfig: PresentationConfig
    ): KeeperFillData? {
        return if (autofillValue != null && viewNode.autofillId != null && requestClassificationId != null) {
            // The unnamed arguments are matched by position after the named ones, so they must
            // stay in the constructor's parameter order.
            KeeperFillData(
                autofillId = viewNode.autofillId!!,
                autofillValue = autofillValue,
                classification,
                keeperUid,
                fillClassification,
                requestClassificationId,
                presentationConfig
            )
        } else {
            null
        }
    }

    companion object {
        private val TAG: String? = KeeperFillDataCreator::class.java.simpleName
    }
}
