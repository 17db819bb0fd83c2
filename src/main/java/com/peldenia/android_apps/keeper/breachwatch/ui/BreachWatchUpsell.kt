/*
 * Shows a long-lasting snackbar whose default text is hidden and replaced by an inflated upsell
 * layout. Tapping that layout starts the activity given by BreachWatchActivityReference, and the
 * close icon dismisses the snackbar. The snackbar is attached to the coordinator_layout found
 * inside the given view. The layout's parent is used only when inflating. Listeners, text and
 * ripple backgrounds are all set before show() is called.
 */
package com.peldenia.android_apps.keeper.breachwatch.ui

import android.content.Context
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.peldenia.android_apps.keeper.breachwatch.R
import com.peldenia.android_apps.keeper.common.reference.activity.BreachWatchActivityReference
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil
import com.google.android.material.snackbar.Snackbar

class BreachWatchUpsell(private val view: View, private val context: Context) {
    fun showUpsellSnackbar() {
        val bwScanReportSnackbar = Snackbar.make(view.findViewById(R.id.coordinator_layout), R.string.breach_watch, Snackbar.LENGTH_LONG)
        val snackLayout = bwScanReportSnackbar.view as Snackbar.SnackbarLayout
        // INVISIBLE rather than GONE, so the stock message view still takes up layout space while
        // the custom view is added beside it.
        snackLayout.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).visibility = View.INVISIBLE
        val parent = view.parent
        val parentViewGroup = if (parent is ViewGroup) parent else null
        // The parent only supplies layout params for the inflated root. attachToRoot is false
        // because the view goes into the snackbar layout next. If the parent is not a ViewGroup,
        // null is passed and the root's XML layout params are dropped.
        val snackView = LayoutInflater.from(context).inflate(R.layout.breachwatch_upsell_snackbar, parentViewGroup, false)
        snackLayout.addView(snackView)
        // Clears the snackbar's own padding so the custom layout reaches its edges.
        snackLayout.setPadding(0,0,0,0)

        val upsellLayout: ViewGroup = snackView.findViewById(R.id.upsellLayout)
        upsellLayout.setOnClickListener { view: View ->
            context.startActivity(BreachWatchActivityReference.getIntent(context))
        }
        val close: ImageView = snackView.findViewById(R.id.closeBwUpsell)
        close.setOnClickListener { view: View ->
            bwScanReportSnackbar.dismiss()
        }
        val upsellText: TextView = snackView.findViewById(R.id.breachWatchLearnMore)
        upsellText.text = upsellText()
        // Both views share the one resolved borderless ripple resource.
        val ripple = selectableBackground()
        close.setBackgroundResource(ripple)
        upsellLayout.setBackgroundResource(ripple)
        bwScanReportSnackbar.show()
    }

    private fun selectableBackground(): Int {
        return ThemeUtil.getThemeAttribute(context, android.R.attr.selectableItemBackgroundBorderless)
    }

    private fun upsellText(): Spanned {
        // Parses the markup in the string resource into styled text using legacy HTML mode.
        return Html.fromHtml(context.getString(R.string.breachwatch_upsell_html), Html.FROM_HTML_MODE_LEGACY)
    }

    companion object {
        private val TAG = BreachWatchUpsell::class.java.simpleName
    }
}
