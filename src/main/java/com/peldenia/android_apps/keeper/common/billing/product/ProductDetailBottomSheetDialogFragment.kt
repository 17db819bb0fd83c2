/*
 * Shows a bottom sheet that offers a product: a title, a price, a list of detail lines, terms text
 * with links to the EULA and the privacy policy, and two buttons. Callers configure it through the
 * chained setters, which store values in lateinit fields, and then show it. initLayout reads those
 * fields once the view exists, and onDismiss and onCancel invoke the stored callbacks. Every
 * setter must run before the view is created and before the sheet closes, or reading the
 * uninitialized property throws. A host activity that implements GlobalDialogListener is also told
 * whenever the sheet is dismissed or cancelled.
 */
package com.peldenia.android_apps.keeper.common.billing.product

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.peldenia.android_apps.keeper.common.R
import com.peldenia.android_apps.keeper.common.databinding.BottomSheetProductDetailBinding
import com.peldenia.android_apps.keeper.common.license.LicenseUtil
import com.peldenia.android_apps.keeper.dialogs.GlobalDialogListener
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ProductDetailBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private lateinit var binding: BottomSheetProductDetailBinding
    private var globalDialogListener: GlobalDialogListener? = null

    private lateinit var title: String
    private lateinit var price: String
    private lateinit var items: List<String>
    private lateinit var termsAndConditions: SpannableStringBuilder
    private lateinit var negativeButtonLabel: String
    private lateinit var positiveButtonLabel: String
    private lateinit var positiveButtonClick: () -> Unit
    private lateinit var dismissListener: () -> Unit
    private lateinit var canceledListener: () -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sheet theme is set in onCreate, before the dialog is built, so it takes effect.
        setStyle(STYLE_NORMAL, R.style.Theme_Keeper_TM3_DayNight_BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstance: Bundle?
    ): View {
        binding = BottomSheetProductDetailBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initLayout()
        // setExpanded only registers a show listener here; the expansion itself happens when the
        // dialog appears.
        setExpanded()
        DisplayUtils.setScreenPreferences(dialog)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host that implements GlobalDialogListener is kept; otherwise the field stays null
        // and the notifications in onDismiss and onCancel are skipped.
        if (context is GlobalDialogListener) {
            this.globalDialogListener = context as GlobalDialogListener?
        }
    }

    private fun initLayout() {
        binding.productDetailRecyclerView.adapter = ProductDetailBottomSheetAdapter(items)
        binding.productDetailRecyclerView.isNestedScrollingEnabled = false

        binding.productTitle.text = title
        binding.productPrice.text = price

        binding.productTermsAndConditions.text = termsAndConditions
        binding.productTermsOfUse.setOnClickListener { termsOfUseClick() }
        binding.productPrivacyPolicy.setOnClickListener { privacyPolicyClick() }

        binding.productNegativeButton.text = negativeButtonLabel
        binding.productNegativeButton.setOnClickListener {
            // Cancelling runs onCancel and therefore canceledListener; dismiss is used only when
            // no dialog exists.
            dialog?.cancel() ?: dismiss()
        }

        binding.productPositiveButton.text = positiveButtonLabel
        binding.productPositiveButton.setOnClickListener {
            positiveButtonClick()
        }
    }

    private fun setExpanded() {
        dialog?.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // Opens the sheet at full height right away; skipCollapsed makes a downward drag hide
            // it rather than stop at the collapsed height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
    }

    /**
     * Each setter returns this fragment through apply, so calls can be chained, for example
     * setTitle(t).setPrice(p).setDetailItems(list).
     */
    fun setTitle(title: String) = apply { this.title = title }
    fun setPrice(price: String) = apply { this.price = price }
    fun setDetailItems(items: List<String>) = apply { this.items = items }
    fun setTermsAndConditions(termsAndConditions: SpannableStringBuilder) =
        apply { this.termsAndConditions = termsAndConditions }

    fun setNegativeButtonLabel(negativeButtonLabel: String) =
        apply { this.negativeButtonLabel = negativeButtonLabel }

    fun setPositiveButtonLabel(positiveButtonLabel: String) =
        apply { this.positiveButtonLabel = positiveButtonLabel }

    fun setPositiveButtonClick(positiveButtonClick: () -> Unit) =
        apply { this.positiveButtonClick = positiveButtonClick }

    fun setDismissListener(dismissListener: () -> Unit) =
        apply { this.dismissListener = dismissListener }

    fun setCanceledListener(canceledListener: () -> Unit) =
        apply { this.canceledListener = canceledListener }

    private fun termsOfUseClick() {
        LicenseUtil.launchEULA(requireActivity())
    }

    private fun privacyPolicyClick() {
        LicenseUtil.launchPrivacyPolicy(requireActivity())
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen closes the sheet, which in turn runs onDismiss and its
        // dismissListener.
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Throws if setDismissListener was never called, because the lateinit property is read
        // without a check.
        dismissListener()
        globalDialogListener?.onDialogDismissed()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Likewise throws if setCanceledListener was never called before the sheet is cancelled.
        canceledListener()
        globalDialogListener?.onDialogDismissed()
    }

    companion object {
        val TAG: String = ProductDetailBottomSheetDialogFragment::class.java.simpleName
    }
}
