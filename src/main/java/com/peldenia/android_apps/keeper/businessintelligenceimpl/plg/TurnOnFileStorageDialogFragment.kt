/*
 * Shows a full-height bottom-sheet prompt to turn on file storage and reports accept or decline
 * through sendEvent. Window styling happens in onCreateDialog, inflation in onCreateView, and
 * content building in configure, which is called from onViewCreated. onDismiss runs on every close
 * and sends DENY unless the accept button first sent ACCEPT and set isIgnoreOnDismissButtonClick.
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

class TurnOnFileStorageDialogFragment : BasePlgDialog() {
    /**
     * Valid only from onCreateView until onDestroyView nulls it.
     */
    private var _binding: FragmentPlgBinding? = null

    private val binding
        get() = _binding!!
    /**
     * Only the accept handler sets this, so a single dismissal never reports both ACCEPT and DENY.
     */
    private var isIgnoreOnDismissButtonClick = false

    private val titleResId = R.string.purchase_storage_turn_on
    /**
     * Rendered by addInfoItems as three rows, in this order.
     */
    private val infoResIdList =
        listOf(
            R.string.product_title_pid1002,
            R.string.purchase_storage_feature_files,
            R.string.purchase_storage_feature_protected,
        )
    private val actionButtonTextResId = R.string.emergency_check_turn_on_now
    private val dismissButtonTextResId = R.string.Cancel

    /**
     * Colors the navigation bar with the gradient's end color and fully expands the sheet before
     * it is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        ThemeUtil.setNavigationBarColor(
            dialog.window!!,
            resources.getColor(R.color.gradient_yellow_end_color, null),
            true,
        )

        (dialog as? BottomSheetDialog)?.setExpandedAndSkipCollapsed()

        DisplayUtils.setScreenPreferences(dialog)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Uses the inflater from PlgDialogHelper rather than the one passed in, so the light-mode
        // setup applies to the layout.
        val lightModeInflater =
            PlgDialogHelper.getLightModeInflater(
                requireContext(),
                inflater,
            )
        _binding = FragmentPlgBinding.inflate(lightModeInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        configure()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Lets go of the destroyed view, since the fragment can outlive it.
        _binding = null
    }

    /**
     * Every close ends here: the Cancel button, the accept button, and any other way the dialog
     * goes away.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        if (isIgnoreOnDismissButtonClick) {
            return
        }

        sendEvent(PlgDialogEvent.Type.DENY)
    }

    /**
     * Adds views in display order with sized spacers between them. The logo, title and three info
     * rows go into the scrolling content. The action button, Cancel button and price go into the
     * footer. There is no small message line.
     */
    private fun configure() {
        PlgDialogHelper.setDialogHeightToMatchParent(binding.root)
        PlgDialogHelper.setupScrollListenerToShowShadowWhenScrollable(binding.fragmentPlgScrollView, binding.fragmentPlgShadow)
        PlgDialogHelper.setYellowGradientBackground(binding.root)

        PlgDialogHelper.addSpacer(binding.fragmentPlgContent, 40)
        PlgDialogHelper.addLogoKeeper(binding.fragmentPlgContent)
        PlgDialogHelper.addSpacer(binding.fragmentPlgContent, 24)

        PlgDialogHelper.addTitle(binding.fragmentPlgContent, titleResId)
        PlgDialogHelper.addSpacer(binding.fragmentPlgContent, 32)

        PlgDialogHelper.addInfoItems(binding.fragmentPlgContent, infoResIdList)

        PlgDialogHelper.addSpacer(binding.fragmentPlgFooter, 16)
        PlgDialogHelper.addActionButtonBlack(binding.fragmentPlgFooter, actionButtonTextResId)

        PlgDialogHelper.addSpacer(binding.fragmentPlgFooter, 8)
        PlgDialogHelper.addDismissButton(binding.fragmentPlgFooter, dismissButtonTextResId)
        PlgDialogHelper.addSpacer(binding.fragmentPlgFooter, 8)
        // The price comes from skuInfo and is formatted without a billing duration.
        PlgDialogHelper.addPriceBrown(binding.fragmentPlgFooter, PlgSkuPricingHelper.getSkuPriceWithoutDuration(skuInfo))

        PlgDialogHelper.addSpacer(binding.fragmentPlgFooter, 16)
        PlgDialogHelper.setActionButtonOnClickListener(binding.fragmentPlgFooter) {
            sendEvent(PlgDialogEvent.Type.ACCEPT)
            // The flag must be set before dismiss(), because dismiss() triggers onDismiss, which
            // reads it.
            isIgnoreOnDismissButtonClick = true
            dismiss()
        }
        PlgDialogHelper.setDismissButtonOnClickListener(binding.fragmentPlgFooter) {
            dismiss()
        }
    }

    companion object {
        const val TAG = "TurnOnFileStorageDialogFragment"

        @JvmStatic
        fun newInstance(baseParams: BasePlgDialog.BaseParams): TurnOnFileStorageDialogFragment {
            return TurnOnFileStorageDialogFragment().apply {
                // Here the value addBaseArgs returns is what gets assigned as the arguments.
                arguments = addBaseArgs(Bundle(), baseParams)
            }
        }
    }
}
