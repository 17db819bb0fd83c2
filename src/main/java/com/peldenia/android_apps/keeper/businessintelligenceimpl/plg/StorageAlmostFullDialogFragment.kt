/*
 * Shows a bottom-sheet dialog warning that storage is almost full and offering an upgrade, built
 * from fixed string resources that PlgDialogHelper assembles into the content and footer
 * containers of an inflated layout. onCreateDialog configures the window, onCreateView inflates
 * the binding, and onViewCreated fills it through configure. The action button sends ACCEPT and
 * sets a flag before dismissing, so onDismiss sends DENY only for other ways of closing. The
 * binding is valid only between onCreateView and onDestroyView.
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

class StorageAlmostFullDialogFragment : BasePlgDialog() {

    companion object {
        @JvmField
        val TAG: String = StorageAlmostFullDialogFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(baseParams: BasePlgDialog.BaseParams): StorageAlmostFullDialogFragment {
            return StorageAlmostFullDialogFragment().apply {
                // Base params go into the fragment arguments, which the framework restores when it
                // recreates the fragment.
                arguments = addBaseArgs(Bundle(), baseParams)
            }
        }
   }

    private val titleResId = R.string.upgrade_storage_limit_almost_reached
    private val titleSmallResId = R.string.upgrade_storage_fiftygb
    private val infoResIdList = listOf(
        R.string.upgrade_storage_feature_fiftygb,
        R.string.purchase_storage_feature_files,
        R.string.purchase_storage_feature_protected)
    private val actionButtonTextResId = R.string.upgrade_now
    private val dismissButtonTextResId = R.string.Cancel

    private var _binding: FragmentPlgBinding? = null
    // Set when the action button closes the dialog, so no DENY event is sent on dismiss.
    private var isIgnoreOnDismissButtonClick = false
    /**
     * Throws if read while _binding is null, so use it only while the view exists.
     */
    private val binding get() = _binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        ThemeUtil.setNavigationBarColor(dialog.window!!, resources.getColor(R.color.gradient_yellow_end_color, null), true)
        (dialog as? BottomSheetDialog)?.let {
            it.setExpandedAndSkipCollapsed()
        }
        DisplayUtils.setScreenPreferences(dialog)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with attachToRoot false because the dialog attaches the returned root itself.
        _binding = FragmentPlgBinding.inflate(PlgDialogHelper.getLightModeInflater(requireContext(), inflater), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references, since the fragment can outlive its view.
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

        PlgDialogHelper.setupScrollListenerToShowShadowWhenScrollable(binding.fragmentPlgScrollView, binding.fragmentPlgShadow)
        PlgDialogHelper.setYellowGradientBackground(binding.root)
        // Each add call appends to its container, so call order is on-screen order, top to bottom.
        PlgDialogHelper.addSpacer(binding.fragmentPlgContent, 40)
        PlgDialogHelper.addLogoKeeper(binding.fragmentPlgContent)
        PlgDialogHelper.addSpacer(binding.fragmentPlgContent, 24)
        PlgDialogHelper.addTitle(binding.fragmentPlgContent, titleResId)
        PlgDialogHelper.addSpacer(binding.fragmentPlgContent, 16)
        PlgDialogHelper.addTitleSmall(binding.fragmentPlgContent, titleSmallResId)
        PlgDialogHelper.addSpacer(binding.fragmentPlgContent, 32)
        PlgDialogHelper.addInfoItems(binding.fragmentPlgContent, infoResIdList)
        PlgDialogHelper.addSpacer(binding.fragmentPlgFooter, 16)
        PlgDialogHelper.addActionButtonBlack(binding.fragmentPlgFooter, actionButtonTextResId)
        PlgDialogHelper.addSpacer(binding.fragmentPlgFooter, 8)
        PlgDialogHelper.addDismissButton(binding.fragmentPlgFooter, dismissButtonTextResId)
        PlgDialogHelper.addSpacer(binding.fragmentPlgFooter, 8)
        // skuInfo comes from BasePlgDialog; the price is shown without a duration.
        PlgDialogHelper.addPriceBrown(binding.fragmentPlgFooter, PlgSkuPricingHelper.getSkuPriceWithoutDuration(skuInfo))
        PlgDialogHelper.addSpacer(binding.fragmentPlgFooter, 16)
        PlgDialogHelper.setActionButtonOnClickListener(binding.fragmentPlgFooter) {
            sendEvent(PlgDialogEvent.Type.ACCEPT)
            // Must be set before dismiss(), because dismissing runs onDismiss, which would
            // otherwise also send DENY.
            isIgnoreOnDismissButtonClick = true
            dismiss()
        }
        // This path leaves the flag false, so onDismiss reports DENY.
        PlgDialogHelper.setDismissButtonOnClickListener(binding.fragmentPlgFooter) { dismiss() }
    }
}
