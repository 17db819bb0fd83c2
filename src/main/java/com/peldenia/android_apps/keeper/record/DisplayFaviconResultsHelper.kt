/*
 * Applies loaded favicons to text views in a fragment's layout. Each result with a present value
 * is matched to a TextView by its field tag. That view's left compound drawable becomes the
 * bitmap, or a default icon when the text is not a valid URL or the bitmap is null. Results that
 * arrive before the fragment is started or after its view is gone are dropped.
 */
package com.peldenia.android_apps.keeper.record

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.utils.ValidateUtil
import com.peldenia.android_apps.keeper.versioning.deletedrecords.domain.GetFaviconsUseCase

class DisplayFaviconResultsHelper(private val fragment: BaseFragment) {

    fun displayFavicons(faviconResults: List<GetFaviconsUseCase.FaviconResult>) {
        if (!fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }

        val view = fragment.view
        if (view == null || faviconResults.isEmpty()) {
            return
        }

        for (result in faviconResults) {
            val faviconField = result.faviconField
            val favicon = result.favicon
            if(favicon.isPresent()) {
                // A result with no matching TextView carrying that tag is ignored.
                val v = view.findViewWithTag<View>(faviconField.viewFieldTag)
                if (v is TextView) {
                    updateIcon(v, favicon.get())
                }
            }
        }
    }

    private fun updateIcon(tv: TextView, favicon: Bitmap?) {
        if (!fragment.isAdded) return
        val resources = fragment.resources
        val urlText = tv.text.toString()
        if (ValidateUtil.isValidUrl(urlText) && null != favicon) {
            val d = BitmapDrawable(resources, favicon)
            tv.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.favicon_padding)
            val iconSize = resources.getDimensionPixelSize(R.dimen.favicon_size)
            // setCompoundDrawables does not size drawables, so the bounds are set here to
            // favicon_size on both sides.
            d.setBounds(0, 0, iconSize, iconSize)

            val drawables = tv.compoundDrawables
            // Only the left slot changes; the top, right and bottom drawables are kept.
            tv.setCompoundDrawables(d, drawables[1], drawables[2], drawables[3])
        } else {
            // The default icon is themed from the activity, so with no activity the view stays
            // unchanged.
            val activity = fragment.activity
            if (null != activity) {
                val drawables = tv.compoundDrawables
                tv.setCompoundDrawables(
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_favicon, activity.theme)
                        ?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) },
                    drawables[1], drawables[2], drawables[3]
                )
            }
        }
    }

}
