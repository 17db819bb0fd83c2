/*
 * Shows a bottom-sheet upsell dialog for a plan bundled with BreachWatch, in one of two variants
 * chosen by the DialogType stored in the fragment arguments. Create it through newInstance,
 * because configure requires that argument. onCreateDialog expands the sheet and onCreateView
 * inflates the layout. onViewCreated then calls configure, which builds the title, feature list,
 * buttons and price in order. Accepting sends ACCEPT and sets a flag before dismissing, so
 * onDismiss sends DENY only when the dialog closes in any other way.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.plg

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.peldenia.android_apps.keeper.businessintelligenceimpl.R
import com.peldenia.android_apps.keeper.businessintelligenceimpl.databinding.FragmentPlgBinding
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.ext.setExpandedAndSkipCollapsed
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil
import com.google.android.material.bottomsheet.BottomSheetDialog

class KeeperPlusBreachWatchDialogFragment : BasePlgDialog() {

    companion object {
        const val TAG = "KeeperPlusBreachWatchDialogFragment"
        private const val DIALOG_TYPE_BUNDLE_KEY = "KEEPER_PLUS_BREACHWATCH_DIALOG_TYPE_BUNDLE_KEY"

        @JvmStatic
        fun newInstance(dialogType: DialogType, baseParams: BasePlgDialog.BaseParams): KeeperPlusBreachWatchDialogFragment {
            return KeeperPlusBreachWatchDialogFragment().apply {
                // The type goes into the arguments bundle rather than a field, so it is restored
                // with the fragment after recreation; the enum is stored as a Serializable.
                arguments = Bundle().also { bundle ->
                    bundle.putSerializable(DIALOG_TYPE_BUNDLE_KEY, dialogType)
                    addBaseArgs(bundle, baseParams)
                }
            }
        }
    }

    private val actionButtonTextResId = R.string.emergency_check_turn_on_now
    private val dismissButtonTextResId = R.string.freetrial_stay_unprotected
    private var _binding: FragmentPlgBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    // Set when the action button closes the dialog, so onDismiss doesn't report a denial.
    private var isIgnoreOnDismissButtonClick = false

    enum class DialogType {
        UNLIMITED,
        FAMILY
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Colours the navigation bar to match the end of the yellow gradient that configure
        // applies as the background.
        ThemeUtil.setNavigationBarColor(dialog.window!!, resources.getColor(R.color.gradient_yellow_end_color, null), true)
        (dialog as? BottomSheetDialog)?.setExpandedAndSkipCollapsed()
        DisplayUtils.setScreenPreferences(dialog)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPlgBinding.inflate(PlgDialogHelper.getLightModeInflater(requireContext(), inflater), container, false);
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding once the view is destroyed, so the fragment does not keep the old view
        // hierarchy alive.
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Without this check, accepting would report both ACCEPT and DENY.
        if (isIgnoreOnDismissButtonClick) return
        sendEvent(PlgDialogEvent.Type.DENY)
    }

    private fun configure() {
        // Throws an IllegalStateException with this message if the fragment was built without
        // newInstance, because the cast then yields null.
        val dialogType = checkNotNull(arguments?.getSerializable(DIALOG_TYPE_BUNDLE_KEY) as DialogType?) {
            "$TAG: argument '$DIALOG_TYPE_BUNDLE_KEY' is required"
        }

        // The call order sets the on-screen order: logo, title and features go into the scrollable
        // content, while buttons and price go into the footer. The spacer amounts separate them,
        // for example 40 before the logo and 8 between the two buttons.
        PlgDialogHelper.apply {
            setDialogHeightToMatchParent(binding.root)
            setupScrollListenerToShowShadowWhenScrollable(binding.fragmentPlgScrollView, binding.fragmentPlgShadow)
            setYellowGradientBackground(binding.root)
            addSpacer(binding.fragmentPlgContent, 40)
            addLogoKeeper(binding.fragmentPlgContent)
            addSpacer(binding.fragmentPlgContent, 24)
            addTitle(binding.fragmentPlgContent, getTitleResId(dialogType))
            addSpacer(binding.fragmentPlgContent, 32)
            addInfoItems(binding.fragmentPlgContent, getInfoResIdList(dialogType))
            addSpacer(binding.fragmentPlgFooter, 16)
            addActionButtonBlack(binding.fragmentPlgFooter, actionButtonTextResId)
            addSpacer(binding.fragmentPlgFooter, 8)
            addDismissButton(binding.fragmentPlgFooter, dismissButtonTextResId)
            addSpacer(binding.fragmentPlgFooter, 8)
            addPriceBrown(binding.fragmentPlgFooter, PlgSkuPricingHelper.getSkuPriceWithoutDuration(skuInfo))
            addSpacer(binding.fragmentPlgFooter, 16)
            // The flag must be set before dismiss(), because dismissing triggers onDismiss, which
            // reads it.
            setActionButtonOnClickListener(binding.fragmentPlgFooter) {
                sendEvent(PlgDialogEvent.Type.ACCEPT)
                isIgnoreOnDismissButtonClick = true
                dismiss()
            }
            // Leaves the flag false, so the resulting onDismiss reports DENY.
            setDismissButtonOnClickListener(binding.fragmentPlgFooter) {
                dismiss()
            }
        }
    }

    @StringRes
    private fun getTitleResId(dialogType: DialogType): Int {
        return when (dialogType) {
            DialogType.UNLIMITED -> R.string.keeper_unlimited_plus_breachwatch
            DialogType.FAMILY -> R.string.keeper_family_plan_plus_breachwatch
        }
    }

    /**
     * Builds the feature list as the two BreachWatch items followed by the plan items. UNLIMITED
     * yields 2 + 6 = 8 entries and FAMILY yields 2 + 7 = 9.
     */
    private fun getInfoResIdList(dialogType: DialogType): List<Int> {
        val common = listOf(R.string.bw_unlimited_scans, R.string.bw_in_app_alerts)
        val additional = when (dialogType) {
            DialogType.UNLIMITED -> listOf(
                R.string.mobile_purchase_unlimited_feature_devices_web,
                R.string.mobile_purchase_unlimited_feature_passwords_passkeys,
                R.string.mobile_purchase_unlimited_feature_backup_sync,
                R.string.unlimited_totp_codes,
                R.string.mobile_purchase_unlimited_feature_recordsharing,
                R.string.website_pricing_includes_23,
            )

            DialogType.FAMILY -> listOf(
                R.string.purchase_family_feature_five_members,
                R.string.purchase_storage_feature_tengb,
                R.string.purchase_family_feature_unlimited_password,
                R.string.purchase_family_feature_unlimited_devices,
                R.string.purchase_family_feature_unlimited_sharing,
                R.string.purchase_family_feature_unlimited_twofa,
                R.string.purchase_family_feature_record_history,
            )
        }
        // List concatenation keeps the shared BreachWatch items first, so they appear at the top
        // for both types.
        return common + additional
    }
}
