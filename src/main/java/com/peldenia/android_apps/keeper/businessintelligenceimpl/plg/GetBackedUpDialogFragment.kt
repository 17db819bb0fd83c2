/*
 * Shows an upgrade prompt as a bottom sheet that opens fully expanded, with its layout inflated in
 * light mode over a yellow gradient and its content built at runtime from helper calls that stack
 * a logo, titles, feature lines, two buttons and a price. The action button reports ACCEPT and
 * sets a flag before dismissing. Every other dismissal, the dismiss button included, reports DENY
 * from onDismiss. The binding exists only between onCreateView and onDestroyView, so configure
 * must run inside that window.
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

class GetBackedUpDialogFragment : BasePlgDialog() {

    private var _binding: FragmentPlgBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView has cleared the backing field.
     */
    private val binding get() = _binding!!

    /**
     * Set only by the action button, just before dismiss(), so that onDismiss skips the DENY
     * event; nothing resets it afterwards.
     */
    private var isIgnoreOnDismissButtonClick = false

    private val titleResId = R.string.purchase_unlimited_get_backed_up
    private val titleSmallResId = R.string.purchase_unlimited_turn_on_now
    /**
     * Each id becomes one info item, shown in list order.
     */
    private val infoResIdList = listOf(
        R.string.mobile_purchase_unlimited_feature_devices_web,
        R.string.mobile_purchase_unlimited_feature_passwords_passkeys,
        R.string.mobile_purchase_unlimited_feature_backup_sync,
        R.string.unlimited_totp_codes,
        R.string.mobile_purchase_unlimited_feature_recordsharing,
        R.string.website_pricing_includes_23,
    )
    private val actionButtonTextResId = R.string.emergency_check_turn_on_now
    private val dismissButtonTextResId = R.string.freetrial_stay_unprotected

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState)
        // Colors the navigation bar with the gradient's end color.
        ThemeUtil.setNavigationBarColor(
            bottomSheetDialog.window!!,
            resources.getColor(R.color.gradient_yellow_end_color, null),
            true
        )
        (bottomSheetDialog as? BottomSheetDialog)?.setExpandedAndSkipCollapsed()
        // Runs after the sheet is forced into the expanded state.
        DisplayUtils.setScreenPreferences(bottomSheetDialog)
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Uses the helper's light-mode inflater instead of the given inflater.
        _binding = FragmentPlgBinding.inflate(PlgDialogHelper.getLightModeInflater(requireContext(), inflater), container, false)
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

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        
        // Returning here prevents a DENY from following the ACCEPT already sent by the action
        // button.
        if (isIgnoreOnDismissButtonClick) {
            return
        }
        sendEvent(PlgDialogEvent.Type.DENY)
    }

    private fun configure() = with(binding) {

        PlgDialogHelper.apply {
            setDialogHeightToMatchParent(root)
            setupScrollListenerToShowShadowWhenScrollable(fragmentPlgScrollView, fragmentPlgShadow)
            setYellowGradientBackground(root)

            // The call order sets the vertical order, with content views in the scrollable area
            // and buttons in the footer.
            addSpacer(fragmentPlgContent, 40)
            addLogoKeeper(fragmentPlgContent)
            addSpacer(fragmentPlgContent, 24)
            addTitle(fragmentPlgContent, titleResId)
            addSpacer(fragmentPlgContent, 8)
            addTitleSmall(fragmentPlgContent, titleSmallResId)
            addSpacer(fragmentPlgContent, 32)
            addInfoItems(fragmentPlgContent, infoResIdList)

            addSpacer(fragmentPlgFooter, 16)
            addActionButtonBlack(fragmentPlgFooter, actionButtonTextResId)
            addSpacer(fragmentPlgFooter, 8)
            addDismissButton(fragmentPlgFooter, dismissButtonTextResId)
            addSpacer(fragmentPlgFooter, 8)
            // Price text comes from skuInfo, with no duration part.
            addPriceBrown(fragmentPlgFooter, PlgSkuPricingHelper.getSkuPriceWithoutDuration(skuInfo))
            addSpacer(fragmentPlgFooter, 16)

            // The flag must be set before dismiss(), because dismiss() leads to onDismiss, which
            // would otherwise also send DENY.
            setActionButtonOnClickListener(fragmentPlgFooter) {
                sendEvent(PlgDialogEvent.Type.ACCEPT)
                isIgnoreOnDismissButtonClick = true
                dismiss()
            }
            // Leaves the flag false, so onDismiss reports DENY.
            setDismissButtonOnClickListener(fragmentPlgFooter) { dismiss() }
        }
    }

    companion object {
        const val TAG = "GetBackedUpDialogFragment"

        @JvmStatic
        fun newInstance(
            baseParams: BasePlgDialog.BaseParams
        ) = GetBackedUpDialogFragment().apply {
            // Base params go into the fragment arguments, where the base class can read them back.
            arguments = addBaseArgs(Bundle(), baseParams)
        }
    }

}
