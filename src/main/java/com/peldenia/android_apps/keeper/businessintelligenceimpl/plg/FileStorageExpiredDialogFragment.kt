/*
 * Shows a bottom-sheet dialog that tells the user their file storage has expired and offers a
 * yellow renew button and a disable-storage dismiss button. newInstance stores a DialogType in the
 * arguments, and configure reads it back in onViewCreated to build the content and footer through
 * PlgDialogHelper, from top to bottom. Outcomes are reported through sendEvent: ACCEPT from the
 * action button, DENY from onDismiss. A flag shared by the action listener and onDismiss stops an
 * accepted dialog from also reporting DENY. The binding exists only between onCreateView and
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

/**
 * The plg file storage expired dialog.
 */
public class FileStorageExpiredDialogFragment : BasePlgDialog() {

    private var _binding: FragmentPlgBinding? = null
    /**
     * checkNotNull throws IllegalStateException if the binding is read before onCreateView or
     * after onDestroyView.
     */
    private val binding: FragmentPlgBinding get() = checkNotNull(_binding)
    /**
     * Only the action button sets this, and nothing clears it.
     */
    private var isIgnoreOnDismissButtonClick = false

    private val titleResId: Int = R.string.storage_expired_title
    private val subtitleResId: Int = R.string.storage_expried_subtitle
    private val actionButtonTextResId: Int = R.string.renew_now
    private val dismissButtonTextResId: Int = R.string.disable_storage

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Colours the navigation bar with the red gradient end colour so it matches the red
        // background that configure applies.
        dialog.window!!.run {
            ThemeUtil.setNavigationBarColor(this, resources.getColor(R.color.gradient_red_end_color, null), false)
        }
        (dialog as? BottomSheetDialog)?.setExpandedAndSkipCollapsed()
        DisplayUtils.setScreenPreferences(dialog)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates through the inflater returned by PlgDialogHelper.getDarkModeInflater instead of
        // the one passed in. Passing false for attach leaves it to the fragment to add the
        // returned root.
        _binding = FragmentPlgBinding.inflate(PlgDialogHelper.getDarkModeInflater(requireContext(), inflater),
            container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding the destroyed view.
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The dismiss button and every other dismissal reach this point with the flag unset, so
        // they report DENY.
        if (isIgnoreOnDismissButtonClick) {
            return
        }
        sendEvent(PlgDialogEvent.Type.DENY)
    }

    private fun configure() {

        // If the key is missing, error() throws IllegalStateException. A value of another type
        // fails the cast. In this file, only newInstance writes this key.
        val dialogType = arguments?.getSerializable(DIALOG_TYPE_BUNDLE_KEY) as DialogType? ?:
        error("$TAG: argument '$DIALOG_TYPE_BUNDLE_KEY' is required")

        PlgDialogHelper.apply {

            setDialogHeightToMatchParent(binding.root)
            setupScrollListenerToShowShadowWhenScrollable(binding.fragmentPlgScrollView, binding.fragmentPlgShadow)
            setExtraDarkShadowColor(binding.fragmentPlgShadow)

            setRedGradientBackground(binding.root)

            // The order of these calls sets the vertical order. Items added to fragmentPlgContent
            // sit above the footer items.
            addSpacer(binding.fragmentPlgContent, 40)
            addLogoKeeper(binding.fragmentPlgContent)
            addSpacer(binding.fragmentPlgContent, 24)
            addTitle(binding.fragmentPlgContent, titleResId)
            addSpacer(binding.fragmentPlgContent, 24)
            addSubtitle(binding.fragmentPlgContent, subtitleResId)
            addSpacer(binding.fragmentPlgContent, 24)

            addInfoItems(binding.fragmentPlgContent, getInfoResIdList(dialogType))
            addSpacer(binding.fragmentPlgFooter, 16)
            addActionButtonYellow(binding.fragmentPlgFooter, actionButtonTextResId)
            addSpacer(binding.fragmentPlgFooter, 8)
            addDismissButton(binding.fragmentPlgFooter, dismissButtonTextResId)
            addSpacer(binding.fragmentPlgFooter, 8)
            // skuInfo is inherited from BasePlgDialog. The price is shown without its duration.
            addPriceGrey(binding.fragmentPlgFooter, PlgSkuPricingHelper.getSkuPriceWithoutDuration(skuInfo))
            addSpacer(binding.fragmentPlgFooter, 16)

            setActionButtonOnClickListener(binding.fragmentPlgFooter) {
                sendEvent(PlgDialogEvent.Type.ACCEPT)
                // The flag must be set before dismiss(), because onDismiss reads it. Without it,
                // DENY would follow ACCEPT.
                isIgnoreOnDismissButtonClick = true
                dismiss()
            }

            setDismissButtonOnClickListener(binding.fragmentPlgFooter) {
                // This sends no event itself. The DENY event comes from onDismiss.
                dismiss()
            }
        }
    }

    /**
     * Return [R.string] resource Id, the info string resources to be displayed in info items,
     * for the given [DialogType].
     *
     * @param dialogType the [FileStorageExpiredDialogFragment.DialogType]
     *
     * @return the string resource Id list
     */
    private fun getInfoResIdList(dialogType: DialogType): List<Int> {
        // The when has no else branch, so adding a DialogType value forces a new branch here. Only
        // the first item differs between types.
        return when (dialogType) {
            DialogType.TEN_GB -> listOf(
                R.string.purchase_storage_feature_tengb,
                R.string.purchase_storage_feature_files,
                R.string.purchase_storage_feature_protected
            )
            DialogType.FIFTY_GB -> listOf(
                R.string.upgrade_storage_feature_fiftygb,
                R.string.purchase_storage_feature_files,
                R.string.purchase_storage_feature_protected
            )
            DialogType.HUNDRED_GB -> listOf(
                R.string.upgrade_storage_feature_hundredgb,
                R.string.purchase_storage_feature_files,
                R.string.purchase_storage_feature_protected
            )
        }
    }

    /**
     * Stored in the arguments with putSerializable and read back with getSerializable in
     * configure.
     */
    public enum class DialogType {
        TEN_GB, FIFTY_GB, HUNDRED_GB
    }

    public companion object {

        public const val TAG: String = "FileStorageExpiredDialogFragment"
        private const val DIALOG_TYPE_BUNDLE_KEY = "FILE_STORAGE_EXPIRED_DIALOG_TYPE_BUNDLE_KEY"

        /**
         * Returns a new dialog for the given [DialogType], with the base arguments applied.
         */
        @JvmStatic
        public fun newInstance(
            dialogType: DialogType,
            baseParams: BasePlgDialog.BaseParams
        ): FileStorageExpiredDialogFragment {
            val dialog = FileStorageExpiredDialogFragment()
            val args = Bundle()
            // For example, newInstance(FIFTY_GB, params) stores FIFTY_GB here, and configure then
            // shows the fiftygb feature item first.
            args.putSerializable(DIALOG_TYPE_BUNDLE_KEY, dialogType)
            // The base arguments go into the same bundle before it is assigned, so the type and
            // the base values arrive together.
            dialog.addBaseArgs(args, baseParams)
            dialog.arguments = args
            return dialog
        }
    }
}
