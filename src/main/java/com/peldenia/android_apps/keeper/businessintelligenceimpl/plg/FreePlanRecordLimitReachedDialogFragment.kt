/*
 * Shows a full-height bottom-sheet upsell dialog that opens when a free plan hits its record
 * limit. The caller picks a DialogType and passes it through newInstance's argument bundle; that
 * type chooses the subtitle and the list of feature lines. The dialog is built in order:
 * onCreateDialog expands the sheet and sets the navigation bar color, onCreateView inflates the
 * layout through a dark-mode inflater, and onViewCreated fills the content and footer through
 * PlgDialogHelper. Tapping the action button sends ACCEPT, and every other dismissal ends with
 * onDismiss sending DENY.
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

class FreePlanRecordLimitReachedDialogFragment : BasePlgDialog() {

    enum class DialogType {
        UNLIMITED,
        FAMILY
    }

    companion object {
        const val TAG = "FreePlanRecordLimitReachedDialogFragment"
        private const val DIALOG_TYPE_BUNDLE_KEY = "FREE_RECORD_LIMIT_DIALOG_TYPE_BUNDLE_KEY"

        @JvmStatic
        fun newInstance(dialogType: DialogType, baseParams: BaseParams): FreePlanRecordLimitReachedDialogFragment {
            val fragment = FreePlanRecordLimitReachedDialogFragment()
            val bundle = Bundle()
            bundle.putSerializable(DIALOG_TYPE_BUNDLE_KEY, dialogType)
            fragment.addBaseArgs(bundle, baseParams)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var _binding: FragmentPlgBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView. Reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private val titleResId = R.string.mobile_purchase_unlimited_record_limit_reached
    private val actionButtonTextResId = R.string.emergency_check_turn_on_now
    private val dismissButtonTextResId = R.string.StayUnprotected
    /**
     * Set only by the action-button click so that onDismiss skips DENY, which stops one accept tap
     * from reporting both ACCEPT and DENY.
     */
    private var isIgnoreOnDismissButtonClick = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window!!
        ThemeUtil.setNavigationBarColor(window, resources.getColor(R.color.gradient_red_end_color, null), false)

        (dialog as? BottomSheetDialog)?.setExpandedAndSkipCollapsed()
        DisplayUtils.setScreenPreferences(dialog)

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPlgBinding.inflate(
            PlgDialogHelper.getDarkModeInflater(requireContext(), inflater),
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
        // Drops the view references so the fragment does not hold the destroyed view hierarchy.
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Dismissal by the dismiss button, the back button or a swipe leaves the flag false and so
        // reports DENY.
        if (isIgnoreOnDismissButtonClick) return
        sendEvent(PlgDialogEvent.Type.DENY)
    }

    private fun configure() {
        // Fails fast when the fragment was created without newInstance, for example when it is
        // built with its bare constructor.
        if (arguments == null || requireArguments().getSerializable(DIALOG_TYPE_BUNDLE_KEY) == null) {
            throw IllegalStateException("$TAG: argument '$DIALOG_TYPE_BUNDLE_KEY' is required")
        }
        val dialogType = requireArguments().getSerializable(DIALOG_TYPE_BUNDLE_KEY) as DialogType

        with(PlgDialogHelper) {
            setDialogHeightToMatchParent(binding.root)

            setupScrollListenerToShowShadowWhenScrollable(binding.fragmentPlgScrollView, binding.fragmentPlgShadow)
            setExtraDarkShadowColor(binding.fragmentPlgShadow)
            setRedGradientBackground(binding.root)

            // Content
            addSpacer(binding.fragmentPlgContent, 40)
            // Views are appended in call order, so the order of these calls is the top-to-bottom
            // order on screen.
            addLogoKeeper(binding.fragmentPlgContent)
            addSpacer(binding.fragmentPlgContent, 24)
            addTitle(binding.fragmentPlgContent, titleResId)
            addSpacer(binding.fragmentPlgContent, 24)
            addSubtitle(binding.fragmentPlgContent, getSubtitleResId(dialogType))
            addSpacer(binding.fragmentPlgContent, 24)
            addInfoItems(binding.fragmentPlgContent, getInfoResIdList(dialogType))

            // Footer
            addSpacer(binding.fragmentPlgFooter, 16)
            addActionButtonYellow(binding.fragmentPlgFooter, actionButtonTextResId)
            addSpacer(binding.fragmentPlgFooter, 8)
            addDismissButton(binding.fragmentPlgFooter, dismissButtonTextResId)
            addSpacer(binding.fragmentPlgFooter, 8)
            // The price comes from skuInfo held by the base class and is shown without its billing
            // duration.
            addPriceGrey(binding.fragmentPlgFooter, PlgSkuPricingHelper.getSkuPriceWithoutDuration(skuInfo))
            addSpacer(binding.fragmentPlgFooter, 16)
            setActionButtonOnClickListener(binding.fragmentPlgFooter) {
                sendEvent(PlgDialogEvent.Type.ACCEPT)
                // The flag must be set before dismiss(), because dismiss() leads to onDismiss,
                // which reads the flag.
                isIgnoreOnDismissButtonClick = true
                dismiss()
            }
            setDismissButtonOnClickListener(binding.fragmentPlgFooter) {
                // Leaves the flag unset, so the DENY event comes from onDismiss rather than from
                // here.
                dismiss()
            }
        }
    }

    @StringRes
    private fun getSubtitleResId(dialogType: DialogType): Int {
        // This `when` is exhaustive over the enum, so adding a DialogType fails to compile until
        // it is handled here and in getInfoResIdList.
        return when (dialogType) {
            DialogType.UNLIMITED -> R.string.mobile_purchase_unlimited_record_limit_reached_subtitle
            DialogType.FAMILY -> R.string.family_record_limit_reached_subtitle
        }
    }

    /**
     * Returns string resource ids in display order for addInfoItems. Each type lists seven
     * features.
     */
    private fun getInfoResIdList(dialogType: DialogType): List<Int> {
        return when (dialogType) {
            DialogType.UNLIMITED -> listOf(
                R.string.mobile_purchase_unlimited_feature,
                R.string.mobile_purchase_unlimited_feature_devices_web,
                R.string.mobile_purchase_unlimited_feature_passwords_passkeys,
                R.string.mobile_purchase_unlimited_feature_backup_sync,
                R.string.unlimited_totp_codes,
                R.string.mobile_purchase_unlimited_feature_recordsharing,
                R.string.website_pricing_includes_23
            )
            DialogType.FAMILY -> listOf(
                R.string.purchase_family_feature_five_members,
                R.string.purchase_storage_feature_tengb,
                R.string.purchase_family_feature_unlimited_password,
                R.string.purchase_family_feature_unlimited_devices,
                R.string.purchase_family_feature_unlimited_sharing,
                R.string.purchase_family_feature_unlimited_twofa,
                R.string.purchase_family_feature_record_history
            )
        }
    }
}
