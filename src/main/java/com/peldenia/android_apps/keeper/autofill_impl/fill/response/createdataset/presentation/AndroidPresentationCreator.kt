/*
 * Builds the visual presentations shown for autofill suggestions. createRemoteViews fills the
 * list-item layout with title, identifier and an optional disclaimer, then colors its background
 * and three text views from the Autofill_DatasetRow theme through RemoteViewThemeApplicator.
 * createPreLoginRemoteViews applies the same theming to the login-prompt layout, which gets no
 * dataset text. Inline presentations are delegated unchanged to InlinePresentationCreator.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.presentation

import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.service.autofill.InlinePresentation
import android.view.View
import android.widget.RemoteViews
import androidx.annotation.RequiresApi
import androidx.annotation.StyleRes

import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.AutofillAppliedResource
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.AutofillThemedResource
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.RemoteViewThemeApplicator
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.DisclaimerOption

internal class AndroidPresentationCreator(
    private val context: Context,
    private val inlinePresentationCreator: InlinePresentationCreator
) : PresentationCreator {

    companion object {
        /**
         * Single theme from which every background and text color in both layouts is resolved.
         */
        @StyleRes
        private val themeId = R.style.Autofill_DatasetRow
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun createRemoteViews(presentationConfig: PresentationConfig): RemoteViews {
        val packageName = context.packageName
        val presentation = RemoteViews(packageName, R.layout.autofill_list_item)
        presentation.setTextViewText(R.id.autofillTitle, presentationConfig.presentationTitle)
        presentation.setTextViewText(
            R.id.autofillIdentifier,
            presentationConfig.presentationIdentifier
        )

        // Visibility is set in both branches so the layout's own default never decides; GONE also
        // removes the disclaimer's space from the row.
        if (presentationConfig.disclaimerOption == DisclaimerOption.ShowDisclaimer) {
            val warningText = getWarningText(presentationConfig.disclaimerDescription)
            presentation.setTextViewText(R.id.disclaimerText, warningText)
            presentation.setViewVisibility(R.id.disclaimerText, View.VISIBLE)
        } else {
            presentation.setViewVisibility(R.id.disclaimerText, View.GONE)
        }

        // Each AutofillAppliedResource pairs a theme attribute with the view id it is applied to;
        // the background attribute goes on the row's root layout.
        val backgroundColor = AutofillAppliedResource(
            themedResource = AutofillThemedResource(
                themeId = themeId,
                resAttrId = android.R.attr.background
            ),
            layoutId = R.id.autofillListItem
        )
        // The disclaimer, title and identifier all take the theme's primary text color.
        val disclaimerTextColor = AutofillAppliedResource(
            themedResource = AutofillThemedResource(
                themeId = themeId,
                resAttrId = android.R.attr.textColorPrimary
            ),
            layoutId = R.id.disclaimerText
        )
        val autofillTitleColor = AutofillAppliedResource(
            themedResource = AutofillThemedResource(
                themeId = themeId,
                resAttrId = android.R.attr.textColorPrimary
            ),
            layoutId = R.id.autofillTitle
        )
        val autofillIdentifierColor = AutofillAppliedResource(
            themedResource = AutofillThemedResource(
                themeId = themeId,
                resAttrId = android.R.attr.textColorPrimary
            ),
            layoutId = R.id.autofillIdentifier
        )

        // Colors are applied after the texts are set, using a new applicator for each call.
        RemoteViewThemeApplicator(context).applyTheme(
            remoteViews = presentation,
            backgroundColor = backgroundColor,
            textColors = listOf(disclaimerTextColor, autofillTitleColor, autofillIdentifierColor)
        )

        return presentation
    }

    /**
     * The pending intent is passed through so the inline chip launches the same action as the
     * dropdown entry.
     */
    override fun createInlinePresentation(
        presentationConfig: PresentationConfig,
        pendingIntent: PendingIntent
    ): InlinePresentation? {
        return inlinePresentationCreator.createInlinePresentation(presentationConfig, pendingIntent)
    }

    /**
     * Used when there are no datasets to show yet, so only the prompt layout is themed.
     */
    override fun createPreLoginRemoteViews(): RemoteViews {
        val packageName = context.packageName
        val presentation = RemoteViews(packageName, R.layout.autofill_keeper_login_list)

        val backgroundColor = AutofillAppliedResource(
            themedResource = AutofillThemedResource(
                themeId = themeId,
                resAttrId = android.R.attr.background
            ),
            layoutId = R.id.autofillLoginListLayout
        )
        val loginTextColor = AutofillAppliedResource(
            themedResource = AutofillThemedResource(
                themeId = themeId,
                resAttrId = android.R.attr.textColorPrimary
            ),
            layoutId = R.id.autofilLoginText
        )

        RemoteViewThemeApplicator(context).applyTheme(
            remoteViews = presentation,
            backgroundColor = backgroundColor,
            textColors = listOf(loginTextColor)
        )

        return presentation
    }

    /**
     * Every "XXX" in the string resource is replaced by the label, e.g. "Filling XXX" with label
     * "Maps" gives "Filling Maps"; text without the placeholder comes back unchanged.
     */
    private fun getWarningText(clientAppLabel: String): String {
        val warningText = context.getString(R.string.autofill_presentation_warning)
        return warningText.replace("XXX", clientAppLabel)
    }
}
