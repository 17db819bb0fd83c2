package com.peldenia.android_apps.keeper.autofill_impl.fill.classify.viewnode.classifier

/**
 * The HTML input types (the "type" attribute of an input or select element) that the classifiers
 * tell apart.
 */
enum class HtmlInputType(val typeValue: String) {
    text("text"),
    password("password"),
    email("email"),
    tel("tel"),
    number("number"),
    date("date"),
    month("month"),
    selectOne("select-one");

    companion object {
        /** The input type for a "type" attribute value, ignoring case; null for any other type. */
        @JvmStatic
        fun getByType(type: String?): HtmlInputType? =
            values().firstOrNull { it.typeValue.equals(type, ignoreCase = true) }
    }
}
