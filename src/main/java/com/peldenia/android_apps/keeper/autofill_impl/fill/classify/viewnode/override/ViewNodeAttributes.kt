/*
 * Holds the optional pattern that ViewNodeAttributeMatcher checks a ViewNode against. Each null
 * field leaves that attribute unchecked. The Regex fields must match the node's whole string
 * value. inputType must equal the node's value exactly.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.override

class ViewNodeAttributes {
    /**
     * [AssistStructure.ViewNode.getIdEntry]
     */
    var idEntry: Regex? = null

    /**
     * [AssistStructure.ViewNode.getClassName]
     */
    var className: Regex? = null

    /**
     * [AssistStructure.ViewNode.getWebDomain]
     */
    var webDomain: Regex? = null

    /**
     * [AssistStructure.ViewNode.getContentDescription]
     */
    var contentDescription: Regex? = null

    /**
     * [AssistStructure.ViewNode.getHint]
     */
    var hint: Regex? = null

    /**
     * [AssistStructure.ViewNode.getInputType]
     */
    var inputType: Int? = null

    /**
     * The Regex fields print through Regex.toString, which shows their pattern text.
     */
    override fun toString() =
        "ViewNodeAttributes(" +
                "idEntry=$idEntry, " +
                "className=$className, " +
                "webDomain=$webDomain, " +
                "contentDescription=$contentDescription, " +
                "hint=$hint, " +
                "inputType=$inputType)"
}
