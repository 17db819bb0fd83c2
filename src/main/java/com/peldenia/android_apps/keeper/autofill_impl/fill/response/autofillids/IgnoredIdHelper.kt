/*
 * Treats as ignored every view node that is focusable but classified as Unknown. mapNotNull drops
 * nodes without an autofill id, and the resulting set removes duplicate ids.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.autofillids

import android.view.autofill.AutofillId
import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification

class IgnoredIdHelper {

    fun  getIgnoredIds(classifiedViewNodes : Set<ClassifiedViewNode>): Set<AutofillId> {
        return classifiedViewNodes.asSequence()
            .filter { it.viewNode.isFocusable && it.classification == ViewNodeClassification.Unknown }
                .mapNotNull { it.viewNode.autofillId }.toSet()
    }
}
