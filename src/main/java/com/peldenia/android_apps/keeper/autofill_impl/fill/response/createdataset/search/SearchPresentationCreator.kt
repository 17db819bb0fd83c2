/*
 * Declares what SearchDatasetCreator needs from a view builder: a dropdown RemoteViews for a
 * display mode, and an inline presentation from a config that may be null.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.search

import android.service.autofill.InlinePresentation
import android.widget.RemoteViews

import com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.presentation.PresentationConfig

interface SearchPresentationCreator {
    fun createSearchPresentation(display: SearchDatasetCreator.Display): RemoteViews
    fun createSearchInlinePresentation(presentationConfig: PresentationConfig): InlinePresentation?
}
