/*
 * Shows a bottom-sheet dialog for an expired account, with text chosen by a DialogType argument.
 * newInstance stores that type and the base arguments in the fragment's Bundle. onCreateDialog
 * styles the window, onCreateView inflates the binding, and onViewCreated calls configure.
 * configure reads the type and builds the content and footer through PlgDialogHelper, picking
 * strings with the private getters. The action button sends ACCEPT and sets a flag before
 * dismissing; every other dismissal reaches onDismiss with the flag unset and sends DENY.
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

/**
 * The PLG dialog fragment displayed after an account has expired.
 */
internal class YourAccountHasExpiredDialogFragment : BasePlgDialog() {

    /**
     * Each getter maps this with an exhaustive when, so adding a constant requires a branch in all
     * four getters.
     */
    enum class DialogType { TRIAL, UNLIMITED, FAMILY }

    private var _binding: FragmentPlgBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView clears _binding.
     */
    private val binding get() = _binding!!

    /**
     * Only the action button sets this, just before dismiss(), so onDismiss can skip the DENY it
     * would otherwise send.
     */
    private var isIgnoreOnDismissButtonClick = false
    private val dismissButtonTextResId = R.string.StayUnprotected

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // window!! requires the dialog from super to already have a window. The navigation bar
        // takes the red gradient's end colour to match the background set in configure.
        ThemeUtil.setNavigationBarColor(
            dialog.window!!,
            resources.getColor(R.color.gradient_red_end_color, null),
            false
        )

        (dialog as? BottomSheetDialog)?.setExpandedAndSkipCollapsed()

        // Runs after the bottom-sheet state is set, on the same dialog instance that is returned.
        DisplayUtils.setScreenPreferences(dialog)

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Passing false leaves attaching the root to the dialog, which receives it as this
        // method's return value.
        _binding = FragmentPlgBinding.inflate(
            PlgDialogHelper.getDarkModeInflater(requireContext(), inflater),
            container,
            false
        )
        return binding.root
    }

    @Suppress("AccessOverride")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // configure must run here rather than in onCreateDialog because it reads binding, which
        // exists only after onCreateView.
        configure()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this point binding throws, so no listener or helper may touch it once the view is
        // destroyed.
        _binding = null
    }

    // Determine if the dialog is being dismissed by an explicit button tap (accept or deny).
    // If so, ignore the dismissal event to prevent duplicate event transmission.
    // If the dialog is dismissed otherwise (e.g., via swipe down or outside touch), treat it as a deny action.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The flag is checked only after super.onDismiss, so the base dismissal handling runs in
        // both cases.
        if (isIgnoreOnDismissButtonClick) return

        // User swipes the bottom sheet away or taps outside.
        sendEvent(PlgDialogEvent.Type.DENY)
    }

    private fun configure() {
        // A missing argument gives null and the IllegalStateException. A stored value of another
        // type fails the cast with ClassCastException instead.
        val dialogType =
            arguments?.getSerializable(DIALOG_TYPE_BUNDLE_KEY) as DialogType?
                ?: throw IllegalStateException(
                    "$TAG: argument '$DIALOG_TYPE_BUNDLE_KEY' is required"
                )

        PlgDialogHelper.run {
            setDialogHeightToMatchParent(binding.root)
            setupScrollListenerToShowShadowWhenScrollable(
                binding.fragmentPlgScrollView,
                binding.fragmentPlgShadow,
            )
            setExtraDarkShadowColor(binding.fragmentPlgShadow)
            setRedGradientBackground(binding.root)
            // Fixed order: a 40dp spacer, then the logo, then title, subtitle and info items,
            // separated by 24dp spacers.
            binding.fragmentPlgContent.run {
                addSpacer(dp = 40)
                addLogoKeeper()
                addSpacer(dp = 24)
                addTitle(titleResId = getTitleResId(dialogType))
                addSpacer(dp = 24)
                addSubtitle(subtitleResId = getSubtitleResId(dialogType))
                addSpacer(dp = 24)
                addInfoItems(itemTextResIdList = getInfoResIdList(dialogType))
            }
            binding.fragmentPlgFooter.run {
                addSpacer(dp = 16)
                addActionButtonYellow(actionButtonTextResId = getActionButtonTextResId(dialogType))
                addSpacer(dp = 8)
                addDismissButton(dismissButtonTextResId = dismissButtonTextResId)
                addSpacer(dp = 8)
                // Shows the price derived from skuInfo without its duration part.
                addPriceGrey(priceText = PlgSkuPricingHelper.getSkuPriceWithoutDuration(skuInfo))
                addSpacer(dp = 16)

                // The event is sent before the flag is set and before dismiss(), so onDismiss
                // returns early and ACCEPT is the only event sent.
                setActionButtonOnClickListener {
                    sendEvent(clickEventType = PlgDialogEvent.Type.ACCEPT)
                    isIgnoreOnDismissButtonClick = true
                    dismiss()
                }
                // The flag stays false here, so onDismiss reports this tap as DENY, just like a
                // swipe or an outside tap.
                setDismissButtonOnClickListener { dismiss() }
            }
        }
    }

    @StringRes
    private fun getTitleResId(dialogType: DialogType): Int {
        return when (dialogType) {
            DialogType.TRIAL -> R.string.upsell_trial_expired_title
            // FAMILY shares the UNLIMITED title but gets its own subtitle below.
            DialogType.UNLIMITED, DialogType.FAMILY -> R.string.unlimited_expired_title
        }
    }

    @StringRes
    private fun getSubtitleResId(dialogType: DialogType): Int {
        return when (dialogType) {
            DialogType.TRIAL -> R.string.upsell_trial_expired_subtitle
            DialogType.UNLIMITED -> R.string.unlimited_expired_subtitle
            DialogType.FAMILY -> R.string.family_expired_subtitle
        }
    }

    @StringRes
    private fun getInfoResIdList(dialogType: DialogType) = when (dialogType) {
        // TRIAL and UNLIMITED show the same six items, while FAMILY shows seven.
        DialogType.TRIAL, DialogType.UNLIMITED -> listOf(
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

    @StringRes
    private fun getActionButtonTextResId(dialogType: DialogType): Int {
        return when (dialogType) {
            // Only TRIAL uses this label; UNLIMITED and FAMILY both use renew_now.
            DialogType.TRIAL -> R.string.emergency_check_turn_on_now
            DialogType.UNLIMITED, DialogType.FAMILY -> R.string.renew_now
        }
    }

    companion object {
        @JvmField
        val TAG: String = YourAccountHasExpiredDialogFragment::class.java.simpleName
        /**
         * Private, so only newInstance writes this argument and only configure reads it.
         */
        private const val DIALOG_TYPE_BUNDLE_KEY =
            "YOUR_ACCOUNT_HAS_EXPIRED_DIALOG_TYPE_BUNDLE_KEY"

        /**
         * Use this instead of the constructor; a fragment built without it lacks the type and
         * throws in configure.
         */
        @JvmStatic // allows calling this function from Java modules
        fun newInstance(
            dialogType: DialogType,
            baseParams: BaseParams,
        ): YourAccountHasExpiredDialogFragment = YourAccountHasExpiredDialogFragment()
            .apply {
                arguments = Bundle().apply {
                    putSerializable(DIALOG_TYPE_BUNDLE_KEY, dialogType)
                    addBaseArgs(baseParams)
                }
            }
    }
}
