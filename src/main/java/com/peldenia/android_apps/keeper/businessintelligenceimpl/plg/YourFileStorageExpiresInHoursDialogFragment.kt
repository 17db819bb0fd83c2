/*
 * Shows a dark-themed bottom sheet on a red gradient that lists storage features for one of three
 * plan sizes, with a renew action, a dismiss button and a price, and reports the user's choice
 * through sendEvent. newInstance stores the dialog type and base params in the arguments, and
 * configure reads them back once the view exists. onCreateDialog styles the window, onCreateView
 * inflates the binding, and onViewCreated builds the content through PlgDialogHelper. Any
 * dismissal reports DENY unless the action button has already reported ACCEPT and set the skip
 * flag.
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
import com.peldenia.android_apps.keeper.common.account.AccountPlan
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.ext.setExpandedAndSkipCollapsed
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil
import com.google.android.material.bottomsheet.BottomSheetDialog

class YourFileStorageExpiresInHoursDialogFragment : BasePlgDialog() {

    /**
     * Only the first info line depends on the type; the files and protected lines are shared by
     * every type.
     */
    enum class DialogType {
        TEN_GB,
        FIFTY_GB,
        HUNDRED_GB,
    }

    private var _binding: FragmentPlgBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private val titleResId = R.string.storage_expiring_dynamic_title
    private val subtitleResId = R.string.storage_expiring_subtitle
    private val actionButtonTextResId = R.string.renew_now
    private val dismissButtonTextResId = R.string.StayUnprotected

    /* Set when the action button dismisses the dialog, so that onDismiss
     * doesn't also report a DENY event. */
    private var isIgnoreOnDismissButtonClick: Boolean = false

    companion object {
        @JvmStatic
        fun newInstance(dialogType: DialogType, baseParams: BaseParams): YourFileStorageExpiresInHoursDialogFragment {
            // The type goes into the same bundle as the base params, so configure can recover it
            // after the fragment is recreated.
            return YourFileStorageExpiresInHoursDialogFragment().apply {
                val args = Bundle()
                args.putSerializable(DIALOG_TYPE_BUNDLE_KEY, dialogType)
                addBaseArgs(args, baseParams)
                arguments = args
            }
        }

        private const val DIALOG_TYPE_BUNDLE_KEY = "YOUR_FILE_STORAGE_EXPIRES_IN_HOURS_DIALOG_TYPE_BUNDLE_KEY"
        @JvmField
        val TAG: String = YourFileStorageExpiresInHoursDialogFragment::class.java.simpleName
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The navigation bar takes the gradient's end color so the bottom edge matches the sheet's
        // background.
        ThemeUtil.setNavigationBarColor(
            dialog.window!!,
            resources.getColor(
                R.color.gradient_red_end_color,
                null
            ),
            false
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
        _binding = FragmentPlgBinding.inflate(PlgDialogHelper.getDarkModeInflater(requireContext(), inflater), container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the fragment does not hold a destroyed view hierarchy.
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Dismissal by back press, outside tap or the dismiss button leaves the flag false, so
        // each of these reports DENY.
        if (isIgnoreOnDismissButtonClick) {
            return
        }

        sendEvent(PlgDialogEvent.Type.DENY)
    }

    private fun configure() {
        // A missing type argument fails fast with IllegalStateException rather than showing an
        // empty sheet.
        val type = arguments?.getSerializable(DIALOG_TYPE_BUNDLE_KEY) as DialogType?
            ?: throw IllegalStateException("$TAG: argument 'YOUR_FILE_STORAGE_EXPIRES_IN_HOURS_DIALOG_TYPE_BUNDLE_KEY' is required")

        // Views are appended in call order, so the sequence of these calls sets the top-to-bottom
        // layout of content and footer.
        PlgDialogHelper.apply {
            setDialogHeightToMatchParent(binding.root)
            setupScrollListenerToShowShadowWhenScrollable(binding.fragmentPlgScrollView, binding.fragmentPlgShadow)
            setExtraDarkShadowColor(binding.fragmentPlgShadow)
            setRedGradientBackground(binding.root)

            addSpacer(binding.fragmentPlgContent, 40)
            addLogoKeeper(binding.fragmentPlgContent)

            addSpacer(binding.fragmentPlgContent, 24)
            addTitle(binding.fragmentPlgContent, getTitleWithStorageHoursRemaining())

            addSpacer(binding.fragmentPlgContent, 24)
            addSubtitle(binding.fragmentPlgContent, subtitleResId)

            addSpacer(binding.fragmentPlgContent, 24)
            addInfoItems(binding.fragmentPlgContent, getInfoResIdList(type))

            addSpacer(binding.fragmentPlgFooter, 16)
            addActionButtonYellow(binding.fragmentPlgFooter, actionButtonTextResId)

            addSpacer(binding.fragmentPlgFooter, 8)
            addDismissButton(binding.fragmentPlgFooter, dismissButtonTextResId)

            addSpacer(binding.fragmentPlgFooter, 8)
            addPriceGrey(binding.fragmentPlgFooter, PlgSkuPricingHelper.getSkuPriceWithoutDuration(skuInfo))
            addSpacer(binding.fragmentPlgFooter, 16)

            // The flag must be set before dismiss(), because dismiss() runs onDismiss, which would
            // otherwise send DENY after ACCEPT.
            setActionButtonOnClickListener(binding.fragmentPlgFooter) {
                sendEvent(PlgDialogEvent.Type.ACCEPT)
                isIgnoreOnDismissButtonClick = true
                dismiss()
            }

            // No flag is set here, so onDismiss reports this choice as DENY.
            setDismissButtonOnClickListener(binding.fragmentPlgFooter) { dismiss() }
        }
    }

    /**
     * Replaces every "XXX" in the title string with storageHoursRemaining, read from a newly
     * constructed AccountPlan.
     */
    private fun getTitleWithStorageHoursRemaining(): String {
        return requireContext().getString(titleResId)
            .replace("XXX", AccountPlan().storageHoursRemaining)
    }

    /**
     * For example, FIFTY_GB yields the fifty-gigabyte line followed by the files and protected
     * lines; the exhaustive when means any new type needs its own branch.
     */
    private fun getInfoResIdList(dialogType: DialogType): List<Int> {
        return when (dialogType) {
            DialogType.TEN_GB -> listOf(
                R.string.purchase_storage_feature_tengb,
                R.string.purchase_storage_feature_files,
                R.string.purchase_storage_feature_protected,
            )

            DialogType.FIFTY_GB -> listOf(
                R.string.upgrade_storage_feature_fiftygb,
                R.string.purchase_storage_feature_files,
                R.string.purchase_storage_feature_protected,
            )
            DialogType.HUNDRED_GB -> listOf(
                R.string.upgrade_storage_feature_hundredgb,
                R.string.purchase_storage_feature_files,
                R.string.purchase_storage_feature_protected,
            )
        }
    }
}
