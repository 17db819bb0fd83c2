/*
 * Base for profile mappers that finds the first classified view node with a given classification
 * and reads that node's current autofill value as a string. The lookup returns null when no node
 * matches. The value reader turns text, date, list and toggle values into strings and returns null
 * for a missing node, a missing value or a list index with no matching option.
 */
package com.peldenia.android_apps.keeper.autofill_impl.save

import android.app.assist.AssistStructure
import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification

internal abstract class ProfileMapperBase {
    fun getClassifiedViewNode(classifiedViewNodes: List<ClassifiedViewNode>, viewNodeClassification: ViewNodeClassification): ClassifiedViewNode? {
        return classifiedViewNodes.stream()
            .filter { node -> node.classification == viewNodeClassification }
            .findFirst().orElse(null)
    }

    /** The same lookup, called on the node list. */
    @JvmName("getClassifiedViewNodeOfList")
    fun List<ClassifiedViewNode>.getClassifiedViewNode(viewNodeClassification: ViewNodeClassification): ClassifiedViewNode? =
        getClassifiedViewNode(this, viewNodeClassification)

    fun getAutofillTextValue(classifiedViewNode: ClassifiedViewNode?): String? {
        return getAutofillTextValue(classifiedViewNode?.viewNode)
    }

    private fun getAutofillTextValue(viewNode: AssistStructure.ViewNode?): String? {
        if (viewNode == null) {
            // not found
            return null
        }

        // A node can exist without holding any autofill value, and that also gives null.
        val autofillValue = viewNode.autofillValue ?: return null
        if (autofillValue.isText) return autofillValue.textValue.toString()
        if (autofillValue.isDate) return autofillValue.dateValue.toString()
        // List values store only the selected index, so the shown text comes from the node's
        // option array.
        if (autofillValue.isList) {
            val index = autofillValue.listValue
            val items = viewNode.autofillOptions
            // An index equal to or past the option count (for example 3 with three options) yields
            // null instead of throwing.
            return if (items == null || items.size <= index) {
                // value not found
                null
            } else items[index]?.toString()
        }
        // Any other value type yields the literal text "unknown type", not null.
        return if (autofillValue.isToggle) autofillValue.toggleValue.toString() else "unknown type"

    }
}
