/*
 * Shows an upgrade dialog whose title and dismiss-button text depend on a DialogType read from the
 * fragment arguments. Its feature list, buttons and price are the same for every type. newInstance
 * stores that type and the base parameters, and configure() fails if the type is missing.
 * configure() runs from onViewCreated and fills the content and footer containers through
 * PlgDialogHelper. The action button sends ACCEPT and sets a flag before dismissing. Any dismissal
 * without that flag, including the dismiss button, reaches onDismiss and sends DENY.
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

@Suppress("TooManyFunctions")
class TurnOnKeeperFamilyDialogFragment : BasePlgDialog() {

    /**
     * Selects the dialog title through getTitleResId. Only USE_ALL_TWO_FACTOR_METHODS also changes
     * the dismiss-button text. The value travels as a Serializable in the arguments bundle.
     */
    enum class DialogType {
        BASIC,
        CREATE_RECORDS,
        EDIT_RECORDS,
        DELETE_RECORDS,
        CREATE_FOLDERS,
        EDIT_FOLDERS,
        DELETE_FOLDERS,
        ADD_TWO_FACTOR_CODES,
        ACCESS_AND_RESTORE_DELETED_ITEMS,
        SHARE_RECORDS,
        USE_ALL_TWO_FACTOR_METHODS,
        ACCESS_RECORD_HISTORY,
        SYNC
    }

    /**
     * Holds a value only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentPlgBinding? = null
    /**
     * checkNotNull throws IllegalStateException if binding is read after onDestroyView or before
     * onCreateView.
     */
    private val binding get() = checkNotNull(_binding)

    /**
     * Feature lines passed to addInfoItems in this order for every DialogType.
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

    private val actionButtonTextResId: Int = R.string.emergency_check_turn_on_now

    /**
     * Set only by the action button, so the ACCEPT path does not also report DENY from onDismiss.
     * It is never reset, because the fragment is dismissed right after.
     */
    private var isIgnoreOnDismissButtonClick: Boolean = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        with(dialog) {
            // checkNotNull throws if the dialog has no window.
            checkNotNull(window).apply {
                ThemeUtil.setNavigationBarColor(
                    this,
                    resources.getColor(R.color.gradient_yellow_end_color, null),
                    true
                )
            }
            (this as? BottomSheetDialog)?.setExpandedAndSkipCollapsed()
            DisplayUtils.setScreenPreferences(this)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment attaches the returned root to the container
        // itself.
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
        // Dismissal through the dismiss button, back or touch outside leaves the flag false and
        // falls through to DENY.
        if (isIgnoreOnDismissButtonClick) return
        sendEvent(PlgDialogEvent.Type.DENY)
    }

    @Suppress("LongMethod")
    private fun configure() {
        // Throws when the fragment was created without newInstance, or when the arguments lack the
        // type.
        val dialogType = (arguments?.getSerializable(DIALOG_TYPE_BUNDLE_KEY) as DialogType?)
            ?: throw IllegalStateException("$TAG: argument '$DIALOG_TYPE_BUNDLE_KEY' is required")

        PlgDialogHelper.setDialogHeightToMatchParent(binding.root)
        PlgDialogHelper.setupScrollListenerToShowShadowWhenScrollable(
            scrollView = binding.fragmentPlgScrollView,
            shadow = binding.fragmentPlgShadow
        )
        PlgDialogHelper.setYellowGradientBackground(binding.root)

        // The content container receives its calls in this order: 40 spacer, logo, 24 spacer,
        // title, 32 spacer, feature list.
        PlgDialogHelper.addSpacer(binding.fragmentPlgContent, 40)

        PlgDialogHelper.addLogoKeeper(binding.fragmentPlgContent)

        PlgDialogHelper.addSpacer(binding.fragmentPlgContent, 24)

        PlgDialogHelper.addTitle(binding.fragmentPlgContent, getTitleResId(dialogType))

        PlgDialogHelper.addSpacer(binding.fragmentPlgContent, 32)

        PlgDialogHelper.addInfoItems(binding.fragmentPlgContent, infoResIdList)

        // The footer receives its calls in this order: 16 spacer, action button, 8 spacer, dismiss
        // button, 8 spacer, price, 16 spacer.
        PlgDialogHelper.addSpacer(binding.fragmentPlgFooter, 16)

        PlgDialogHelper.addActionButtonBlack(binding.fragmentPlgFooter, actionButtonTextResId)

        PlgDialogHelper.addSpacer(binding.fragmentPlgFooter, 8)

        PlgDialogHelper.addDismissButton(binding.fragmentPlgFooter, getDismissButtonTextResId(dialogType))

        PlgDialogHelper.addSpacer(binding.fragmentPlgFooter, 8)

        // skuInfo comes from BasePlgDialog. The price is shown without its billing duration.
        PlgDialogHelper.addPriceBrown(
            binding.fragmentPlgFooter,
            PlgSkuPricingHelper.getSkuPriceWithoutDuration(skuInfo)
        )

        PlgDialogHelper.addSpacer(binding.fragmentPlgFooter, 16)

        PlgDialogHelper.setActionButtonOnClickListener(
            container = binding.fragmentPlgFooter
        ) {
            // The flag must be set before dismiss() so that the onDismiss check sees it. Otherwise
            // DENY could follow ACCEPT.
            sendEvent(PlgDialogEvent.Type.ACCEPT)
            isIgnoreOnDismissButtonClick = true
            dismiss()
        }

        PlgDialogHelper.setDismissButtonOnClickListener(binding.fragmentPlgFooter) {
            // Sends no event itself. DENY is reported by onDismiss because the flag is still
            // false.
            dismiss()
        }
    }

    @StringRes
    private fun getTitleResId(dialogType: DialogType): Int {
        // The when has no else branch, so a new DialogType fails to compile until it gets a title.
        // For example, SYNC gives purchase_family_to_sync.
        return when (dialogType) {
            DialogType.BASIC -> R.string.purchase_family_turn_on
            DialogType.CREATE_RECORDS -> R.string.purchase_family_for_create
            DialogType.EDIT_RECORDS -> R.string.purchase_family_for_edit
            DialogType.DELETE_RECORDS -> R.string.purchase_family_for_delete
            DialogType.CREATE_FOLDERS -> R.string.purchase_family_for_folders
            DialogType.EDIT_FOLDERS -> R.string.purchase_family_for_edit_folder
            DialogType.DELETE_FOLDERS -> R.string.purchase_family_for_delete_folder
            DialogType.ADD_TWO_FACTOR_CODES -> R.string.purchase_family_for_twofa_codes
            DialogType.ACCESS_AND_RESTORE_DELETED_ITEMS -> R.string.purchase_family_for_restore
            DialogType.SHARE_RECORDS -> R.string.purchase_family_for_share
            DialogType.USE_ALL_TWO_FACTOR_METHODS -> R.string.purchase_family_for_all_twofa
            DialogType.ACCESS_RECORD_HISTORY -> R.string.purchase_family_for_recordhistory
            DialogType.SYNC -> R.string.purchase_family_to_sync
        }
    }

    @StringRes
    private fun getDismissButtonTextResId(dialogType: DialogType): Int {
        // Every type except USE_ALL_TWO_FACTOR_METHODS uses StayUnprotected. That type gets its
        // own cancel text.
        return when (dialogType) {
            DialogType.BASIC,
            DialogType.CREATE_RECORDS,
            DialogType.EDIT_RECORDS,
            DialogType.DELETE_RECORDS,
            DialogType.CREATE_FOLDERS,
            DialogType.EDIT_FOLDERS,
            DialogType.DELETE_FOLDERS,
            DialogType.ADD_TWO_FACTOR_CODES,
            DialogType.ACCESS_AND_RESTORE_DELETED_ITEMS,
            DialogType.SHARE_RECORDS,
            DialogType.ACCESS_RECORD_HISTORY,
            DialogType.SYNC -> R.string.StayUnprotected
            DialogType.USE_ALL_TWO_FACTOR_METHODS -> R.string.purchase_unlimited_for_all_twofa_cancel
        }
    }

    companion object {
        const val TAG = "TurnOnKeeperFamilyDialogFragment"

        private const val DIALOG_TYPE_BUNDLE_KEY = "TURN_ON_KEEPER_FAMILY_DIALOG_TYPE_BUNDLE_KEY"

        @JvmStatic
        fun newInstance(
            dialogType: DialogType,
            baseParams: BasePlgDialog.BaseParams
        ): TurnOnKeeperFamilyDialogFragment {
            // Puts the type under a private key, and addBaseArgs adds the base parameters to the
            // same bundle. Both are in place before the fragment is shown.
            return TurnOnKeeperFamilyDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(DIALOG_TYPE_BUNDLE_KEY, dialogType)
                    addBaseArgs(bundle = this, baseParams = baseParams)
                }
            }
        }
    }
}
