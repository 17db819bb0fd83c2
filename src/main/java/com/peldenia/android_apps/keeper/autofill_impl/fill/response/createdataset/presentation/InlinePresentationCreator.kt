/*
 * Builds an inline suggestion chip for the keyboard from a PresentationConfig, using the androidx
 * v1 inline UI template. createInlinePresentation returns null unless the config carries an inline
 * spec, that spec passes the support check in AutofillPresentationUtils, and the keyboard's style
 * bundle lists the v1 template. Otherwise it sets themed icons, a title and an optional subtitle,
 * then wraps the built slice in a new spec with the same sizes and style.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.presentation

import android.app.PendingIntent
import android.content.Context
import android.graphics.BlendMode
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.service.autofill.InlinePresentation
import android.widget.inline.InlinePresentationSpec
import androidx.annotation.AttrRes
import androidx.annotation.RequiresApi
import androidx.annotation.StyleRes

import androidx.autofill.inline.UiVersions
import androidx.autofill.inline.v1.InlineSuggestionUi

import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.AutofillThemeUtils
import com.peldenia.android_apps.keeper.autofill_impl.util.AutofillPresentationUtils

@RequiresApi(Build.VERSION_CODES.R)
class InlinePresentationCreator(context: Context) {
    companion object {
        private val TAG = "InlinePresentationCreator"
    }

    /**
     * Icons are resolved against the application context, not the context passed in.
     */
    private val applicationContext: Context = context.applicationContext

    @RequiresApi(Build.VERSION_CODES.Q)
    fun createInlinePresentation(
        presentationConfig: PresentationConfig,
        pendingIntent: PendingIntent,
        @StyleRes themeId: Int = R.style.Autofill_DatasetRow
    ): InlinePresentation? {
        val inlinePresentationSpec =
            presentationConfig.inlinePresentationSpec
        if (inlinePresentationSpec == null) {
            return null
        }
        if (!AutofillPresentationUtils.inlinePresentationSupported(inlinePresentationSpec)) {
            return null
        }
        if (!imeSupportsV1UiTemplate(inlinePresentationSpec.style)) {
            return null
        }
        // A start icon is always set, falling back to the default attribute; the end icon exists
        // only when the config names one.
        val startIconAttrId = presentationConfig.inlinePresentationStartIconAttrResId
            ?: AutofillThemeUtils.defaultInlineSuggestionStartIconAttrId
        val endIcon = presentationConfig.inlinePresentationEndIconAttrResId?.let {
            createIcon(
                it,
                themeId
            )
        }
        // A null title becomes an empty string, because the content builder needs a value.
        val inlineTitle = presentationConfig.presentationTitle.orEmpty()
        val inlineSubtitle = presentationConfig.presentationIdentifier
        val startIcon = createIcon(startIconAttrId, themeId)
        val contentBuilder = InlineSuggestionUi.newContentBuilder(pendingIntent)
            .setStartIcon(startIcon)
            .setTitle(inlineTitle)

        // A blank identifier leaves the subtitle out rather than showing an empty line.
        if (inlineSubtitle.isNotBlank()) {
            contentBuilder.setSubtitle(inlineSubtitle)
        }
        if (endIcon != null) {
            contentBuilder.setEndIcon(endIcon)
        }

        // The spec is rebuilt from the keyboard's min size, max size and style; false marks the
        // chip as not pinned.
        return InlinePresentation(
            contentBuilder.build().slice,
            InlinePresentationSpec.Builder(
                inlinePresentationSpec.minSize,
                inlinePresentationSpec.maxSize
            )
                .setStyle(inlinePresentationSpec.style)
                .build(),
            false // Pinned
        )
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun createIcon(@AttrRes iconAttrResId: Int, @StyleRes themeId: Int): Icon {
        val themedIcon = AutofillThemeUtils.getThemedIcon(
            context = applicationContext,
            themeId = themeId,
            attributeId = iconAttrResId
        )
        // DST keeps the icon's own colors regardless of any tint applied to it
        themedIcon.setTintBlendMode(BlendMode.DST)
        return themedIcon
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private fun imeSupportsV1UiTemplate(imeStyle: Bundle): Boolean {
        // The keyboard's style bundle must list this exact v1 version string, or no chip is built.
        return UiVersions.getVersions(imeStyle).contains("androidx.autofill.inline.ui.version:v1")
    }
}
