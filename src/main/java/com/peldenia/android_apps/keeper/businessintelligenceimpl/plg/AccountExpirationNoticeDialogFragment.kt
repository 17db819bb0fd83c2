/*
 * Shows a bottom-sheet prompt with an action button, a dismiss button and a price line, and
 * reports the outcome as an ACCEPT or DENY PlgDialogEvent. The layout is a view binding inflated
 * with a dark-mode inflater and filled in by configure() through PlgDialogHelper calls. The
 * outcome is settled in onDismiss: any dismissal sends DENY unless the action button has already
 * sent ACCEPT and set isIgnoreOnDismissButtonClick.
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

class AccountExpirationNoticeDialogFragment : BasePlgDialog() {

    companion object {
        const val TAG = "AccountExpirationNoticeDialogFragment"

        fun newInstance(baseParams: BaseParams): AccountExpirationNoticeDialogFragment {
            val fragment = AccountExpirationNoticeDialogFragment()
            // with(fragment) puts the fragment in scope as receiver for the addBaseArgs call on
            // the new Bundle.
            fragment.arguments = with(fragment) { Bundle().addBaseArgs(baseParams) }
            return fragment
        }
    }

    private var _binding: FragmentPlgBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * from the !!.
     */
    private val binding get() = _binding!!

    /**
     * Set by the action button so that the onDismiss caused by its own dismiss() does not also
     * send DENY.
     */
    private var isIgnoreOnDismissButtonClick = false
    private val titleResId = R.string.unlimited_expiring_title
    private val subtitleResId = R.string.unlimited_expiring_subtitle
    private val actionButtonTextResId = R.string.renew_now
    private val dismissButtonTextResId = R.string.later

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // dialog.window!! assumes the dialog returned by super already has a window, which throws
        // otherwise.
        ThemeUtil.setNavigationBarColor(
            dialog.window!!,
            resources.getColor(R.color.gradient_red_end_color, null),
            false
        )
        // Only a BottomSheetDialog is forced fully expanded; any other dialog type skips this
        // step.
        if (dialog is BottomSheetDialog) {
            dialog.setExpandedAndSkipCollapsed()
        }
        DisplayUtils.setScreenPreferences(dialog)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding =
            FragmentPlgBinding.inflate(PlgDialogHelper.getDarkModeInflater(requireContext(), inflater), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views once they are destroyed; a later
        // binding access throws.
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Every dismissal except the action button path arrives here with the flag false,
        // including the dismiss button, and sends DENY.
        if (isIgnoreOnDismissButtonClick) return
        sendEvent(PlgDialogEvent.Type.DENY)
    }

    private fun configure() {
        // The content and footer containers are filled by successive helper calls, and both
        // buttons get their click listeners only after they are added.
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
        PlgDialogHelper.addSubtitle(binding.fragmentPlgContent, subtitleResId)
        PlgDialogHelper.addSpacer(binding.fragmentPlgFooter, 16)
        PlgDialogHelper.addActionButtonYellow(binding.fragmentPlgFooter, actionButtonTextResId)
        PlgDialogHelper.addSpacer(binding.fragmentPlgFooter, 8)
        PlgDialogHelper.addDismissButton(binding.fragmentPlgFooter, dismissButtonTextResId)
        PlgDialogHelper.addSpacer(binding.fragmentPlgFooter, 8)
        PlgDialogHelper.addPriceGrey(
            binding.fragmentPlgFooter,
            PlgSkuPricingHelper.getSkuPriceWithoutDuration(skuInfo)
        )
        PlgDialogHelper.addSpacer(binding.fragmentPlgFooter, 16)
        PlgDialogHelper.setActionButtonOnClickListener(binding.fragmentPlgFooter) {
            sendEvent(PlgDialogEvent.Type.ACCEPT)
            // The flag is set before dismiss() so that the onDismiss it triggers sees it and sends
            // nothing further.
            isIgnoreOnDismissButtonClick = true
            dismiss()
        }
        PlgDialogHelper.setDismissButtonOnClickListener(binding.fragmentPlgFooter) {
            // No event is sent here; DENY comes from onDismiss.
            dismiss()
        }
    }
}
