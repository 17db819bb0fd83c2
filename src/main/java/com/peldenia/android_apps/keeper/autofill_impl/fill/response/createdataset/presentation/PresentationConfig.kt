/*
 * Carries the settings a presentation creator needs to build one autofill suggestion: a title, an
 * identifier, an optional disclaimer, and an optional inline spec with start and end icon
 * attributes. Only the title and identifier must be passed.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.presentation

import com.peldenia.android_apps.keeper.autofill_api.fill.InlinePresentationSpecData
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.DisclaimerOption

data class PresentationConfig(
    val presentationTitle: String?,
    val presentationIdentifier: String,
    val disclaimerOption: DisclaimerOption = DisclaimerOption.NoDisclaimer,
    val disclaimerDescription: String = DEFAULT_DISCLAIMER_DESC,
    val inlinePresentationSpec: InlinePresentationSpecData? = null,
    val inlinePresentationStartIconAttrResId : Int? = null,
    val inlinePresentationEndIconAttrResId : Int? = null,
) {
    companion object {
        private const val DEFAULT_DISCLAIMER_DESC = ""
    }
}
