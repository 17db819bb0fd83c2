/*
 * Shows a bottom sheet that warns about a subscription price change, using the values passed to
 * newInstance. onCreateDialog tints the system bars, expands the sheet and sizes the dialog.
 * onCreateView inflates the shared layout through a themed inflater. onViewCreated reads the
 * arguments back with defaults, then appends the price content and the footer. The manage button
 * dismisses the sheet and, 300 ms later, opens the Play Store subscriptions page for the sku.
 */
package com.peldenia.android_apps.keeper.businessintelligenceimpl.plg

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf

import com.peldenia.android_apps.keeper.businessintelligenceimpl.R
import com.peldenia.android_apps.keeper.businessintelligenceimpl.databinding.FragmentPlgBinding
import com.peldenia.android_apps.keeper.businessintelligenceimpl.databinding.ViewPlgPriceIncreaseWarningContentBinding
import com.peldenia.android_apps.keeper.businessintelligenceimpl.databinding.ViewPlgPriceIncreaseWarningFooterBinding
import com.peldenia.android_apps.keeper.common.util.URLHelper
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.peldenia.android_apps.keeper.utilsui.ext.expandFully
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.text.SimpleDateFormat
import java.util.Date

class PriceIncreaseWarningDialogFragment : BottomSheetDialogFragment() {

    companion object {
        val TAG: String = PriceIncreaseWarningDialogFragment::class.java.simpleName

        fun newInstance(
            sku: String,
            priceOld: String,
            priceNew: String,
            expireDate: Long,
            skuTitle: String
        ): PriceIncreaseWarningDialogFragment {
            val fragment = PriceIncreaseWarningDialogFragment()
            // These key literals are repeated in onViewCreated and must match exactly, otherwise
            // the reads fall back to their defaults.
            fragment.arguments = bundleOf(
                "ARG_SKU" to sku,
                "ARG_PRICE_OLD" to priceOld,
                "ARG_PRICE_NEW" to priceNew,
                "ARG_EXPIRE_DATE" to expireDate,
                "ARG_SKU_TITLE" to skuTitle
            )
            return fragment
        }

        private fun openSubscriptionsPage(
            fragment: PriceIncreaseWarningDialogFragment,
            sku: String,
            view: View
        ) {
            // The context is captured before dismiss, so the delayed callback still has one after
            // the fragment has gone; calling requireContext then could throw.
            val context = fragment.requireContext()
            fragment.dismiss()
            // The sku and a fixed package name become query parameters of the Play Store
            // subscriptions URL.
            val url = "https://play.google.com/store/account/subscriptions?sku=$sku&package=com.peldenia.android_apps.keeper"
            // The URL opens 300 ms after dismiss is requested, on the main thread.
            Handler(Looper.getMainLooper()).postDelayed({
                URLHelper().openUrl(context, Uri.parse(url))
            }, 300)
        }

        private fun onDismissClick(fragment: PriceIncreaseWarningDialogFragment, view: View) {
            fragment.dismiss()
        }
    }

    private var _binding: FragmentPlgBinding? = null
    private val binding: FragmentPlgBinding
        get() = _binding!!


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Tints the system bars with gradient_blue_end_color; the !! operator throws if the dialog
        // has no window.
        ThemeUtil.setSystemBarsColor(dialog.window!!, resources.getColor(R.color.gradient_blue_end_color, null), false)
        // expandFully applies only when the base class created a BottomSheetDialog.
        if(dialog is BottomSheetDialog) {
            dialog.expandFully()
        }
        DisplayUtils.adjustDialogSize(dialog)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        DisplayUtils.adjustDialogSize(dialog)
        val context = requireContext()
        // The themed inflater from PlgDialogHelper styles the shared layout in the same way as the
        // content and footer views.
        _binding = FragmentPlgBinding.inflate(PlgDialogHelper.getThemedLayoutInflater(context, inflater), container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing string arguments become empty strings. A missing expire date reads as 0 from
        // getLong, which formats as the epoch start in local time.
        val sku: String = (requireArguments().getString("ARG_SKU"))?:""
        val priceOld: String = (requireArguments().getString("ARG_PRICE_OLD"))?:""
        val priceNew: String = (requireArguments().getString("ARG_PRICE_NEW"))?:""
        val expireDate: Long = requireArguments().getLong("ARG_EXPIRE_DATE")
        val skuTitle: String = (requireArguments().getString("ARG_SKU_TITLE"))?:""
        PlgDialogHelper.setupRootLayout(binding.root)
        PlgDialogHelper.setupScrollShadow(binding.scrollView, binding.shadowView)
        PlgDialogHelper.setupBottomSheetLayout(binding.root)

        // The price content goes into contentLayout and the footer into footerLayout, so these two
        // calls may run in either order.
        addPriceInfo(priceOld, priceNew, expireDate, skuTitle)
        addFooter(sku)
    }

    fun addPriceInfo(priceOld: String, priceNew: String, expireDateInEpochMilliseconds: Long, planTitle: String) {
        val context = requireContext()
        val layoutInflater = layoutInflater
        // The local binding shadows the fragment's binding; this.binding refers to the fragment
        // layout that receives the content.
        val binding = ViewPlgPriceIncreaseWarningContentBinding.inflate(PlgDialogHelper.getThemedLayoutInflater(context, layoutInflater), this.binding.contentLayout, false)
        binding.planTitleText.text = planTitle
        binding.priceNewText.text = priceNew
        // The old price replaces "XXX" in the string template.
        binding.priceOldText.text = resources.getString(R.string.previously_price_XXX).replace("XXX", priceOld)
        // SimpleDateFormat uses the default locale and time zone, giving an abbreviated month, a
        // two-digit day and a four-digit year.
        binding.expireDateText.text = SimpleDateFormat("MMM dd, yyyy").format(Date(expireDateInEpochMilliseconds))
        this.binding.contentLayout.addView(binding.root)
    }

    fun addFooter(sku: String) {
        val context = requireContext()
        val layoutInflater = layoutInflater
        val binding = ViewPlgPriceIncreaseWarningFooterBinding.inflate(PlgDialogHelper.getThemedLayoutInflater(context, layoutInflater), this.binding.footerLayout, false)
        // Dismiss only closes the sheet; manage closes it and then opens the Play Store page for
        // this sku.
        binding.dismissButton.setOnClickListener { onDismissClick(this, it) }
        binding.manageSubscriptionButton.setOnClickListener { openSubscriptionsPage(this, sku, it) }
        this.binding.footerLayout.addView(binding.root)
    }
}
