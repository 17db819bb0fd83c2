/*
 * Declares how an autofill suggestion's views are built: a dropdown RemoteViews from a config, a
 * pre-login RemoteViews that needs no input, and an inline presentation that may be null.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.presentation

import android.app.PendingIntent
import android.service.autofill.InlinePresentation
import android.widget.RemoteViews

interface PresentationCreator {
    fun createRemoteViews(presentationConfig: PresentationConfig): RemoteViews
    fun createPreLoginRemoteViews(): RemoteViews
    fun createInlinePresentation(
        presentationConfig: PresentationConfig,
        pendingIntent: PendingIntent
    ): InlinePresentation?
}
