/*
 * Decides whether inline autofill suggestions can be shown and picks the presentation spec for a
 * suggestion position. Each check fails on null input, then on the CoreUtils.hasAndroid11 check,
 * and finally requires the style bundle to declare inline UI version v1.
 */
package com.peldenia.android_apps.keeper.autofill_impl.util

import android.os.Bundle
import androidx.autofill.inline.UiVersions
import com.peldenia.android_apps.keeper.autofill_api.fill.InlinePresentationSpecData
import com.peldenia.android_apps.keeper.autofill_impl.data.InlineSuggestionsRequestData
import com.peldenia.android_apps.keeper.utils.CoreUtils

object AutofillPresentationUtils {

    /**
     * Returns null unless every spec in the request supports inline presentation; with 3 specs,
     * index 1 gives the second spec and index 5 gives the third.
     */
    fun getInlinePresentationSpecsAt(
        index: Int,
        inlineSuggestionsRequestData: InlineSuggestionsRequestData?
    ): InlinePresentationSpecData? {
        if (!inlinePresentationSupported(inlineSuggestionsRequestData)) {
            return null
        }
        // Out-of-range indexes fall back to the last spec
        return inlineSuggestionsRequestData?.inlinePresentationSpecs
            ?.run { getOrElse(index) { last() } }
    }

    /**
     * Checks a single spec, whereas the overload below requires all specs of a request to pass.
     */
    fun inlinePresentationSupported(inlinePresentationSpecData: InlinePresentationSpecData?): Boolean {
        if (inlinePresentationSpecData == null) return false
        if (!CoreUtils.hasAndroid11()) return false
        return inlinePresentationSpecData.style.supportsInlineUiVersion1()
    }

    fun inlinePresentationSupported(inlineSuggestionsRequestData: InlineSuggestionsRequestData?): Boolean {
        if (inlineSuggestionsRequestData == null) return false
        if (!CoreUtils.hasAndroid11()) return false
        return inlineSuggestionsRequestData.inlinePresentationSpecs
            .all { it.style.supportsInlineUiVersion1() }
    }

    /**
     * Reads the UI versions declared in a style Bundle and looks for the v1 version string.
     */
    private fun Bundle.supportsInlineUiVersion1(): Boolean =
        UiVersions.getVersions(this).contains("androidx.autofill.inline.ui.version:v1")
}
