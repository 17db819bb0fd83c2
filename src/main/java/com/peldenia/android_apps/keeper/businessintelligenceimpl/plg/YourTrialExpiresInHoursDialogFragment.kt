/*
 * Shows a bottom-sheet upsell dialog warning that the trial is expiring and listing plan features,
 * with an accept button, a "no thanks" button and a price line. onCreateDialog styles the window,
 * onCreateView inflates the binding and onViewCreated fills it through configure, which appends
 * views one by one into the content and footer containers. The outcome is reported as exactly one
 * event: ACCEPT from the action button, or DENY from onDismiss for every other way the dialog
 * closes. The isIgnoreOnDismissButtonClick flag links those two paths.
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
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.ext.setExpandedAndSkipCollapsed
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil
import com.google.android.material.bottomsheet.BottomSheetDialog

class YourTrialExpiresInHoursDialogFragment : BasePlgDialog() {

    private var _binding: FragmentPlgBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because of the non-null assertion.
     */
    private val binding get() = _binding!!
    /**
     * Set by the action button so the later onDismiss call does not also send DENY.
     */
    private var isIgnoreOnDismissButtonClick = false
    private val titleResId = R.string.trial_expiring_dynamic_title
    private val subtitleResId = R.string.trial_expiring_subtitle
    private val infoResIdList = listOf(
        R.string.mobile_purchase_unlimited_feature_devices_web,
        R.string.mobile_purchase_unlimited_feature_passwords_passkeys,
        R.string.mobile_purchase_unlimited_feature_backup_sync,
        R.string.unlimited_totp_codes,
        R.string.mobile_purchase_unlimited_feature_recordsharing,
        R.string.website_pricing_includes_23,
    )

    private val actionButtonTextResId = R.string.emergency_check_turn_on_now
    private val dismissButtonTextResId = R.string.no_thanks

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Asserts the dialog has a window and throws if it does not.
        val window = dialog.window!!

        ThemeUtil.setNavigationBarColor(
            window,
            resources.getColor(R.color.gradient_red_end_color, null),
            false
        )
        (dialog as? BottomSheetDialog)?.setExpandedAndSkipCollapsed()
        DisplayUtils.setScreenPreferences(dialog)

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PlgDialogHelper.getDarkModeInflater(requireContext(), inflater)
            .let { FragmentPlgBinding.inflate(it, container, false) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only after onCreateView has set _binding, which configure relies on.
        configure()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the fragment holds no destroyed views.
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The action button already sent its own event before dismissing
        if (isIgnoreOnDismissButtonClick)
            return

        // Reached when the dismiss button is tapped, on back press or when the sheet is closed any
        // other way, since only the action button sets the flag.
        sendEvent(PlgDialogEvent.Type.DENY)
    }

    /**
     * Views appear in the order these calls run, so reordering the calls reorders the layout.
     */
    private fun configure() {
        PlgDialogHelper.setDialogHeightToMatchParent(binding.root)
        PlgDialogHelper.setupScrollListenerToShowShadowWhenScrollable(
            binding.fragmentPlgScrollView,
            binding.fragmentPlgShadow
        )
        PlgDialogHelper.setExtraDarkShadowColor(binding.fragmentPlgShadow)
        PlgDialogHelper.setRedGradientBackground(binding.root)

        PlgDialogHelper.addSpacer(binding.fragmentPlgContent, 40)
        PlgDialogHelper.addLogoKeeper(binding.fragmentPlgContent)

        PlgDialogHelper.addSpacer(binding.fragmentPlgContent, 24)
        PlgDialogHelper.addTitle(binding.fragmentPlgContent, getTitleWithTrialHoursRemaining())

        PlgDialogHelper.addSpacer(binding.fragmentPlgContent, 24)
        PlgDialogHelper.addSubtitle(binding.fragmentPlgContent, subtitleResId)

        PlgDialogHelper.addSpacer(binding.fragmentPlgContent, 24)
        PlgDialogHelper.addInfoItems(binding.fragmentPlgContent, infoResIdList)

        PlgDialogHelper.addSpacer(binding.fragmentPlgFooter, 16)
        PlgDialogHelper.addActionButtonYellow(binding.fragmentPlgFooter, actionButtonTextResId)

        PlgDialogHelper.addSpacer(binding.fragmentPlgFooter, 8)
        PlgDialogHelper.addDismissButton(binding.fragmentPlgFooter, dismissButtonTextResId)

        PlgDialogHelper.addSpacer(binding.fragmentPlgFooter, 8)
        PlgDialogHelper.addPriceGrey(binding.fragmentPlgFooter,
            PlgSkuPricingHelper.getSkuPriceWithoutDuration(skuInfo))

        PlgDialogHelper.addSpacer(binding.fragmentPlgFooter, 16)
        // The listeners are attached only after both buttons have been added to the footer.
        PlgDialogHelper.setActionButtonOnClickListener(binding.fragmentPlgFooter) {
            sendEvent(PlgDialogEvent.Type.ACCEPT)
            // Must be set before dismiss(), which leads to onDismiss reading the flag.
            isIgnoreOnDismissButtonClick = true
            dismiss()
        }
        PlgDialogHelper.setDismissButtonOnClickListener(binding.fragmentPlgFooter) {
            // The flag stays false here, so onDismiss sends DENY.
            dismiss()
        }
    }

    // The title resource holds an "XXX" placeholder for the remaining hours
    private fun getTitleWithTrialHoursRemaining(): String {
        val titleString = requireContext().resources.getString(titleResId)
        val account = AccountPlan()
        // Replaces every occurrence. For example, a template "Trial ends in XXX hours" and a value
        // "5" give "Trial ends in 5 hours". If the template has no placeholder, it is returned
        // unchanged.
        return titleString.replace("XXX", account.getTrialHoursRemaining())
    }

    companion object {
        @JvmField
        val TAG: String = YourFileStorageExpiresInHoursDialogFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(baseParams: BasePlgDialog.BaseParams) =
            YourTrialExpiresInHoursDialogFragment().apply {
                // Base parameters go into the fragment arguments, which the system keeps when it
                // recreates the fragment.
                arguments = addBaseArgs(Bundle(), baseParams)
            }
    }
}
