/*
 * Builds the default PresentationCreator by passing an InlinePresentationCreator on the same
 * context into AndroidPresentationCreator. Each call makes new instances.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response.createdataset.presentation

import android.content.Context

object PresentationCreatorFactory {
    fun create(context: Context): PresentationCreator {
        val inlinePresentationCreator = InlinePresentationCreator(context)
        return AndroidPresentationCreator(
            context = context,
            inlinePresentationCreator = inlinePresentationCreator
        )
    }
}
