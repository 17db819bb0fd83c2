/*
 * Reads values from classified autofill view nodes and builds credentials from the first username
 * and password nodes, or null when no usable password results.
 */
package com.peldenia.android_apps.keeper.autofill_impl.save

import com.peldenia.android_apps.keeper.autofill_api.data.ClassifiedViewNode
import com.peldenia.android_apps.keeper.autofill_api.fill.classify.viewnode.ViewNodeClassification
import com.peldenia.android_apps.keeper.autofill_impl.save.credentials.FillCredentialsValues

class GetFilledValues {

    /**
     * Returns null for a missing node or value; otherwise converts the value by its type, with a
     * fixed placeholder for any other type.
     */
    fun readFieldValue(classifiedViewNode: ClassifiedViewNode?): String? {
        if (classifiedViewNode == null)
            return null

        return classifiedViewNode.viewNode.let { node ->
            val autofillValue = node.autofillValue ?: return null

            if (autofillValue.isText) {
                autofillValue.textValue.toString()
            } else if (autofillValue.isDate) {
                // A date value is an epoch-millisecond long, so it becomes digits, not formatted
                // text.
                autofillValue.dateValue.toString()
            } else if (autofillValue.isList) {
                val listValue = autofillValue.listValue
                // A list value is an option index. The bounds check gives null when the index runs
                // past the options, e.g. index 3 with 3 options.
                val listItem = node.autofillOptions?.takeIf { it.size > listValue }?.get(listValue)
                listItem?.toString()  // remember, the item could be null
            } else if (autofillValue.isToggle) {
                autofillValue.toggleValue.toString()
            } else {
                "unknown type"
            }
        }
    }

    private fun FillCredentialsValues.isValid(): Boolean {
        return (!password.isNullOrBlank())
    }

    internal fun extractCredentials(keeperSaveRequest: KeeperSaveRequest): FillCredentialsValues? {
        // Only the first node of each classification is used; any extra nodes of that kind are
        // ignored.
        val groups = keeperSaveRequest.classifiedViewNodes.groupBy { it.classification }

        val usernameNode = groups[ViewNodeClassification.Username]?.firstOrNull()
        val passwordNode = groups[ViewNodeClassification.Password]?.firstOrNull()

        // A missing password becomes empty, so it fails isValid just like a blank one and the
        // result is null; the username may stay null.
        return FillCredentialsValues(readFieldValue(usernameNode), readFieldValue(passwordNode).orEmpty()).takeIf { it.isValid() }
    }
}
