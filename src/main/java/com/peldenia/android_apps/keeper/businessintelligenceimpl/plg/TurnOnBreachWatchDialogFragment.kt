/*
 * Shows a full-height bottom-sheet prompt to turn on BreachWatch and reports the user's answer
 * through sendEvent. onCreateDialog styles the window, onCreateView inflates the layout, and
 * onViewCreated calls configure to build the content. The accept button sends ACCEPT and raises a
 * flag before dismissing, so that onDismiss, which runs on every close, sends DENY only when the
 * flag is still false.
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

class TurnOnBreachWatchDialogFragment : BasePlgDialog() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var _binding: FragmentPlgBinding? = null

    /**
     * Throws if read outside that window, so use it only while the view is alive.
     */
    private val binding
        get() = _binding!!
    /**
     * Raised only by the accept path, to keep onDismiss from following ACCEPT with DENY.
     */
    private var isIgnoreOnDismissButtonClick = false

    private val titleResId = R.string.purchase_breachwatch_turn_on
    private val messageSmallResId = R.string.purchase_breachwatch_subtitle
    private val infoResIdList = listOf(R.string.bw_unlimited_scans, R.string.bw_in_app_alerts)
    private val actionButtonTextResId = R.string.emergency_check_turn_on_now
    private val dismissButtonTextResId = R.string.freetrial_stay_unprotected

    /**
     * The safe cast expands the sheet and skips its collapsed state only when the base dialog is a
     * BottomSheetDialog.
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
        // Inflates with the inflater that PlgDialogHelper builds from the context, not with the
        // one passed in, so the whole layout gets its light-mode setup.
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

        // configure reads binding, so it must run after onCreateView has set it.
        configure()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        if (isIgnoreOnDismissButtonClick) {
            return
        }

        // Reached by the dismiss button and by other closes, unless the accept path set the flag.
        sendEvent(PlgDialogEvent.Type.DENY)
    }

    /**
     * Appends views in call order, with spacers of the given sizes between them. The logo, title,
     * message and info rows go into the scrolling content. The action button, dismiss button and
     * price go into the footer.
     */
    private fun configure() {
        PlgDialogHelper.setDialogHeightToMatchParent(binding.root)
        PlgDialogHelper.setupScrollListenerToShowShadowWhenScrollable(binding.fragmentPlgScrollView, binding.fragmentPlgShadow)
        PlgDialogHelper.setYellowGradientBackground(binding.root)

        PlgDialogHelper.addSpacer(binding.fragmentPlgContent, 40)
        PlgDialogHelper.addLogoBreachWatch(binding.fragmentPlgContent)
        PlgDialogHelper.addSpacer(binding.fragmentPlgContent, 24)

        PlgDialogHelper.addTitle(binding.fragmentPlgContent, titleResId)
        PlgDialogHelper.addSpacer(binding.fragmentPlgContent, 8)
        PlgDialogHelper.addMessageSmall(binding.fragmentPlgContent, messageSmallResId)
        PlgDialogHelper.addSpacer(binding.fragmentPlgContent, 32)

        PlgDialogHelper.addInfoItems(binding.fragmentPlgContent, infoResIdList)

        PlgDialogHelper.addSpacer(binding.fragmentPlgFooter, 16)
        PlgDialogHelper.addActionButtonBlack(binding.fragmentPlgFooter, actionButtonTextResId)

        PlgDialogHelper.addSpacer(binding.fragmentPlgFooter, 8)
        PlgDialogHelper.addDismissButton(binding.fragmentPlgFooter, dismissButtonTextResId)

        PlgDialogHelper.addSpacer(binding.fragmentPlgFooter, 8)
        PlgDialogHelper.addPriceBrown(binding.fragmentPlgFooter, PlgSkuPricingHelper.getSkuPriceWithoutDuration(skuInfo))

        PlgDialogHelper.addSpacer(binding.fragmentPlgFooter, 16)
        PlgDialogHelper.setActionButtonOnClickListener(binding.fragmentPlgFooter) {
            // ACCEPT goes out and the flag is raised before dismiss(), because dismiss() leads to
            // onDismiss, which checks the flag.
            sendEvent(PlgDialogEvent.Type.ACCEPT)
            isIgnoreOnDismissButtonClick = true
            dismiss()
        }
        PlgDialogHelper.setDismissButtonOnClickListener(binding.fragmentPlgFooter) {
            dismiss()
        }
    }

    companion object {
        const val TAG = "TurnOnBreachWatchDialogFragment"

        @JvmStatic
        fun newInstance(baseParams: BasePlgDialog.BaseParams): TurnOnBreachWatchDialogFragment {
            return TurnOnBreachWatchDialogFragment().apply {
                // addBaseArgs fills the new Bundle in place, and its return value is not used
                // here.
                arguments = Bundle().also { addBaseArgs(it, baseParams) }
            }
        }
    }
}
