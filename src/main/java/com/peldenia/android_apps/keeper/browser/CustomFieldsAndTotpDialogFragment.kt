/*
 * Shows a dialog listing one record's custom fields and, when the record has one, its TOTP code
 * with a countdown ring, then reports the user's first pick to a view model. The record uid
 * travels in the fragment arguments and is read in onCreate, where the activity-scoped view model
 * is also obtained. onCreateView builds the list and wires a one-shot selection stream into the
 * view model. Two live-data observers fill the list and the code area. onResume sizes the dialog
 * and starts loading, and onPause pauses the view model and stops the animation.
 */
package com.peldenia.android_apps.keeper.browser

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.progressindicator.CircularProgressIndicator
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.totp.TotpProgressAnimationFactory
import com.peldenia.android_apps.keeper.common.totp.TotpProgressAnimationHelper
import com.peldenia.android_apps.keeper.databinding.InappBrowserCustomFieldsLayoutBinding
import com.peldenia.android_apps.keeper.common.totp.ObservedTotp
import com.peldenia.android_apps.keeper.common.totp.TotpFormatter
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.jakewharton.rxbinding3.view.clicks
import kotlin.jvm.JvmStatic

class CustomFieldsAndTotpDialogFragment : DialogFragment() {

    companion object {

        private const val RECORD_UID_EXTRA = "record_uid_extra"

        const val TAG = "CustomFieldsAndTotpDialogFragment"

        @JvmStatic
        fun newInstance(recordUid: String): CustomFieldsAndTotpDialogFragment {
            val bundle = Bundle()
            bundle.putString(RECORD_UID_EXTRA, recordUid)
            val fragment = CustomFieldsAndTotpDialogFragment()
            fragment.arguments = bundle
            return fragment
        }

    }

    private lateinit var viewModel: CustomFieldsAndTotpViewModel
    private lateinit var customFieldsBinding: InappBrowserCustomFieldsLayoutBinding
    private lateinit var customFieldsRecyclerView: RecyclerView
    private lateinit var customFieldsAdapter: CustomFieldsAdapter
    /**
     * Holds at most one running countdown. Each new TOTP emission replaces it, and onPause clears
     * it.
     */
    private var animationHelper: TotpProgressAnimationHelper? = null
    private lateinit var totpLayout: ViewGroup
    /**
     * Last code shown. Taps on the code area send this value, and they are ignored while it is
     * null or blank.
     */
    private var currentTotpValue: String? = null
    private var totpFormatter: TotpFormatter? = null
    private lateinit var recordUid: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing uid throws IllegalStateException, so newInstance is the only supported way to
        // create this dialog.
        recordUid = checkNotNull(arguments?.getString(RECORD_UID_EXTRA)) { "argument '$RECORD_UID_EXTRA' is required" }
        // Scoping to the activity means any caller using the same activity and view model class
        // gets this same instance, and it outlives the dialog's own recreation.
        viewModel = obtainViewModel(requireActivity())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers are bound to the view lifecycle, so they stop once the view is destroyed. They
        // run after onCreateView, so the bindings they touch already exist.
        viewModel.customFieldLiveData().observe(viewLifecycleOwner, customFieldItemObserver)
        viewModel.observedTotpLiveData().observe(viewLifecycleOwner, recordTotpObserver)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        DisplayUtils.setScreenPreferences(dialog)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        customFieldsBinding = DataBindingUtil.inflate(inflater, R.layout.inapp_browser_custom_fields_layout, container, false)
        customFieldsRecyclerView = customFieldsBinding.customFieldsRecyclerView
        totpLayout = customFieldsBinding.totpLayout
        customFieldsAdapter = CustomFieldsAdapter()
        customFieldsRecyclerView.adapter = customFieldsAdapter
        setRecyclerViewDivider()

        // First selection of either the TOTP code or a custom field
        val customFieldFill = customFieldsBinding.includedTotpLayout.totpFieldsLayout.clicks()
            .filter { StringUtil.notBlank(currentTotpValue) }
            .map { currentTotpValue.toString() }
            .mergeWith(customFieldsAdapter.observeFill())
            .take(1)
        // Because of take(1), only the first tap on the code or the first fill from the adapter
        // reaches the view model, and the stream ends after that. A tap made before any code has
        // arrived is filtered out and does not count as that first pick.
        viewModel.observeCustomFieldSelected(customFieldFill)
        return customFieldsBinding.root
    }

    override fun onResume() {
        super.onResume()
        setDialogSize()
        // Loading runs on every resume, paired with pause in onPause, so coming back to the dialog
        // loads the data again.
        viewModel.loadCustomFieldsAndTotp(recordUid)
    }

    override fun onPause() {
        super.onPause()
        viewModel.pause()
        // Cancelling stops the ring while the dialog is paused. The next TOTP emission starts a
        // new one.
        cancelAnimation()
    }

    private fun setRecyclerViewDivider() {
        val customFieldsDivider = DividerItemDecoration(customFieldsRecyclerView.context, LinearLayoutManager.VERTICAL)
        // If the theme does not define the divider attribute, the drawable is null and no
        // decoration is added.
        val fullDividerDrawable = recyclerViewDivider
        if (fullDividerDrawable != null) {
            customFieldsDivider.setDrawable(fullDividerDrawable)
            customFieldsRecyclerView.addItemDecoration(customFieldsDivider)
        }
    }

    private val recyclerViewDivider: Drawable?
        get() {
            val attributes = requireActivity().obtainStyledAttributes(intArrayOf(R.attr.listDividerFull))
            val divider = attributes.getDrawable(0)
            // The TypedArray is recycled after the drawable has been read from it.
            attributes.recycle()
            return divider
        }

    private val recordTotpObserver = Observer<ObservedTotp?> {totp ->
        // A record without TOTP sends null: the code area is hidden.
        if (totp == null) {
            totpLayout.visibility = View.GONE
            return@Observer
        }
        totpLayout.visibility = View.VISIBLE
        // The formatter is created lazily, on the first non-null code.
        ensureTotpFormatterIsInitialized()
        currentTotpValue = totp.totp

        // The code is split in two, and each part goes to its own text field.
        totpFormatter?.halveTotp(totp.totp)?.let {
            customFieldsBinding.includedTotpLayout.totpField1.text = it.first
            customFieldsBinding.includedTotpLayout.totpField2.text = it.second
        }

        // The old countdown is cancelled first so that only one animation ever runs on the ring.
        // The new one starts with this code's period.
        cancelAnimation()
        customFieldsBinding.includedTotpLayout.totpCircularProgressbar.let {
            animationHelper = TotpProgressAnimationFactory.create(it as CircularProgressIndicator)
            animationHelper?.start(totp.period)
        }
    }

    private val customFieldItemObserver = Observer<List<CustomFieldItem>> {items ->
        customFieldsAdapter.setCustomFieldItems(items)
    }

    private fun obtainViewModel(activity: FragmentActivity): CustomFieldsAndTotpViewModel {
        val factory = CustomFieldsAndTotpViewModelFactory()
        return ViewModelProvider(activity, factory).get(CustomFieldsAndTotpViewModel::class.java)
    }

    private fun ensureTotpFormatterIsInitialized() {
        if (totpFormatter == null) {
            totpFormatter = TotpFormatter()
        }
    }

    private fun cancelAnimation() {
        animationHelper?.cancel()
        animationHelper = null
    }

    private fun setDialogSize() {
        val width = resources.getDimension(R.dimen.inAppBrowserCustomFieldsDialogWidth).toInt()
        val height = resources.getDimension(R.dimen.inAppBrowserCustomFieldsDialogHeight).toInt()
        // The window can be null, for example before the dialog exists, and then no size is set.
        // The dimensions are truncated to whole pixels.
        dialog?.window?.setLayout(width, height)
    }
}
