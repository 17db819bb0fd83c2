/*
 * Shows a full-height bottom-sheet upgrade prompt for when storage is full, built in code rather
 * than from a fixed layout. newInstance puts the storage tier and base parameters in the
 * arguments. onCreateDialog styles the window, onCreateView inflates the binding, and
 * onViewCreated calls configure, which reads the tier and fills the content and footer columns.
 * The accept button sends ACCEPT and sets a flag so that onDismiss does not also send DENY. Any
 * other dismissal, including the cancel button, reports DENY.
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

class StorageLimitReachedDialogFragment : BasePlgDialog() {

    enum class DialogType {
        FIFTY_GB, HUNDRED_GB
    }

    private var _binding: FragmentPlgBinding? = null
    /**
     * The backing field is set only from onCreateView until onDestroyView, so reading this getter
     * outside that window throws.
     */
    private val binding get() = _binding!!

    private val titleResId get() = R.string.upgrade_storage_limit_reached

    private val actionButtonTextResId get() = R.string.upgrade_now
    private val dismissButtonTextResId get() = R.string.Cancel

    /**
     * Only the accept listener sets this, and it is never reset. It stops onDismiss from sending
     * DENY after ACCEPT has already been sent.
     */
    private var isIgnoreOnDismissButtonClick = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The dialog is assumed to have a window here, and the `!!` throws if it does not.
        dialog.window!!.also { window ->
            ThemeUtil.setNavigationBarColor(
                window,
                resources.getColor(R.color.gradient_yellow_end_color, null),
                true
            )
        }
        (dialog as? BottomSheetDialog)?.also { it.setExpandedAndSkipCollapsed() }
        DisplayUtils.setScreenPreferences(dialog)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated through the helper's inflater instead of the one passed in. It is
        // not attached to the container, because the dialog attaches the returned root itself.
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
        // Dropping the binding stops the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // onDismiss runs for every dismissal, so without this check an accepted prompt would also
        // report DENY.
        if (isIgnoreOnDismissButtonClick) return
        sendEvent(PlgDialogEvent.Type.DENY)
    }

    private fun configure() {
        // A missing arguments bundle or missing key gives null, and the elvis then throws, so
        // newInstance is the only supported way to create this fragment.
        val dialogType =
            arguments?.getSerializable(DIALOG_TYPE_BUNDLE_KEY) as DialogType?
                ?: throw IllegalStateException("$TAG: argument '$DIALOG_TYPE_BUNDLE_KEY' is required")

        PlgDialogHelper.setDialogHeightToMatchParent(binding.root)
        PlgDialogHelper.setupScrollListenerToShowShadowWhenScrollable(
            binding.fragmentPlgScrollView, binding.fragmentPlgShadow
        )
        PlgDialogHelper.setYellowGradientBackground(binding.root)
        // Each add call appends to the end of its container, so call order is screen order. The
        // content column gets logo, title, tier subtitle and feature list, separated by spacers of
        // 40, 24, 16 and 32. The footer gets the action button, dismiss button and price.
        PlgDialogHelper.addSpacer(binding.fragmentPlgContent, 40)
        PlgDialogHelper.addLogoKeeper(binding.fragmentPlgContent)
        PlgDialogHelper.addSpacer(binding.fragmentPlgContent, 24)
        PlgDialogHelper.addTitle(binding.fragmentPlgContent, titleResId)
        PlgDialogHelper.addSpacer(binding.fragmentPlgContent, 16)
        PlgDialogHelper.addTitleSmall(binding.fragmentPlgContent, getTitleSmallResId(dialogType))
        PlgDialogHelper.addSpacer(binding.fragmentPlgContent, 32)
        PlgDialogHelper.addInfoItems(binding.fragmentPlgContent, getInfoResIdList(dialogType))
        PlgDialogHelper.addSpacer(binding.fragmentPlgFooter, 16)
        PlgDialogHelper.addActionButtonBlack(binding.fragmentPlgFooter, actionButtonTextResId)
        PlgDialogHelper.addSpacer(binding.fragmentPlgFooter, 8)
        PlgDialogHelper.addDismissButton(binding.fragmentPlgFooter, dismissButtonTextResId)
        PlgDialogHelper.addSpacer(binding.fragmentPlgFooter, 8)
        // The price text comes from skuInfo, which this class inherits, formatted without its
        // billing duration.
        PlgDialogHelper.addPriceBrown(
            binding.fragmentPlgFooter,
            PlgSkuPricingHelper.getSkuPriceWithoutDuration(skuInfo)
        )
        PlgDialogHelper.addSpacer(binding.fragmentPlgFooter, 16)

        // The flag must be set before dismiss(), because dismiss triggers onDismiss, which checks
        // it.
        PlgDialogHelper.setActionButtonOnClickListener(binding.fragmentPlgFooter) {
            sendEvent(PlgDialogEvent.Type.ACCEPT)
            isIgnoreOnDismissButtonClick = true
            dismiss()
        }
        // The flag stays false on this path, so onDismiss reports DENY.
        PlgDialogHelper.setDismissButtonOnClickListener(binding.fragmentPlgFooter) {
            dismiss()
        }
    }

    /**
     * Both `when` blocks are exhaustive over DialogType, so adding a tier makes this function and
     * getInfoResIdList fail to compile until it is handled in each.
     */
    private fun getTitleSmallResId(dialogType: DialogType): Int = when (dialogType) {
        DialogType.FIFTY_GB -> R.string.upgrade_storage_fiftygb
        DialogType.HUNDRED_GB -> R.string.upgrade_storage_hundredgb
    }

    /**
     * For example, HUNDRED_GB yields three items: the hundred-gigabyte feature string followed by
     * the two shared file and protection strings.
     */
    private fun getInfoResIdList(dialogType: DialogType): List<Int> = when (dialogType) {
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

    companion object {
        const val TAG = "StorageLimitReachedDialogFragment"
        private const val DIALOG_TYPE_BUNDLE_KEY = "STORAGE_LIMIT_REACHED_DIALOG_TYPE_BUNDLE_KEY"

        @JvmStatic
        fun newInstance(
            dialogType: DialogType,
            baseParams: BaseParams
        ): StorageLimitReachedDialogFragment {
            val fragment = StorageLimitReachedDialogFragment()
            val args = Bundle().apply {
                putSerializable(DIALOG_TYPE_BUNDLE_KEY, dialogType)
                // addBaseArgs writes baseParams into the same bundle before it is assigned as the
                // fragment's arguments.
                fragment.addBaseArgs(this, baseParams)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
