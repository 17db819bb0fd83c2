package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.override

class ViewNodeMatchingConfig {
    /**
     * @throws IllegalArgumentException if negative
     */
    var index: Int? = null
        set(value) {
            // Null clears the index. A negative value throws before assignment, so the previous
            // value stays.
            require(value == null || value >= 0) { "negative index is invalid" }
            field = value
        }

    /**
     * Represents the attributes of the [AssistStructure.ViewNode] to test
     */
    var viewNodeAttributes: ViewNodeAttributes? = null

    override fun toString() = "ViewNodeMatchingConfig(index=$index, viewNodeAttributes=$viewNodeAttributes)"
}
