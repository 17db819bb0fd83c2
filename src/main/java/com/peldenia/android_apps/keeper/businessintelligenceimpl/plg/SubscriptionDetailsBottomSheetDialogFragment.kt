/*
 * Shows a bottom sheet with two lines of subscription pricing text. newInstance packs the initial
 * and renewal price strings into the fragment arguments, onCreateView reads them back and hosts a
 * Compose tree in a ComposeView, and SubscriptionDetailsSheetContent substitutes each price into
 * its own string resource. The prices travel only through the arguments Bundle, which the fragment
 * framework restores when it recreates the fragment.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.plg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import com.peldenia.android_apps.keeper.businessintelligenceimpl.R
import com.peldenia.android_apps.keeper.compose.theme.KeeperTheme
import com.peldenia.android_apps.keeper.compose.theme.ContentContainerType
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SubscriptionDetailsBottomSheetDialogFragment : BottomSheetDialogFragment() {

    companion object {
        val TAG: String = SubscriptionDetailsBottomSheetDialogFragment::class.java.simpleName

        private const val ARG_INITIAL_PRICE = "ARG_INITIAL_PRICE"
        private const val ARG_RENEWAL_PRICE = "ARG_RENEWAL_PRICE"

        /**
         * Arguments are set through this factory rather than a constructor because the framework
         * recreates fragments with the no-argument constructor and restores only the arguments
         * Bundle.
         */
        fun newInstance(initialPrice: String, renewalPrice: String): SubscriptionDetailsBottomSheetDialogFragment {
            val fragment = SubscriptionDetailsBottomSheetDialogFragment()
            fragment.arguments = bundleOf(
                ARG_INITIAL_PRICE to initialPrice,
                ARG_RENEWAL_PRICE to renewalPrice,
            )

            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws if the fragment was created without arguments; a missing key
        // falls back to an empty string, which then replaces the placeholder with nothing.
        val initialPrice = requireArguments().getString(ARG_INITIAL_PRICE, "")
        val renewalPrice = requireArguments().getString(ARG_RENEWAL_PRICE, "")
        return ComposeView(requireContext()).apply {
            // Disposing when the view tree lifecycle is destroyed ties the composition to the
            // fragment's view rather than the fragment, so it is torn down in onDestroyView and
            // rebuilt if the view is created again.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                KeeperTheme(
                    contentContainerType = ContentContainerType.None,
                ) {
                    SubscriptionDetailsSheetContent(initialPrice, renewalPrice)
                }
            }
        }
    }

    @Composable
    fun SubscriptionDetailsSheetContent(initialPrice: String, renewalPrice: String) {

        // Used in dp only for the top corner radii; the padding and spacer use their own 16 dp.
        val defaultSpacing = 8

        // Only the top corners are rounded, so the sheet's bottom edge meets the screen edge
        // squarely.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = MaterialTheme.colorScheme.surface,
                    shape = RoundedCornerShape(topStart = defaultSpacing.dp, topEnd = defaultSpacing.dp, bottomEnd = 0.dp, bottomStart = 0.dp),
                )
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Every literal "XXX" in the resource text is replaced by the initial price, e.g. "Pay
            // XXX now" with "4.99" gives "Pay 4.99 now"; a translation without the placeholder
            // shows no price.
            Text(
                text = stringResource(R.string.mobile_offer_subscription_details_unlimited_google_1).replace("XXX",initialPrice),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge,
            )

            Spacer(Modifier.height(16.dp))

            // Same placeholder substitution, using the renewal price.
            Text(
                text = stringResource(R.string.mobile_offer_subscription_details_unlimited_google_2).replace("XXX",renewalPrice),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    }
}
