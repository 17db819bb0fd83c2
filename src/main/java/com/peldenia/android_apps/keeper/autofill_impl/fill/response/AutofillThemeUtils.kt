/*
 * Resolves theme attributes into concrete values for autofill views. Each helper wraps a theme id
 * and an attribute id in an AutofillThemedResource and hands the lookup to ThemeUtil.
 * getThemedIcon then turns the resolved resource id into an Icon.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response

import android.content.Context
import android.graphics.drawable.Icon

import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil

class AutofillThemeUtils {
    companion object {

        /**
         * These are attribute ids, not drawable ids; pass one with a theme to getThemedIcon to get
         * the actual icon.
         */
        val defaultInlineSuggestionStartIconAttrId = R.attr.autofillInlineStartIcon
        val searchInlineSuggestionEndIconAttrId = R.attr.autofillSearchInlineEndIcon

        fun getThemedIcon(context: Context, themeId: Int, attributeId: Int): Icon {
            val themedResource = AutofillThemedResource(themeId, attributeId)
            val icon = Icon.createWithResource(context, themedResourceId(context, themedResource))
            return icon
        }

        fun themedData(context: Context, themedResource: AutofillThemedResource): Int {
            return ThemeUtil.getThemeAttributeData(context, themedResource.themeId, themedResource.attributeId)
        }

        fun themedResourceId(context: Context, themedResource: AutofillThemedResource): Int {
            return ThemeUtil.getThemedResourceId(context, themedResource.themeId, themedResource.attributeId)
        }
    }
}
