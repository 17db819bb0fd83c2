/*
 * Pairs a view node with its classification and web domain. The web domain appears only in
 * toString and takes no part in equals or hashCode.
 */
package com.peldenia.android_apps.keeper.autofill_impl.data

import android.app.assist.AssistStructure

import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.data.WebDomain
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification

/**
 * Compares by the view node's autofill ID rather than by the ViewNode instance
 * in equals and hashCode.
 */
class ClassifiedViewNodeImpl(
    override val viewNode: AssistStructure.ViewNode,
    override val classification: ViewNodeClassification,
    override val webDomain: WebDomain
) : ClassifiedViewNode {

    override fun toString(): String {
        val classificationValue = classification
        val webDomainValue = webDomain
        // Prints a fixed class label instead of the node itself, with the node's autofill id added
        // so entries stay distinguishable.
        val viewNodeAutofillId = viewNode.autofillId
        return "{" +
                "viewNode: AssistStructure\$ViewNode" +
                ", classification: $classificationValue" +
                ", webDomain: $webDomainValue" +
                ", autofillId: $viewNodeAutofillId" +
                "}"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact runtime class match, so a subclass instance never equals this class.
        if (other?.javaClass != javaClass) return false

        other as ClassifiedViewNodeImpl
        // Two distinct ViewNode instances with the same autofill id and classification are equal,
        // even when their web domains differ.
        if (viewNode.autofillId != other.viewNode.autofillId) return false
        return classification == other.classification
    }

    override fun hashCode(): Int {
        // A null autofill id hashes to 0, which stays consistent with equals because two null ids
        // compare equal.
        var result = viewNode.autofillId?.hashCode() ?: 0
        result = 31 * result + classification.hashCode()
        return result
    }
}
