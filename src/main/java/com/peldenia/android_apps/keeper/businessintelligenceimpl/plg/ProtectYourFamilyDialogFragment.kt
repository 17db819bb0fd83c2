/*
 * Builds a bottom-sheet PLG dialog that offers the family plan on a yellow gradient, with a list
 * of family features, an action button, a cancel button and the SKU price. The user's choice is
 * reported as PlgDialogEvent types. The action button sends ACCEPT and then dismisses, while the
 * cancel button or any other dismissal reaches onDismiss, which sends DENY. The view is inflated
 * in onCreateView and filled by configure from onViewCreated, and the binding is released in
 * onDestroyView.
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

class ProtectYourFamilyDialogFragment : BasePlgDialog() {

    private var _binding: FragmentPlgBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private var isIgnoreOnDismissButtonClick = false

    private val titleResId = R.string.purchase_family_protect_your_family

    /**
     * Passed whole to addInfoItems, so editing this list changes the feature lines the dialog
     * shows.
     */
    private val infoResIdList = listOf(
        R.string.purchase_family_feature_five_members,
        R.string.purchase_storage_feature_tengb,
        R.string.purchase_family_feature_unlimited_password,
        R.string.purchase_family_feature_unlimited_devices,
        R.string.purchase_family_feature_unlimited_sharing,
        R.string.purchase_family_feature_unlimited_twofa,
        R.string.purchase_family_feature_record_history
    )

    private val actionButtonTextResId = R.string.purchase_family_protect_my_family

    private val dismissButtonTextResId = R.string.Cancel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // The window is dereferenced with !!, so it must exist here. The navigation bar takes the
        // gradient end color to match the yellow background that configure sets.
        val window = dialog.window!!
        ThemeUtil.setNavigationBarColor(
            window,
            resources.getColor(R.color.gradient_yellow_end_color, null),
            true
        )
        (dialog as? BottomSheetDialog)?.setExpandedAndSkipCollapsed()
        // The expand call is skipped unless the base dialog is a BottomSheetDialog.
        DisplayUtils.setScreenPreferences(dialog)

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with the inflater that PlgDialogHelper.getLightModeInflater builds from
        // requireContext, not with the inflater passed in.
        _binding = FragmentPlgBinding.inflate(
            PlgDialogHelper.getLightModeInflater(requireContext(), inflater),
            container,
            false
        )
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
        if (isIgnoreOnDismissButtonClick) {
            return
        }
        sendEvent(PlgDialogEvent.Type.DENY)
    }

    private fun configure() {
        PlgDialogHelper.setDialogHeightToMatchParent(binding.root)

        PlgDialogHelper.setupScrollListenerToShowShadowWhenScrollable(
            binding.fragmentPlgScrollView,
            binding.fragmentPlgShadow
        )

        PlgDialogHelper.setYellowGradientBackground(binding.root)

        // The content area gets the logo, title and feature items with spacers of height 40, 24
        // and 32. The footer gets the buttons and price.
        PlgDialogHelper.addSpacer(binding.fragmentPlgContent, height = 40)
        PlgDialogHelper.addLogoKeeper(binding.fragmentPlgContent)
        PlgDialogHelper.addSpacer(binding.fragmentPlgContent, height = 24)
        PlgDialogHelper.addTitle(binding.fragmentPlgContent, titleResId)
        PlgDialogHelper.addSpacer(binding.fragmentPlgContent, height = 32)
        PlgDialogHelper.addInfoItems(binding.fragmentPlgContent, infoResIdList)

        PlgDialogHelper.addSpacer(binding.fragmentPlgFooter, height = 16)
        PlgDialogHelper.addActionButtonBlack(binding.fragmentPlgFooter, actionButtonTextResId)
        PlgDialogHelper.addSpacer(binding.fragmentPlgFooter, height = 8)
        PlgDialogHelper.addDismissButton(binding.fragmentPlgFooter, dismissButtonTextResId)
        PlgDialogHelper.addSpacer(binding.fragmentPlgFooter, height = 8)
        // Shows the price with any '/' suffix removed, taken from whichever source
        // PlgSkuPricingHelper resolves first.
        PlgDialogHelper.addPriceBrown(
            binding.fragmentPlgFooter,
            PlgSkuPricingHelper.getSkuPriceWithoutDuration(skuInfo)
        )
        PlgDialogHelper.addSpacer(binding.fragmentPlgFooter, height = 16)

        PlgDialogHelper.setActionButtonOnClickListener(binding.fragmentPlgFooter) {
            sendEvent(PlgDialogEvent.Type.ACCEPT)
            // The flag must be set before dismiss(), because dismissing calls onDismiss, which
            // would otherwise send DENY after ACCEPT.
            isIgnoreOnDismissButtonClick = true
            dismiss()
        }

        PlgDialogHelper.setDismissButtonOnClickListener(binding.fragmentPlgFooter) {
            // No event is sent here; DENY comes from onDismiss.
            dismiss()
        }

    }

    companion object {

        const val TAG = "ProtectYourFamilyDialogFragment"

        @JvmStatic
        fun newInstance(baseParams: BaseParams): ProtectYourFamilyDialogFragment {
            val fragment = ProtectYourFamilyDialogFragment()
            // The BaseParams travel in the fragment arguments that addBaseArgs builds, which the
            // fragment framework keeps when it recreates the fragment.
            fragment.arguments = fragment.addBaseArgs(Bundle(), baseParams)
            return fragment
        }

    }

}
