/*
 * A bottom-sheet dialog fragment that presents a purchase offer as a feature list, a price, an
 * accept button and a dismiss button, and reports the user's choice as an event. The view is
 * inflated in onCreateView, and configure then fills the content and footer containers through
 * PlgDialogHelper in the order the rows should appear. The accept handler sends ACCEPT and sets a
 * flag before dismissing, and onDismiss sends DENY unless that flag is set. Cancel, and any other
 * way the dialog closes, therefore reports exactly one DENY.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.plg

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.peldenia.android_apps.keeper.businessintelligenceimpl.R
import com.peldenia.android_apps.keeper.businessintelligenceimpl.databinding.FragmentPlgBinding
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.ext.setExpandedAndSkipCollapsed
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil
import com.google.android.material.bottomsheet.BottomSheetDialog

class KeeperBusinessStarterDialogFragment : BasePlgDialog() {
    private var _binding: FragmentPlgBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws
     * a NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Set only by the accept click handler, and read in onDismiss so an accepted dialog does not
     * also report DENY.
     */
    private var isIgnoreOnDismissButtonClick = false

    private val titleResId = R.string.mobile_business_purchase_title
    private val titleSmallResId = R.string.mobile_business_purchase_subtitle
    private val actionButtonTextResId = R.string.mobile_business_purchase_purchse_button
    private val dismissButtonTextResId = R.string.Cancel


    /**
     * The whole list is handed to addInfoItems in configure as the feature rows under the
     * subtitle.
     */
    private val infoResIdList = listOf(
        R.string.mobile_business_purchase_feature_members,
        R.string.mobile_business_purchase_feature_console,
        R.string.mobile_business_purchase_feature_policies,
        R.string.mobile_business_purchase_feature_sharedfolders,
        R.string.mobile_business_purchase_feature_audits,
        R.string.mobile_business_purchase_feature_teams,
        R.string.mobile_business_purchase_feature_twofactor,
        R.string.mobile_business_purchase_feature_breachwatch,
        R.string.mobile_business_purchase_feature_filestorage
    )

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        // The `!!` assumes the dialog created by the base class already has a window.
        window!!.apply {
            ThemeUtil.setNavigationBarColor(this, resources.getColor(R.color.gradient_yellow_end_color, null), true)
        }
        (this as? BottomSheetDialog)?.setExpandedAndSkipCollapsed()
        DisplayUtils.setScreenPreferences(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflation uses the inflater the helper derives from the context, not the inflater passed
        // in.
        val lightInflater = PlgDialogHelper.getLightModeInflater(requireContext(), inflater)
        _binding = FragmentPlgBinding.inflate(lightInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding lets the destroyed views be released while the fragment instance
        // lives on.
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The accept button already reported its own event before dismissing
        if (isIgnoreOnDismissButtonClick) return
        // This is reached by the Cancel button, and by any other dismissal not triggered by
        // accept.
        sendEvent(PlgDialogEvent.Type.DENY)
    }

    private fun configure() {
        // Each add call appends to its container, so the call order is the top-to-bottom order on
        // screen.
        PlgDialogHelper.setDialogHeightToMatchParent(binding.root)
        PlgDialogHelper.setupScrollListenerToShowShadowWhenScrollable(binding.fragmentPlgScrollView, binding.fragmentPlgShadow)

        PlgDialogHelper.setYellowGradientBackground(binding.root)

        PlgDialogHelper.addSpacer(binding.fragmentPlgContent, 40)
        PlgDialogHelper.addLogoKeeper(binding.fragmentPlgContent)
        PlgDialogHelper.addSpacer(binding.fragmentPlgContent, 24)
        PlgDialogHelper.addTitle(binding.fragmentPlgContent, titleResId)
        PlgDialogHelper.addSpacer(binding.fragmentPlgContent, 8)
        PlgDialogHelper.addTitleSmall(binding.fragmentPlgContent, titleSmallResId)
        PlgDialogHelper.addSpacer(binding.fragmentPlgContent, 32)
        PlgDialogHelper.addInfoItems(binding.fragmentPlgContent, infoResIdList)

        PlgDialogHelper.addSpacer(binding.fragmentPlgFooter, 16)
        PlgDialogHelper.addActionButtonBlack(binding.fragmentPlgFooter, actionButtonTextResId)
        PlgDialogHelper.addSpacer(binding.fragmentPlgFooter, 8)
        PlgDialogHelper.addDismissButton(binding.fragmentPlgFooter, dismissButtonTextResId)
        PlgDialogHelper.addSpacer(binding.fragmentPlgFooter, 8)
        // The price label is computed from skuInfo each time the view is configured.
        PlgDialogHelper.addPriceBrown(binding.fragmentPlgFooter, PlgSkuPricingHelper.getSkuPriceWithoutDuration(skuInfo))
        PlgDialogHelper.addSpacer(binding.fragmentPlgFooter, 16)
        PlgDialogHelper.setActionButtonOnClickListener(binding.fragmentPlgFooter) {
            sendEvent(PlgDialogEvent.Type.ACCEPT)
            // The flag must be set before dismiss(), because dismissing leads to onDismiss, which
            // reads it.
            isIgnoreOnDismissButtonClick = true
            dismiss()
        }
        PlgDialogHelper.setDismissButtonOnClickListener(binding.fragmentPlgFooter) {
            // This sends no event of its own; onDismiss reports DENY for it.
            dismiss()
        }
    }

    companion object {
        val TAG: String = KeeperBusinessStarterDialogFragment::class.java.simpleName

        fun newInstance(baseParams: BaseParams): KeeperBusinessStarterDialogFragment {
            return KeeperBusinessStarterDialogFragment().apply {
                // The arguments come from addBaseArgs, which is given a fresh Bundle and the
                // supplied BaseParams.
                arguments = addBaseArgs(Bundle(), baseParams)
            }
        }
    }
}
