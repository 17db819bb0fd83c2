/*
 * Implements RequestClassification with value semantics written by hand. equals compares all six
 * properties, hashCode combines the same six with the usual 31 multiplier, and toString prints
 * them. Because this is not a data class, any new property must be added to all three methods to
 * keep equal objects hashing alike.
 */
package com.peldenia.android_apps.keeper.autofill_api.data

import com.peldenia.android_apps.keeper.autofill_api.fill.classify.request.FillClassification

class OrderedRequestClassification(
    override val id: String?,
    override val fillClassification: FillClassification,
    override val classifiedViewNodes: List<ClassifiedViewNode>,
    override val displayOrderOnScreen: Int,
    override val autofillClientInfo: AutofillClientInfo,
    override val fillRequestId: Int,
) : RequestClassification {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares the exact runtime class, so another RequestClassification implementation, such
        // as EMPTY, is never equal even when its values match.
        if (javaClass != other?.javaClass) return false

        other as OrderedRequestClassification

        // The cheap Int checks run before the object comparisons.
        if (displayOrderOnScreen != other.displayOrderOnScreen) return false
        if (fillRequestId != other.fillRequestId) return false

        if (id != other.id) return false
        if (fillClassification != other.fillClassification) return false
        // List equality is element by element and depends on order.
        if (classifiedViewNodes != other.classifiedViewNodes) return false
        if (autofillClientInfo != other.autofillClientInfo) return false

        return true
    }

    override fun hashCode(): Int {
        // A null id contributes 0 to the hash.
        var result = id?.hashCode() ?: 0
        result = 31 * result + fillClassification.hashCode()
        result = 31 * result + classifiedViewNodes.hashCode()
        result = 31 * result + displayOrderOnScreen
        result = 31 * result + autofillClientInfo.hashCode()
        result = 31 * result + fillRequestId
        return result
    }

    override fun toString(): String {
        return "OrderedRequestClassification{" +
            "id='$id', " +
            "fillClassification=$fillClassification, " +
            "classifiedViewNodes=$classifiedViewNodes, " +
            "displayOrderOnScreen=$displayOrderOnScreen, " +
            "autofillClientInfo=$autofillClientInfo, " +
            "fillRequestId=$fillRequestId}"
    }
}
