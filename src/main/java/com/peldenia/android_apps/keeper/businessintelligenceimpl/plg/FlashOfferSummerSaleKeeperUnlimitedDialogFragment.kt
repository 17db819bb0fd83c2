/*
 * Shows a promotional dialog whose prices are fixed in newInstance and whose content is built by
 * appending inflated views into a shared FragmentPlgBinding. newInstance stores the base params
 * and a PlgTwoPhaseAnnualPromotionUiData in the arguments. onCreateDialog reads that data back
 * into promoUiData, or calls onMissingData when it is absent. onViewCreated builds the layout only
 * when promoUiData was set. The footer buttons call companion helpers that receive the fragment
 * explicitly. Accepting sends ACCEPT and sets accepted before dismissing, so onDismiss sends DENY
 * for every other way the dialog closes.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.plg

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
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

import com.peldenia.android_apps.keeper.businessintelligenceimpl.R
import com.peldenia.android_apps.keeper.businessintelligenceimpl.databinding.FragmentPlgBinding
import com.peldenia.android_apps.keeper.common.license.LicenseUtil
import com.peldenia.android_apps.keeper.utils.ParcelableUtils
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil

class FlashOfferSummerSaleKeeperUnlimitedDialogFragment : BasePlgDialog() {

    companion object {
        val TAG: String = FlashOfferSummerSaleKeeperUnlimitedDialogFragment::class.java.simpleName
        private const val ARG_PROMO_UI_DATA = "ARG_PROMO_UI_DATA"
        /**
         * Gap passed to PlgDialogHelper.addSpacing between the header, title, price section and
         * feature rows; its unit is decided by that helper.
         */
        private const val SPACING = 16

        fun newInstance(
            baseParams: BasePlgDialog.BaseParams
        ): FlashOfferSummerSaleKeeperUnlimitedDialogFragment {
            // The promotion figures are literals here and are not taken from baseParams, so every
            // instance shows the same prices; onPriceUpdated also ignores later price changes.
            val promoData = PlgTwoPhaseAnnualPromotionUiData(
                "$25.99",
                "$2.16",
                "$42.99",
                "40"
            )

            return FlashOfferSummerSaleKeeperUnlimitedDialogFragment().apply {
                arguments = Bundle().apply {
                    // putBaseParams writes the base params into this same bundle, next to the
                    // promotion data stored under ARG_PROMO_UI_DATA.
                    putBaseParams(this, baseParams)
                    putParcelable(ARG_PROMO_UI_DATA, promoData)
                }
            }
        }

        /**
         * The companion click handlers take the fragment as an argument; the footer listeners pass
         * in this dialog instance.
         */
        private fun openPrivacyPolicy(fragment: FlashOfferSummerSaleKeeperUnlimitedDialogFragment, view: View) {
            LicenseUtil.openPrivacyPolicy(fragment.requireActivity())
        }

        private fun onDismissClick(fragment: FlashOfferSummerSaleKeeperUnlimitedDialogFragment, view: View) {
            fragment.dismiss()
        }

        private fun openTerms(fragment: FlashOfferSummerSaleKeeperUnlimitedDialogFragment, view: View) {
            LicenseUtil.openTermsOfUse(fragment.requireActivity())
        }

        private fun showSubscriptionDetails(
            fragment: FlashOfferSummerSaleKeeperUnlimitedDialogFragment,
            view: View
        ) {
            // The sheet is shown on the parent fragment manager, so it belongs to the manager that
            // hosts this dialog rather than being a child of it, and it receives the yearly and
            // regular prices from promoUiData.
            SubscriptionDetailsBottomSheetDialogFragment.newInstance(
                fragment.promoUiData.pricePerYear,
                fragment.promoUiData.regularPrice
            ).show(fragment.parentFragmentManager, SubscriptionDetailsBottomSheetDialogFragment.TAG)
        }

        private fun onAcceptClick(fragment: FlashOfferSummerSaleKeeperUnlimitedDialogFragment, view: View) {
            // Order matters: accepted must be true before dismiss(), because onDismiss checks it
            // to skip the DENY event; without it an accepted offer would report both ACCEPT and
            // DENY.
            fragment.sendEvent(PlgDialogEvent.Type.ACCEPT)
            fragment.accepted = true
            fragment.dismiss()
        }
    }

    /**
     * Set to true only by onAcceptClick in this class; onDismiss reads it to choose between
     * staying silent and sending DENY.
     */
    var accepted = false
    /**
     * Each pair is a drawable and a string resource; addFeatureItems turns each pair into one row,
     * in list order.
     */
    private val features: List<Pair<Int, Int>> = listOf(
        R.drawable.ic_devices to R.string.mobile_offer_unlimited_feature_devices,
        R.drawable.ic_sharing to R.string.mobile_offer_unlimited_feature_record_sharing,
        R.drawable.ic_password_dots to R.string.mobile_offer_unlimited_feature_auotfill,
        R.drawable.ic_web to R.string.mobile_offer_unlimited_feature_extension
    )

    /**
     * Holds a value only between onCreateView and onDestroyView; reading binding outside that
     * window throws a NullPointerException from the !! operator.
     */
    private var _binding: FragmentPlgBinding? = null
    private val binding: FragmentPlgBinding
        get() = _binding!!

    /**
     * Assigned only in onCreateDialog, and only when the arguments hold promotion data; reading it
     * while unset throws UninitializedPropertyAccessException.
     */
    private lateinit var promoUiData: PlgTwoPhaseAnnualPromotionUiData

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Null when the arguments are missing or hold nothing under ARG_PROMO_UI_DATA.
        val dialogFragmentDriver = arguments?.let {
            ParcelableUtils.getParcelableCompat(it, ARG_PROMO_UI_DATA, PlgTwoPhaseAnnualPromotionUiData::class.java)
        }
        if (dialogFragmentDriver == null) {
            // On this path promoUiData stays uninitialized, and onViewCreated then skips building
            // the layout.
            onMissingData()
        } else {
            promoUiData = dialogFragmentDriver
        }
        return super.onCreateDialog(savedInstanceState)
    }

    override fun getBackgroundColor(): Int {
        return ThemeUtil.getColorFromAttr(requireContext(), R.attr.colorSurfaceContainer)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment framework attaches the returned root
        // itself.
        _binding = FragmentPlgBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the view hierarchy be released while the fragment instance may
        // still exist.
        _binding = null
    }

    override fun isNightMode(): Boolean {
        // Masking keeps only the night bits of uiMode, so UI_MODE_NIGHT_NO and
        // UI_MODE_NIGHT_UNDEFINED both return false.
        val nightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return nightMode == Configuration.UI_MODE_NIGHT_YES
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // When the offer was accepted, onAcceptClick has already sent ACCEPT, so no DENY is sent.
        if(accepted) return
        sendEvent(PlgDialogEvent.Type.DENY)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This guard prevents the UninitializedPropertyAccessException that setupLayout would hit
        // through addPriceSection when onCreateDialog found no data.
        if(::promoUiData.isInitialized) {
            setupLayout()
        }
    }

    override fun onPriceUpdated(price: String) { /* do nothing */ }

    /**
     * Every add call appends to contentLayout, so the call order is the on-screen order: header,
     * gap, title, gap, prices, gap, features. The footer goes into the separate footerLayout.
     */
    private fun setupLayout() {
        PlgDialogHelper.setupRootLayout(binding.root)
        PlgDialogHelper.setupScrollShadow(binding.scrollView, binding.shadowView)

        addHeader()
        PlgDialogHelper.addSpacing(binding.contentLayout, SPACING)
        addTitle()
        PlgDialogHelper.addSpacing(binding.contentLayout, SPACING)
        addPriceSection()
        PlgDialogHelper.addSpacing(binding.contentLayout, SPACING)
        addFeatureItems()
        addFooter()
    }

    private fun addFooter() {
        // Inflating with the parent but attachToParent set to false gives the footer layout params
        // from footerLayout; addView attaches it afterwards.
        val footer = layoutInflater.inflate(R.layout.view_plg_summer_footer, binding.footerLayout, false)
        footer.findViewById<Button>(R.id.view_plg_flash_offer_footer_action_button).setOnClickListener { onAcceptClick(this@FlashOfferSummerSaleKeeperUnlimitedDialogFragment, it) }
        footer.findViewById<Button>(R.id.view_plg_flash_offer_footer_dismiss_button).setOnClickListener { onDismissClick(this@FlashOfferSummerSaleKeeperUnlimitedDialogFragment, it) }
        footer.findViewById<Button>(R.id.view_plg_flash_offer_subscription_details_button).setOnClickListener { showSubscriptionDetails(this@FlashOfferSummerSaleKeeperUnlimitedDialogFragment, it) }
        footer.findViewById<Button>(R.id.view_plg_flash_offer_footer_terms_button).setOnClickListener { openTerms(this@FlashOfferSummerSaleKeeperUnlimitedDialogFragment, it) }
        footer.findViewById<Button>(R.id.view_plg_flash_offer_footer_privacy_button).setOnClickListener { openPrivacyPolicy(this@FlashOfferSummerSaleKeeperUnlimitedDialogFragment, it) }
        binding.footerLayout.addView(footer)
    }

    private fun addHeader() {
        val headerView = layoutInflater.inflate(R.layout.view_plg_summer_header, binding.contentLayout, false)
        binding.contentLayout.addView(headerView)
    }

    private fun addFeatureItems() {
        // A fresh row is inflated for each feature pair, with its icon and text set from that
        // pair's resources.
        features.forEach { (iconRes, textRes) ->
            val item = layoutInflater.inflate(R.layout.view_plg_flash_offer_info_item, binding.contentLayout, false)
            val iconView: ImageView = item.findViewById(R.id.view_plg_offer_info_item_icon)
            val textView: TextView = item.findViewById(R.id.view_plg_offer_info_item_text)
            iconView.setImageResource(iconRes)
            textView.text =  resources.getString(textRes)
            binding.contentLayout.addView(item)
        }
    }

    private fun addPriceSection() {
        val priceSectionView = layoutInflater.inflate(R.layout.view_plg_flash_offer_price, binding.contentLayout, false)
        val pricePerMonthView: TextView = priceSectionView.findViewById(R.id.view_plg_flash_offer_price_per_month_text)
        // The resource is a template, and its "XXX" is replaced with the monthly price. For
        // example, the template "XXX/mo" with "$2.16" gives "$2.16/mo"; the slash is at index 5,
        // so characters 5 to 8 are drawn at 0.7 size.
        val pricePerMonthStringResId: String = resources.getString(R.string.mobile_offer_price_per_month)
        val template = pricePerMonthStringResId
        val formattedMonthlyPrice = template.replace("XXX", promoUiData.pricePerMonth)
        val spannableMontlyPrice = SpannableString(formattedMonthlyPrice)
        val slashIndex = formattedMonthlyPrice.indexOf("/")
        // When the text contains no slash, no span is set and the whole text keeps its normal
        // size.
        if(slashIndex != -1) {
            spannableMontlyPrice.setSpan(RelativeSizeSpan(0.7f), slashIndex, spannableMontlyPrice.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        pricePerMonthView.text = spannableMontlyPrice

        val pricePerYearView: TextView = priceSectionView.findViewById(R.id.view_plg_flash_offer_price_annually)
        val pricePerYearStringResId: String = resources.getString(R.string.mobile_offer_price_per_year)
        // The yearly template uses the same "XXX" replacement but no size span.
        pricePerYearView.text = pricePerYearStringResId.replace("XXX", promoUiData.pricePerYear)
        binding.contentLayout.addView(priceSectionView)
    }

    private fun addTitle() {
        val titleView = layoutInflater.inflate(R.layout.view_plg_flash_offer_title, binding.contentLayout, false)
        binding.contentLayout.addView(titleView)
    }

}
