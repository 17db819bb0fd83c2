/*
 * Builds the RemoteViews row for the autofill search dataset and themes it. The layout depends on
 * whether the row stands alone or sits above filled-in results. RemoteViewThemeApplicator then
 * paints the background, sets one image and tints two icons. Each of those targets is a view id
 * inside the chosen layout, and every value comes from the Autofill_DatasetRow style.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.search

import android.content.Context
import android.widget.RemoteViews
import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.AutofillAppliedResource
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.AutofillThemedResource
import com.peldenia.android_apps.keeper.autofill_impl.fill.response.RemoteViewThemeApplicator

internal class SearchDatasetRemoteViewCreator(private val context: Context) {

    /**
     * Create the layout for a search dataset.
     *
     * @param display whether the search is displayed with no results (only the search option) or above filled in results
     */
    fun getSearchPresentation(display: SearchDatasetCreator.Display): RemoteViews {

        // Only Standalone gets the no-results layout; any other Display value, including one added
        // later, gets the above-results layout.
        val layoutId = if (display == SearchDatasetCreator.Display.Standalone) {
            R.layout.autofill_keeper_search_no_results
        } else {
            R.layout.autofill_keeper_search_above_results
        }

        val result = RemoteViews(context.packageName, layoutId)

        // The same four view ids are themed whichever layout was picked, so both layouts need to
        // contain them. The background and logo come from the row style's attributes, and
        // colorIcon tints both the add and search icons.
        RemoteViewThemeApplicator(context).applyTheme(
            result,
            backgroundColor = AutofillAppliedResource(
                themedResource =
                    AutofillThemedResource(R.style.Autofill_DatasetRow, android.R.attr.background),
                layoutId = R.id.autofillSearcDatasetLayout
            ),
            imageViewResources = listOf(
                AutofillAppliedResource(
                    themedResource =
                        AutofillThemedResource(R.style.Autofill_DatasetRow, R.attr.autofillFillLogo),
                    layoutId = R.id.autofillIcon
                )
            ),
            imageViewTinting = listOf(
                AutofillAppliedResource(
                    themedResource =
                    AutofillThemedResource(R.style.Autofill_DatasetRow, R.attr.colorIcon),
                    layoutId = R.id.autofillAddIcon
                ),
                AutofillAppliedResource(
                    themedResource =
                    AutofillThemedResource(R.style.Autofill_DatasetRow, R.attr.colorIcon),
                    layoutId = R.id.autofillSearchIcon
                )
            )
        )

        return result
    }
}
