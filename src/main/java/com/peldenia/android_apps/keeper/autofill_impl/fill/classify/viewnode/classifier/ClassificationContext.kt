/*
 * Pairs a view node with its web domain; toString also prints the node's autofillId.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

import android.app.assist.AssistStructure
import com.peldenia.android_apps.keeper.autofill_api.data.WebDomain

data class ClassificationContext(val viewNode: AssistStructure.ViewNode, val webDomain: WebDomain) {
    override fun toString(): String {
        return "ClassificationContext{viewNode=$viewNode (autofillId=${viewNode.autofillId}), webDomain=$webDomain}"
    }
}
