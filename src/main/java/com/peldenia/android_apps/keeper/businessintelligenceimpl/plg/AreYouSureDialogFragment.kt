/*
 * A full-height bottom sheet that asks the user to confirm turning down the offer: a red gradient
 * sheet with logo, title, message, a yellow action button, a dismiss button and a grey price.
 * Parameters come through BasePlgDialog, which fills skuInfo and the event data in onAttach before
 * the view is built. The action button reports ACCEPT and sets a flag before dismissing. Every
 * other way of closing reaches onDismiss and reports DENY, always with isAreYouSure true.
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

class AreYouSureDialogFragment : BasePlgDialog() {

    private var _binding: FragmentPlgBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * through the !!.
     */
    private val binding get() = _binding!!

    private val titleResId = R.string.are_you_sure
    private val messageResId = R.string.trial_expired_are_you_sure_subtitle
    private val actionButtonTextResId = R.string.trial_expired_turn_on_backup
    private val dismissButtonTextResId = R.string.freetrial_stay_unprotected

    /**
     * Set only by the action button, just before dismiss(), so that the onDismiss which follows
     * does not also report DENY.
     */
    private var isIgnoreOnDismissButtonClick: Boolean = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Assumes the dialog already has a window at creation; the navigation bar takes the
        // gradient's end colour with the false flag passed through.
        ThemeUtil.setNavigationBarColor(
            dialog.window!!,
            resources.getColor(R.color.gradient_red_end_color, null),
            false
        )
        (dialog as? BottomSheetDialog)?.setExpandedAndSkipCollapsed()
        DisplayUtils.setScreenPreferences(dialog)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflating through the helper's inflater rather than the one passed in means the layout
        // resolves its resources from whatever context that helper builds.
        val inflaterDark = PlgDialogHelper.getDarkModeInflater(requireContext(), inflater)
        _binding = FragmentPlgBinding.inflate(inflaterDark, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views after they are destroyed; the fragment
        // itself may outlive them.
        _binding = null
    }

    /**
     * Runs for the dismiss button, swipe, back or outside tap, and also for the action button's
     * own dismiss() call, which the flag filters out.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (isIgnoreOnDismissButtonClick) {
            return
        }
        sendEvent(PlgDialogEvent.Type.DENY, true)
    }

    /**
     * Builds the sheet through PlgDialogHelper: logo, title and message go into the content area
     * with spacers of 40, 24 and 24. The buttons and the price go into the footer with spacers of
     * 16, 8, 8 and 16.
     */
    private fun configure() {
        PlgDialogHelper.setDialogHeightToMatchParent(binding.root)
        PlgDialogHelper.setupScrollListenerToShowShadowWhenScrollable(
            binding.fragmentPlgScrollView,
            binding.fragmentPlgShadow
        )
        PlgDialogHelper.setExtraDarkShadowColor(binding.fragmentPlgShadow)
        PlgDialogHelper.setRedGradientBackground(binding.root)
        PlgDialogHelper.addSpacer(binding.fragmentPlgContent, 40)
        PlgDialogHelper.addLogoKeeper(binding.fragmentPlgContent)
        PlgDialogHelper.addSpacer(binding.fragmentPlgContent, 24)
        PlgDialogHelper.addTitle(binding.fragmentPlgContent, titleResId)
        PlgDialogHelper.addSpacer(binding.fragmentPlgContent, 24)
        PlgDialogHelper.addMessage(binding.fragmentPlgContent, messageResId)
        PlgDialogHelper.addSpacer(binding.fragmentPlgFooter, 16)
        PlgDialogHelper.addActionButtonYellow(binding.fragmentPlgFooter, actionButtonTextResId)
        PlgDialogHelper.addSpacer(binding.fragmentPlgFooter, 8)
        PlgDialogHelper.addDismissButton(binding.fragmentPlgFooter, dismissButtonTextResId)
        PlgDialogHelper.addSpacer(binding.fragmentPlgFooter, 8)
        // skuInfo is a lateinit set in BasePlgDialog.onAttach, which runs before onViewCreated, so
        // it is ready here.
        PlgDialogHelper.addPriceGrey(
            binding.fragmentPlgFooter,
            PlgSkuPricingHelper.getSkuPriceWithoutDuration(skuInfo)
        )
        PlgDialogHelper.addSpacer(binding.fragmentPlgFooter, 16)

        PlgDialogHelper.setActionButtonOnClickListener(binding.fragmentPlgFooter) {
            sendEvent(PlgDialogEvent.Type.ACCEPT, isAreYouSure = true)
            // Must be set before dismiss(); otherwise onDismiss would send a second event, DENY,
            // after the ACCEPT.
            isIgnoreOnDismissButtonClick = true
            dismiss()
        }

        // No event is sent here; the DENY comes from onDismiss.
        PlgDialogHelper.setDismissButtonOnClickListener(binding.fragmentPlgFooter) {
            dismiss()
        }
    }

    companion object {
        const val TAG: String = "AreYouSureDialogFragment"

        @JvmStatic
        fun newInstance(baseParams: BaseParams) =
            AreYouSureDialogFragment()
                .apply {
                    // The arguments carry BaseParams under ARG_PARAMS. Without them, onAttach
                    // throws IllegalStateException.
                    arguments = Bundle().addBaseArgs(baseParams)
                }
    }
}
