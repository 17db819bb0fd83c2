/*
 * Shows a bottom sheet with two paragraphs of subscription offer details, one filled in with a
 * discount price and one with a regular price. Callers build it through newInstance, which stores
 * both price strings in the fragment arguments. onCreateView reads them back and stops with an
 * error if either is missing. onCreateDialog opens the sheet fully expanded, and onCreateView
 * draws the content with Compose inside a ComposeView. The prices are inserted exactly as given,
 * with no formatting here.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.plg

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import com.peldenia.android_apps.keeper.businessintelligenceimpl.R
import com.peldenia.android_apps.keeper.common.util.DeviceUtils
import com.peldenia.android_apps.keeper.compose.theme.ContentContainerType
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.compose.theme.KeeperTheme
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.ext.setExpandedAndSkipCollapsed
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class FlashOfferSubscriptionDetailsDialogFragment : BottomSheetDialogFragment() {

    companion object {

        const val TAG = "FlashOfferSubscriptionDetailsDialogFragment"
        /**
         * Private keys, so newInstance is the only place in this class that writes these
         * arguments.
         */
        private const val DISCOUNT_PRICE_BUNDLE_KEY = "DISCOUNT_PRICE_BUNDLE_KEY"
        private const val REGULAR_PRICE_BUNDLE_KEY = "REGULAR_PRICE_BUNDLE_KEY"

        @JvmStatic
        fun newInstance(
            discountPrice: String,
            regularPrice: String,
        ): FlashOfferSubscriptionDetailsDialogFragment {
            // Passing the prices as arguments rather than constructor parameters lets the fragment
            // framework restore them when it recreates the fragment.
            return FlashOfferSubscriptionDetailsDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(DISCOUNT_PRICE_BUNDLE_KEY, discountPrice)
                    putString(REGULAR_PRICE_BUNDLE_KEY, regularPrice)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Skipping the collapsed state makes the sheet open at full height, with no half-open peek
        // step.
        return super.onCreateDialog(savedInstanceState).apply {
            (this as? BottomSheetDialog)?.setExpandedAndSkipCollapsed()
            DisplayUtils.setScreenPreferences(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // error() throws IllegalStateException, so a fragment created without newInstance crashes
        // here instead of showing blank prices.
        val discountPrice = arguments?.getString(DISCOUNT_PRICE_BUNDLE_KEY) ?: error("$TAG: argument '$DISCOUNT_PRICE_BUNDLE_KEY' is required")
        val regularPrice = arguments?.getString(REGULAR_PRICE_BUNDLE_KEY) ?: error("$TAG: argument '$REGULAR_PRICE_BUNDLE_KEY' is required")

        return ComposeView(requireContext()).apply {
            // Keeps the composition until the view tree's lifecycle is destroyed, so it is
            // released along with the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Read before KeeperTheme is applied, so it takes the typography in effect outside
                // that theme.
                val textStyle = MaterialTheme.typography.bodyLarge
                KeeperTheme(
                    isTablet = DeviceUtils.isTablet(requireActivity()),
                    contentContainerType = ContentContainerType.None,
                ) {
                    // The interop connection passes nested scroll events between the Compose
                    // column and the bottom sheet, so scrolling the text and dragging the sheet
                    // work together.
                    Box(
                        modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection()),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // Padding comes after verticalScroll, so it sits inside the scrolled
                        // content and scrolls with the text.
                        Column(
                            modifier = Modifier.verticalScroll(rememberScrollState()).padding(with(KeeperPadding) { MaterialTheme.padding.standard }),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // The string resources use "XXX" as the price placeholder
                            Text(
                                text = stringResource(R.string.mobile_offer_subscription_details_unlimited_1)
                                    .replace(oldValue = "XXX", newValue = discountPrice),
                                style = textStyle,
                            )
                            // Vertical gap between the discount paragraph and the regular price
                            // paragraph.
                            Spacer(modifier = Modifier.height(with(KeeperPadding) { MaterialTheme.padding.xLarge }))
                            // replace substitutes every "XXX" in the string. If the resource has
                            // none, the text shows without a price.
                            Text(
                                text = stringResource(R.string.mobile_offer_subscription_details_unlimited_2)
                                    .replace(oldValue = "XXX", newValue = regularPrice),
                                style = textStyle,
                            )
                        }
                    }
                }
            }
        }
    }
}
