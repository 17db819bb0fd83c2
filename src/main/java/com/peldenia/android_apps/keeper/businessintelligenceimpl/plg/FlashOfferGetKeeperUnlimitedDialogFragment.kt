/*
 * Builds a flash-offer bottom sheet whose content is added in code: a header with a one-minute
 * Compose countdown, a title, a price block, a list of feature rows and a footer of buttons. Setup
 * runs once from onViewCreated through configure, and each add step inflates a layout into the
 * binding's content or footer container. The accept button and the dismiss path share the
 * isIgnoreOnDismissButtonClick flag, so each close reports exactly one of ACCEPT or DENY.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.plg

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.peldenia.android_apps.keeper.businessintelligenceimpl.R
import com.peldenia.android_apps.keeper.businessintelligenceimpl.databinding.FragmentPlgBinding
import com.peldenia.android_apps.keeper.common.license.LicenseUtil
import com.peldenia.android_apps.keeper.common.util.DeviceUtils
import com.peldenia.android_apps.keeper.compose.theme.ContentContainerType
import com.peldenia.android_apps.keeper.compose.theme.KeeperTheme
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.ext.setExpandedAndSkipCollapsed
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.delay

class FlashOfferGetKeeperUnlimitedDialogFragment : BasePlgDialog() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView, so the inflated views
     * are not kept after the view is destroyed.
     */
    private var _binding: FragmentPlgBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only lifecycle code that runs
     * while the view exists may use it.
     */
    private val binding
        get() = _binding!!


    /**
     * Set by the accept button just before it calls dismiss, so onDismiss does not also send DENY
     * for that close.
     */
    private var isIgnoreOnDismissButtonClick = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Expansion is applied only when the base class returns a BottomSheetDialog; any other
        // dialog type keeps its default behavior.
        if (dialog is BottomSheetDialog) {
            dialog.setExpandedAndSkipCollapsed()
        }
        DisplayUtils.setScreenPreferences(dialog)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPlgBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Every close that is not the accept button counts as a refusal: the dismiss button, back, or
     * a tap outside all reach here with the flag still false and send DENY.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (isIgnoreOnDismissButtonClick) {
            return
        }

        sendEvent(PlgDialogEvent.Type.DENY)
    }

    /**
     * Views are appended in call order, so the order of these calls is the top-to-bottom order on
     * screen. The footer goes into its own container instead of the scrolling content.
     */
    private fun configure() {
        PlgDialogHelper.setDialogHeightToMatchParent(binding.root)
        PlgDialogHelper.setupScrollListenerToShowShadowWhenScrollable(
            binding.fragmentPlgScrollView,
            binding.fragmentPlgShadow
        )

        addFlashOfferHeader()
        PlgDialogHelper.addSpacer(binding.fragmentPlgContent, 16)
        addFlashOfferTitle()
        PlgDialogHelper.addSpacer(binding.fragmentPlgContent, 16)
        addFlashOfferPrice()
        PlgDialogHelper.addSpacer(binding.fragmentPlgContent, 16)
        addFlashOfferInfoItems()
        addFlashOfferFooter()
    }

    private fun addFlashOfferHeader() {
        val flashOfferHeader =
            layoutInflater.inflate(R.layout.view_plg_flash_offer_header, binding.fragmentPlgContent, false)

        val flashOfferHeaderPercentOffText = flashOfferHeader.findViewById<TextView>(
            R.id.view_plg_flash_offer_header_percent_off_text
        )
        // The resource string has an XXX placeholder, and replace fills it with the discount
        // figure; a string without XXX is shown unchanged.
        flashOfferHeaderPercentOffText.text =
            resources
                .getString(R.string.mobile_percent_off)
                .replace("XXX", 70.toString())

        val flashOfferHeaderPriceOnlyText = flashOfferHeader.findViewById<TextView>(
            R.id.view_plg_flash_offer_header_only_text
        )
        flashOfferHeaderPriceOnlyText.text =
            resources
                .getString(R.string.only_price)
                .replace("XXX", "$9.99")

        val flashOfferHeaderTimer = flashOfferHeader.findViewById<ComposeView>(R.id.view_plg_flash_offer_header_timer)
        // The composition is disposed when the view tree's lifecycle is destroyed, which also
        // cancels the countdown coroutine with the fragment's view.
        flashOfferHeaderTimer.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )

        flashOfferHeaderTimer.setContent {
            KeeperTheme(
                isTablet = DeviceUtils.isTablet(requireActivity()),
                contentContainerType = ContentContainerType.None
            ) {
                // Starts at 59 so the first frame reads 0:59.
                var count by remember { mutableStateOf(60 - 1) }

                // Count down once per second until zero
                LaunchedEffect(count) {
                    while (count > 0) {
                        delay(1000L) // Delay for 1 second
                        count-- // Decrement count
                    }
                }

                AnimatedCounter(
                    count = count,
                    style = TextStyle(
                        color = MaterialTheme.colorScheme.secondary,
                        fontSize = 28.sp,
                        fontWeight = FontWeight(700),
                        fontFamily = FontFamily(Font(R.font.roboto_mono_font_family)),
                        letterSpacing = 0.5.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 28.sp
                    )
                )
            }
        }

        binding.fragmentPlgContent.addView(flashOfferHeader)
    }

    /**
     * Draws the count as m:ss text with each character in its own AnimatedContent, so only the
     * characters that change slide vertically while the others stay still.
     */
    @Composable
    fun AnimatedCounter(count: Int, style: TextStyle) {
        // Remembers the previous count. SideEffect runs after a successful composition, so during
        // composition this still holds the value from the frame before.
        var oldCount by remember { mutableStateOf(count) }
        SideEffect {
            oldCount = count
        }

        Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {
            // Only values 0 to 59 format correctly. For example, 9 gives 0:09 and 10 gives 0:10,
            // so the step from 10 to 9 animates the last two characters.
            val newStr = if (count < 10) "0:0$count" else "0:$count"
            val oldStr = if (oldCount < 10) "0:0$oldCount" else "0:$oldCount"

            // Both strings have four characters for counts 0 to 59, so getOrNull only returns null
            // if the old string is shorter.
            for (i in newStr.indices) {
                val oldChar = oldStr.getOrNull(i)
                val newChar = newStr[i]

                // AnimatedContent animates only when targetState changes, so characters that match
                // between frames stay still. The new character slides in from above while the old
                // one slides out downward.
                AnimatedContent(
                    targetState = if (oldChar == newChar) oldStr[i] else newStr[i],
                    transitionSpec = {
                        slideInVertically { -it } togetherWith slideOutVertically { it }
                    },
                    label = "timer"
                ) {
                    Text(text = "$it", style = style)
                }
            }
        }
    }

    private fun addFlashOfferTitle() {
        val flashOfferTitle =
            layoutInflater.inflate(R.layout.view_plg_flash_offer_title, binding.fragmentPlgContent, false)

        binding.fragmentPlgContent.addView(flashOfferTitle)
    }

    private fun addFlashOfferPrice() {
        val flashOfferPrice =
            layoutInflater.inflate(R.layout.view_plg_flash_offer_price, binding.fragmentPlgContent, false)

        val flashOfferPricePerMonthText = flashOfferPrice.findViewById<TextView>(
            R.id.view_plg_flash_offer_price_per_month_text
        )
        // The XXX placeholder is filled with the monthly price.
        val flashOfferPricePerMonthTextString = resources
            .getString(R.string.mobile_offer_price_per_month)
            .replace("XXX", "$0.83")

        val monthPriceSpan = SpannableString(flashOfferPricePerMonthTextString)
        // Everything from the first slash to the end of the string is drawn at 70% size, which
        // shrinks the per-period suffix. If the text has no slash, it stays one size.
        if (flashOfferPricePerMonthTextString.contains("/")) {
            val monthPriceDividerIndex = flashOfferPricePerMonthTextString.indexOf("/")
            monthPriceSpan.setSpan(
                RelativeSizeSpan(0.7f),
                monthPriceDividerIndex,
                monthPriceSpan.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        flashOfferPricePerMonthText.text = monthPriceSpan

        val flashOfferPriceAnnuallyText = flashOfferPrice.findViewById<TextView>(
            R.id.view_plg_flash_offer_price_annually
        )
        // Fills the annual price into the per-year string through the same XXX placeholder.
        flashOfferPriceAnnuallyText.text =
            resources.getString(R.string.mobile_offer_price_per_year).replace("XXX", "$9.99")

        binding.fragmentPlgContent.addView(flashOfferPrice)
    }

    /**
     * Icon and string resource pairs. The list order is the display order, and each pair becomes
     * one inflated row.
     */
    private val infoResIdList = listOf(
        Pair(R.drawable.ic_devices, R.string.mobile_offer_unlimited_feature_devices),
        Pair(R.drawable.ic_sharing, R.string.mobile_offer_unlimited_feature_record_sharing),
        Pair(R.drawable.ic_password_dots, R.string.mobile_offer_unlimited_feature_auotfill),
        Pair(R.drawable.ic_web, R.string.mobile_offer_unlimited_feature_extension),
    )

    /**
     * Inflates a fresh row layout for each pair, so every row has its own icon and text views. No
     * spacer is added between rows or before the footer.
     */
    private fun addFlashOfferInfoItems() {
        infoResIdList.forEach { (iconId, stringId) ->
            val infoItem =
                layoutInflater.inflate(R.layout.view_plg_flash_offer_info_item, binding.fragmentPlgContent, false)

            val icon = infoItem.findViewById<ImageView>(R.id.view_plg_offer_info_item_icon)
            val text = infoItem.findViewById<TextView>(R.id.view_plg_offer_info_item_text)
            icon.setImageResource(iconId)
            text.text = resources.getString(stringId)

            binding.fragmentPlgContent.addView(infoItem)
        }
    }

    private fun addFlashOfferFooter() {
        val offerFooter = layoutInflater.inflate(R.layout.view_plg_flash_offer_footer, binding.fragmentPlgFooter, false)

        val actionButton = offerFooter.findViewById<Button>(R.id.view_plg_flash_offer_footer_action_button)
        // Sends ACCEPT, then sets the flag before dismiss so the onDismiss that follows skips
        // DENY. If the flag were set after dismiss, the same tap could also report DENY.
        actionButton.setOnClickListener {
            sendEvent(PlgDialogEvent.Type.ACCEPT)
            isIgnoreOnDismissButtonClick = true
            dismiss()
        }

        val dismissButton = offerFooter.findViewById<Button>(R.id.view_plg_flash_offer_footer_dismiss_button)
        // Does not set the flag, so this close reaches onDismiss and is reported as DENY.
        dismissButton.setOnClickListener {
            dismiss()
        }

        val subscriptionDetailsButton =
            offerFooter.findViewById<Button>(R.id.view_plg_flash_offer_footer_subscription_details_button)
        // Opens the details dialog on the parent fragment manager, passing two price strings,
        // while this sheet stays open.
        subscriptionDetailsButton.setOnClickListener {
            FlashOfferSubscriptionDetailsDialogFragment.newInstance(
                "$9.99",
                "$34.99"
            ).show(parentFragmentManager, FlashOfferSubscriptionDetailsDialogFragment.TAG)
        }

        val termsButton = offerFooter.findViewById<Button>(R.id.view_plg_flash_offer_footer_terms_button)
        termsButton.setOnClickListener {
            LicenseUtil.launchEULA(requireActivity())
        }

        val privacyButton = offerFooter.findViewById<Button>(R.id.view_plg_flash_offer_footer_privacy_button)
        privacyButton.setOnClickListener {
            LicenseUtil.launchPrivacyPolicy(requireActivity())
        }

        binding.fragmentPlgFooter.addView(offerFooter)
    }

    companion object {
        val TAG: String = FlashOfferGetKeeperUnlimitedDialogFragment::class.java.simpleName

        /**
         * Stores the base parameters in the fragment arguments through addBaseArgs. Arguments are
         * restored when the framework recreates the fragment, so the parameters survive that
         * recreation.
         */
        fun newInstance(baseParams: BaseParams) = FlashOfferGetKeeperUnlimitedDialogFragment().apply {
            arguments = Bundle().addBaseArgs(baseParams)
        }
    }
}
