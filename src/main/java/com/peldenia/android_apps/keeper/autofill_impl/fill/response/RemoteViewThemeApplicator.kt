/*
 * Applies theme-dependent colours and images to views inside a RemoteViews. Each
 * AutofillAppliedResource pairs a view id in the layout with a themed resource. AutofillThemeUtils
 * resolves that resource against the stored context, either to a colour value or to a resource id.
 */
package com.peldenia.android_apps.keeper.autofill_impl.fill.response

import android.content.Context
import android.widget.RemoteViews

class RemoteViewThemeApplicator(
    private val context: Context
) {
    /**
     * Every argument is optional; a null background or an empty list simply skips that step. Steps
     * run in order: background, image resources, text colours, then tint. Background and tint are
     * applied by naming the view method that setInt invokes. Colours use themedData, while images
     * use themedResourceId.
     */
    fun applyTheme(
        remoteViews: RemoteViews,
        backgroundColor: AutofillAppliedResource? = null,
        imageViewResources: List<AutofillAppliedResource> = emptyList(),
        textColors: List<AutofillAppliedResource> = emptyList(),
        imageViewTinting: List<AutofillAppliedResource> = emptyList()
    ) {
        backgroundColor?.let {
            remoteViews.setInt(
                it.layoutId,
                "setBackgroundColor",
                AutofillThemeUtils.themedData(context, it.themedResource)
            )
        }

        imageViewResources
            .forEach {
                remoteViews.setImageViewResource(
                    it.layoutId,
                    AutofillThemeUtils.themedResourceId(context, it.themedResource)
                )
            }

        textColors.forEach {
            remoteViews.setTextColor(
                it.layoutId,
                AutofillThemeUtils.themedData(context, it.themedResource)
            )
        }

        imageViewTinting.forEach {
            remoteViews.setInt(
                it.layoutId,
                "setColorFilter",
                AutofillThemeUtils.themedData(context, it.themedResource)
            )
        }
    }
}
