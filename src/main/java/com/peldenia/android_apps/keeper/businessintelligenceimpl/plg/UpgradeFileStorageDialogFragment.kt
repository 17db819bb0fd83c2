/*
 * Shows a bottom-sheet upsell dialog that offers a file storage upgrade. Its title and first
 * feature line depend on the DialogType that newInstance stores in the arguments Bundle.
 * onCreateDialog expands the sheet and colors the navigation bar, and onCreateView inflates the
 * layout through a light-mode inflater. onViewCreated then builds the content and footer through
 * PlgDialogHelper. Every dismissal sends a DENY event, unless the action button has already sent
 * ACCEPT and set isIgnoreOnDismissButtonClick.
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

class UpgradeFileStorageDialogFragment : BasePlgDialog() {
    enum class DialogType {
        FIFTY_GB,  // 50 GB
        HUNDRED_GB // 100 GB
    }

    @StringRes
    private val actionButtonTextResId: Int = R.string.upgrade_now

    @StringRes
    private val dismissButtonTextResId: Int = R.string.Cancel

    /**
     * Set only by the action button and never reset, so after one ACCEPT, onDismiss sends no DENY
     * for this instance.
     */
    private var isIgnoreOnDismissButtonClick = false
    private var _binding: FragmentPlgBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it is only usable while the
     * view exists.
     */
    private val binding get() = _binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The non-null assertion on window assumes the dialog returned by super already has a
        // window.
        ThemeUtil.setNavigationBarColor(dialog.window!!, resources.getColor(R.color.gradient_yellow_end_color, null), true)

        (dialog as? BottomSheetDialog)?.setExpandedAndSkipCollapsed()
        DisplayUtils.setScreenPreferences(dialog)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the inflater from PlgDialogHelper.getLightModeInflater instead of the one
        // passed in.
        _binding = FragmentPlgBinding.inflate(
            PlgDialogHelper.getLightModeInflater(requireContext(), inflater), container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding views after they are
        // destroyed.
        _binding = null
    }

    /**
     * Runs for every dismissal path, including the Cancel button, so any close that does not
     * follow ACCEPT reports DENY.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (isIgnoreOnDismissButtonClick) {
            return
        }
        sendEvent(PlgDialogEvent.Type.DENY)
    }

    private fun configure() {
        // A missing or absent argument fails fast with the TAG in the message, which happens when
        // the fragment was not built through newInstance.
        val dialogType = arguments?.getSerializable(DIALOG_TYPE_BUNDLE_KEY) as DialogType? ?:
            throw IllegalStateException("$TAG: argument '$DIALOG_TYPE_BUNDLE_KEY' is required")

        PlgDialogHelper.apply {
            setDialogHeightToMatchParent(binding.root)
            setupScrollListenerToShowShadowWhenScrollable(
                binding.fragmentPlgScrollView,
                binding.fragmentPlgShadow
            )
            setYellowGradientBackground(binding.root)

            // The order of these calls sets the vertical order of the views in each container:
            // spacer, logo, spacer, title, spacer, feature list.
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
            // skuInfo is inherited from BasePlgDialog, and its price is shown here without a
            // duration.
            addPriceBrown(
                binding.fragmentPlgFooter,
                PlgSkuPricingHelper.getSkuPriceWithoutDuration(skuInfo)
            )
            addSpacer(binding.fragmentPlgFooter, 16)

            // ACCEPT is sent and the flag is set before dismiss(), so the onDismiss that follows
            // skips DENY and the event is not reported twice.
            setActionButtonOnClickListener(binding.fragmentPlgFooter) {
                sendEvent(PlgDialogEvent.Type.ACCEPT)
                isIgnoreOnDismissButtonClick = true
                dismiss()
            }
            // Leaves the flag false, so this path sends DENY through onDismiss.
            setDismissButtonOnClickListener(binding.fragmentPlgFooter) { dismiss() }
        }
    }

    @StringRes
    private fun getTitleResId(dialogType: DialogType): Int {
        return when(dialogType) {
            DialogType.FIFTY_GB -> R.string.upgrade_storage_fiftygb // 50 GB
            DialogType.HUNDRED_GB -> R.string.upgrade_storage_hundredgb // 100 GB
        }
    }

    @StringRes
    private fun getInfoResIdList(dialogType: DialogType): List<Int> {
        // Both lists share the last two items and differ only in the capacity line.
        return when(dialogType) {
            DialogType.FIFTY_GB -> listOf(
                R.string.upgrade_storage_feature_fiftygb, // 50 GB
                R.string.purchase_storage_feature_files,
                R.string.purchase_storage_feature_protected
            )
            DialogType.HUNDRED_GB -> listOf(
                R.string.upgrade_storage_feature_hundredgb, // 100 GB
                R.string.purchase_storage_feature_files,
                R.string.purchase_storage_feature_protected
            )
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            dialogType: DialogType,
            baseParams: BaseParams
        ): UpgradeFileStorageDialogFragment {

            val fragment = UpgradeFileStorageDialogFragment()
            val args = Bundle()

            args.putSerializable(DIALOG_TYPE_BUNDLE_KEY, dialogType)
            // addBaseArgs writes the base parameters into the same Bundle before it becomes the
            // fragment's arguments.
            fragment.addBaseArgs(args, baseParams)

            fragment.arguments = args

            return fragment
        }

        const val TAG = "UpgradeFileStorageDialogFragment"
        /**
         * Used both to write the type in newInstance and to read it in configure.
         */
        private const val DIALOG_TYPE_BUNDLE_KEY = "UPGRADE_FILE_STORAGE_DIALOG_TYPE_BUNDLE_KEY"
    }
}
