/*
 * Builds the views for the search entry in an autofill response: a themed dropdown row and, when
 * the request allows it, an inline suggestion. The dropdown path picks a layout by display mode.
 * It then wraps theme attributes from one dataset-row style into resources bound to view ids, and
 * hands them to RemoteViewThemeApplicator to fill in the RemoteViews. The inline path checks the
 * spec first, then pairs the config with a fresh attribution PendingIntent and delegates to
 * InlinePresentationCreator.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.search

import android.app.PendingIntent
import android.content.Context
import android.service.autofill.InlinePresentation
import android.widget.RemoteViews

import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.AutofillAppliedResource
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.AutofillThemedResource
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.RemoteViewThemeApplicator
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.AttributionPendingIntentCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.presentation.InlinePresentationCreator
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.presentation.PresentationConfig
import com.peldenia.android_apps.keeper.autofill_impl.util.AutofillPresentationUtils

internal class AndroidSearchPresentationCreator(
    private val context: Context,
    private val inlinePresentationCreator: InlinePresentationCreator,
    private val attributionPendingIntentCreator: AttributionPendingIntentCreator
) : SearchPresentationCreator {
    override fun createSearchPresentation(display: SearchDatasetCreator.Display): RemoteViews {
        // Standalone gets the no-results layout. Any other mode, which in the enum is only
        // BelowCredentials, gets the layout placed above results.
        val layoutId = if (display == SearchDatasetCreator.Display.Standalone) {
            R.layout.autofill_keeper_search_no_results
        } else {
            R.layout.autofill_keeper_search_above_results
        }

        val remoteViews = RemoteViews(context.packageName, layoutId)

        // Every themed attribute below is read from this one style.
        val datasetRowThemeId = R.style.Autofill_DatasetRow

        val backgroundResource = AutofillAppliedResource(
            AutofillThemedResource(
                datasetRowThemeId,
                android.R.attr.background
            ),
            R.id.autofillSearcDatasetLayout
        )

        val fillLogoResource = AutofillAppliedResource(
            AutofillThemedResource(
                datasetRowThemeId, R.attr.autofillFillLogo
            ),
            R.id.autofillIcon
        )

        // One themed colour attribute serves both the add and search icons. Both go in the tinting
        // list, while the logo goes in the image list.
        val colorIconResource = AutofillThemedResource(datasetRowThemeId, R.attr.colorIcon)

        val addIconResource = AutofillAppliedResource(
            colorIconResource,
            R.id.autofillAddIcon
        )

        val searchIconResource = AutofillAppliedResource(
            colorIconResource,
            R.id.autofillSearchIcon
        )

        val theme = RemoteViewThemeApplicator(context)
        theme.applyTheme(
            remoteViews = remoteViews,
            backgroundColor = backgroundResource,
            imageViewResources = listOf(fillLogoResource),
            imageViewTinting = listOf(addIconResource, searchIconResource)
        )

        return remoteViews
    }

    override fun createSearchInlinePresentation(presentationConfig: PresentationConfig): InlinePresentation? {
        // Returns null before any PendingIntent is made when the spec is absent or unsupported.
        if (!AutofillPresentationUtils.inlinePresentationSupported(presentationConfig.inlinePresentationSpec)) return null

        // A new attribution intent is created on each call, never cached.
        val attributionPendingIntent: PendingIntent =
            attributionPendingIntentCreator.createAttributionPendingIntent()

        return inlinePresentationCreator.createInlinePresentation(
            presentationConfig,
            attributionPendingIntent
        )
    }
}
