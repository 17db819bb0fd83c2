/*
 * Shows a bottom-sheet dialog, built in code, that offers one feature set and reports whether the
 * user accepted it or declined it. newInstance stores a DialogType and the base parameters in the
 * fragment arguments. onCreateDialog styles the window and onCreateView inflates the binding.
 * onViewCreated then calls configure, which reads the type and fills the content and footer
 * containers. The action button sends ACCEPT, sets a flag and dismisses. onDismiss sends DENY
 * unless that flag is set, so leaving through the action button never also reports a denial.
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
import com.peldenia.android_apps.keeper.businessintelligenceimpl.plg.TurnOnKeeperUnlimitedDialogFragment.DialogType.*
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.ext.setExpandedAndSkipCollapsed
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil
import com.google.android.material.bottomsheet.BottomSheetDialog

class TurnOnKeeperUnlimitedDialogFragment : BasePlgDialog() {

    companion object {
        const val TAG = "TurnOnKeeperUnlimitedDialogFragment"
        private const val DIALOG_TYPE_BUNDLE_KEY = "TURN_ON_KEEPER_UNLIMITED_DIALOG_TYPE_BUNDLE_KEY"

        @JvmStatic
        fun newInstance(dialogType: DialogType, baseParams: BasePlgDialog.BaseParams): TurnOnKeeperUnlimitedDialogFragment {
            val fragment = TurnOnKeeperUnlimitedDialogFragment()
            val bundle = Bundle()
            bundle.putSerializable(DIALOG_TYPE_BUNDLE_KEY, dialogType)
            fragment.addBaseArgs(bundle, baseParams)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var _binding: FragmentPlgBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Flag to indicate whether the dismiss event should be ignored.
     * This is set to true when the action button is clicked to prevent the dismiss event from being sent.
     * The action button click event is sent separately.
     */
    private var isIgnoreOnDismissButtonClick = false

    /**
     * Shared feature lines shown for every DialogType; getInfoResIdList adds extra lines in front
     * of them for PLUS_SECURE_FILE_STORAGE.
     */
    private val infoResIdList = listOf(
        R.string.mobile_purchase_unlimited_feature_devices_web,
        R.string.mobile_purchase_unlimited_feature_passwords_passkeys,
        R.string.mobile_purchase_unlimited_feature_backup_sync,
        R.string.unlimited_totp_codes,
        R.string.mobile_purchase_unlimited_feature_recordsharing,
        R.string.website_pricing_includes_23,
    )

    /**
     * Every type uses the same action text; only the title, info lines and dismiss text vary.
     */
    private val actionButtonTextResId = R.string.emergency_check_turn_on_now

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Colours the navigation bar with the gradient's end colour so it blends into the yellow
        // background set in configure. The safe cast means a dialog that is not a
        // BottomSheetDialog skips the forced expansion.
        ThemeUtil.setNavigationBarColor(
            dialog.window!!,
            resources.getColor(R.color.gradient_yellow_end_color, null),
            true,
        )
        (dialog as? BottomSheetDialog)?.setExpandedAndSkipCollapsed()
        DisplayUtils.setScreenPreferences(dialog)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates through the helper's light-mode inflater. It passes false for attachToParent
        // because the fragment attaches the returned root itself.
        _binding = FragmentPlgBinding.inflate(
            PlgDialogHelper.getLightModeInflater(requireContext(), inflater),
            container,
            false,
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // configure runs here, after the binding exists; calling it earlier would make binding
        // throw.
        configure()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the fragment holds no destroyed views while it outlives its
        // view.
        _binding = null
    }

    /**
     * onDismiss is called when the dialog is dismissed.
     * Unless the action button was clicked, the deny event is sent.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Set only by the action button. Every other dismissal, including the dismiss button,
        // falls through and sends DENY.
        if (isIgnoreOnDismissButtonClick) return
        sendEvent(PlgDialogEvent.Type.DENY)
    }

    private fun configure() {
        // A missing argument gives null and triggers the IllegalStateException below.
        val dialogType = arguments?.getSerializable(DIALOG_TYPE_BUNDLE_KEY) as DialogType?
            ?: throw IllegalStateException("$TAG: argument '$DIALOG_TYPE_BUNDLE_KEY' is required")

        // The order of the add calls fixes the on-screen order, top to bottom, first inside the
        // scrollable content and then inside the footer.
        PlgDialogHelper.apply {
            setDialogHeightToMatchParent(binding.root)
            setupScrollListenerToShowShadowWhenScrollable(
                scrollView = binding.fragmentPlgScrollView,
                shadow = binding.fragmentPlgShadow,
            )

            setYellowGradientBackground(root = binding.root)
            addSpacer(binding.fragmentPlgContent, 40)
            addLogoKeeper(binding.fragmentPlgContent)
            addSpacer(binding.fragmentPlgContent, 24)
            addTitle(binding.fragmentPlgContent, titleResId = getTitleResId(dialogType))
            addSpacer(binding.fragmentPlgContent, 32)
            addInfoItems(binding.fragmentPlgContent, infoResIds = getInfoResIdList(dialogType))

            addSpacer(binding.fragmentPlgFooter, 16)
            addActionButtonBlack(binding.fragmentPlgFooter, actionButtonTextId = actionButtonTextResId)
            addSpacer(binding.fragmentPlgFooter, 8)
            addDismissButton(binding.fragmentPlgFooter, dismissButtonTextId = getDismissButtonTextResId(dialogType))
            addSpacer(binding.fragmentPlgFooter, 8)
            // The price comes from skuInfo, supplied by the base class, formatted without a
            // billing duration.
            addPriceBrown(
                binding.fragmentPlgFooter,
                PlgSkuPricingHelper.getSkuPriceWithoutDuration(skuInfo),
            )
            addSpacer(binding.fragmentPlgFooter, 16)
            setActionButtonOnClickListener(binding.fragmentPlgFooter) {
                sendEvent(PlgDialogEvent.Type.ACCEPT)
                // The flag must be set before dismiss(), because dismiss triggers onDismiss, which
                // reads it. Setting it afterwards would report both ACCEPT and DENY.
                isIgnoreOnDismissButtonClick = true // onDismiss() must not send the deny event
                dismiss()
            }
            setDismissButtonOnClickListener(binding.fragmentPlgFooter) {
                // Sends no event itself; DENY comes from onDismiss.
                dismiss()
            }
        }
    }

    /**
     * An exhaustive when, so adding a DialogType fails to compile until it is given a title here.
     */
    private fun getTitleResId(dialogType: DialogType): Int = when (dialogType) {
        CREATE_RECORDS -> R.string.mobile_purchase_unlimited_for_create
        EDIT_RECORDS -> R.string.mobile_purchase_unlimited_for_edit
        DELETE_RECORDS -> R.string.mobile_purchase_unlimited_for_delete
        CREATE_FOLDERS -> R.string.purchase_unlimited_for_folders
        EDIT_FOLDERS -> R.string.purchase_unlimited_for_edit_folder
        DELETE_FOLDERS -> R.string.purchase_unlimited_for_delete_folder
        ADD_TWO_FACTOR_CODES -> R.string.purchase_unlimited_for_twofa_codes
        ACCESS_AND_RESTORE_DELETED_ITEMS -> R.string.purchase_unlimited_for_restore
        SHARE_RECORDS -> R.string.purchase_unlimited_for_share
        PLUS_SECURE_FILE_STORAGE -> R.string.purchase_unlimited_withstorage
        USE_ALL_TWO_FACTOR_METHODS -> R.string.purchase_unlimited_for_all_twofa
        USE_KEEPERFILL -> R.string.purchase_unlimited_for_autofill
        ACCESS_RECORD_HISTORY -> R.string.purchase_unlimited_for_recordhistory
        SYNC -> R.string.purchase_unlimited_to_sync
    }

    /**
     * Builds a fresh list on each call so the shared infoResIdList is never modified. For example,
     * PLUS_SECURE_FILE_STORAGE yields nine ids, the three storage lines and then the six shared
     * ones, while every other type yields just the six.
     */
    private fun getInfoResIdList(dialogType: DialogType): List<Int> {
        val infoResIds = mutableListOf<Int>()
        when (dialogType) {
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
            USE_KEEPERFILL,
            ACCESS_RECORD_HISTORY,
            SYNC,
            -> infoResIds.addAll(infoResIdList)

            PLUS_SECURE_FILE_STORAGE -> {
                infoResIds.addAll(infoResIdList)
                // add PLUS_SECURE_FILE_STORAGE info items at the beginning
                infoResIds.addAll(
                    0,
                    listOf(
                        R.string.purchase_storage_feature_tengb,
                        R.string.purchase_storage_feature_files,
                        R.string.purchase_storage_feature_protected,
                    ),
                )
            }
        }
        return infoResIds
    }

    /**
     * USE_ALL_TWO_FACTOR_METHODS is the only type with its own dismiss text; all the others share
     * StayUnprotected.
     */
    private fun getDismissButtonTextResId(dialogType: DialogType): Int = when (dialogType) {
        CREATE_RECORDS,
        EDIT_RECORDS,
        DELETE_RECORDS,
        CREATE_FOLDERS,
        EDIT_FOLDERS,
        DELETE_FOLDERS,
        ADD_TWO_FACTOR_CODES,
        ACCESS_AND_RESTORE_DELETED_ITEMS,
        SHARE_RECORDS,
        PLUS_SECURE_FILE_STORAGE,
        USE_KEEPERFILL,
        ACCESS_RECORD_HISTORY,
        SYNC,
        -> R.string.StayUnprotected

        USE_ALL_TWO_FACTOR_METHODS -> R.string.purchase_unlimited_for_all_twofa_cancel
    }

    /**
     * Picks the title, info lines and dismiss text. It is passed through the arguments bundle as a
     * Serializable, so renaming a constant can break restoring a saved fragment.
     */
    enum class DialogType {
        CREATE_RECORDS,
        EDIT_RECORDS,
        DELETE_RECORDS,
        CREATE_FOLDERS,
        EDIT_FOLDERS,
        DELETE_FOLDERS,
        ADD_TWO_FACTOR_CODES,
        ACCESS_AND_RESTORE_DELETED_ITEMS,
        SHARE_RECORDS,
        PLUS_SECURE_FILE_STORAGE,
        USE_ALL_TWO_FACTOR_METHODS,
        USE_KEEPERFILL,
        ACCESS_RECORD_HISTORY,
        SYNC,
    }
}
