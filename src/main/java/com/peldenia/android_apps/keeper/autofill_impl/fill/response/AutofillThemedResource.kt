package com.peldenia.android_apps.keeper.autofill_impl.fill.response

/**
 * A theme attribute of the autofill presentations: the attribute [resAttrId] resolved in the theme
 * [themeId] (see [AutofillThemeUtils]).
 */
data class AutofillThemedResource(
    val themeId: Int,
    val resAttrId: Int,
) {
    val attributeId: Int get() = resAttrId
}
