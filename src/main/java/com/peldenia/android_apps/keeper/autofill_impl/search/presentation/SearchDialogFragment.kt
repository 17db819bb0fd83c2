/*
 * Shows a searchable list of records in a dialog during autofill and passes what the user does to
 * a view model that it shares with the host activity. Views are bound in onCreateView, where the
 * adapter and the interaction facade are also built. In onViewCreated, Rx streams of clicks, item
 * selections and search text are wired to the view model, and its view states are rendered back as
 * a toast, a dismiss or a disclaimer change. The disclaimer's height is measured once, on the
 * first layout, and that height sets the range of the two animators that expand and collapse it.
 * cleanup in onDestroyView clears the subscriptions and cancels the animators before the binding
 * is released.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.peldenia.android_apps.keeper.autofill_impl.R
import com.peldenia.android_apps.keeper.autofill_impl.databinding.AutofillSearchDialogBinding
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.common.session.UserInteractionFacade
import com.peldenia.android_apps.keeper.utils.StringUtil
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchDialogFragment : DialogFragment() {

    /**
     * Holds the subscriptions made in onViewCreated; clear() in cleanup disposes them but leaves
     * the container usable if the view is created again.
     */
    private val disposables = CompositeDisposable()
    /**
     * The view model is scoped to the activity, so this dialog and the activity see the same
     * instance, built by the activity's factory.
     */
    private val viewModel: AutofillSearchViewModel by activityViewModels {
        AutofillSearchActivity.getSearchViewModelFactory(requireActivity())
    }
    /**
     * Duration in milliseconds for both the show and the hide animator.
     */
    private val animationDuration: Long = 250
    private lateinit var searchAdapter: SearchAdapter
    private lateinit var userInteractionFacade: UserInteractionFacade
    private lateinit var showValueAnimator: ValueAnimator
    private var _binding: AutofillSearchDialogBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Set on the first layout; it is the end height for the show animator and the start height for
     * the hide animator.
     */
    private var linkRecordDisclaimerInitialHeight = 0
    private lateinit var hideValueAnimator: ValueAnimator
    /**
     * Fires once: it reads the measured height after the first layout, builds the animators from
     * it, then removes itself, so later layouts caused by the animations neither overwrite the
     * height nor rebuild the animators.
     */
    private val viewTreeObserver = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            linkRecordDisclaimerInitialHeight = binding.linkRecordDisclaimer.measuredHeight
            createAnimators()
            binding.linkRecordDisclaimer.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
    private val recordUpdate = object : Observer<List<Record>> {
        override fun onChanged(records: List<Record>) {
            searchAdapter.update(records)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Autofill_SearchDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        DisplayUtils.setScreenPreferences(dialog)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AutofillSearchDialogBinding.inflate(inflater)
        // Registered before the view is attached, so the height is read only after a real measure
        // pass.
        binding.linkRecordDisclaimer.viewTreeObserver.addOnGlobalLayoutListener(viewTreeObserver)

        val applicationContext = requireContext().applicationContext
        // Tied to the view lifecycle, not the fragment's, so it does not outlive the view.
        userInteractionFacade =
            UserInteractionFacade.newInstance(applicationContext, viewLifecycleOwner)
        searchAdapter =
            SearchAdapter(RecordProxy.create(), userInteractionFacade)
        binding.searchRecyclerView.adapter = searchAdapter

        // Makes the window background transparent, so only the layout's own background is drawn.
        dialog?.window?.decorView?.setBackgroundResource(android.R.color.transparent)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with the view lifecycle owner removes the observer when the view is destroyed.
        viewModel.recordListLiveData.observe(viewLifecycleOwner, recordUpdate)

        disposables.add(cancelClickAction().subscribe {
            viewModel.cancelClicked()
        })
        disposables.add(fillClickAction().subscribe {
            viewModel.fillClicked()
        })
        disposables.add(itemSelectedAction().subscribe {
            viewModel.itemSelected(it)
        })
        // The search stream is handed to the view model to subscribe to; it is not held in
        // disposables here.
        viewModel.observeSearch(searchAction())

        disposables.add(viewModel.viewState().subscribe { viewState ->
            render(viewState)
        })
    }

    override fun onDestroyView() {
        // Must run before the binding is nulled: cancelling the hide animator fires
        // onAnimationEnd, and that callback writes to the binding.
        cleanup()

        super.onDestroyView()
        _binding = null
    }

    private fun render(viewState: AutofillSearchViewState) {
        // Any other view state is ignored here.
        when (viewState) {
            is AutofillSearchViewState.NoItemSelectedViewState -> {
                displayToast(getString(R.string.no_record_selected))
            }
            is AutofillSearchViewState.FailedToGenerateDatasetViewState -> {
                dismiss()
            }
            is AutofillSearchViewState.UpdateDisclaimerPromptViewState ->
                updateRecordDisclaimer(viewState)
            else -> Unit
        }
    }

    private fun displayToast(message: String) {
        DisplayUtils.makeSecureToast(
            context,
            message,
            Toast.LENGTH_LONG
        ).show()
    }

    private fun updateRecordDisclaimer(viewState: AutofillSearchViewState.UpdateDisclaimerPromptViewState) {
        // A blank message collapses the disclaimer; otherwise the HTML text is set first, so the
        // expanding view already shows it.
        if (StringUtil.isBlank(viewState.message)) {
            hideLinkRecordDisclaimer()
        } else {
            binding.linkRecordDisclaimer.text =
                Html.fromHtml(viewState.message, Html.FROM_HTML_MODE_LEGACY)
            showLinkRecordDisclaimer()
        }
    }

    // A collapsed disclaimer has a measured height of zero.
    private fun isLinkRecordDisclaimerShown() =
        binding.linkRecordDisclaimer.measuredHeight == 0

    /**
     * Starts the collapse only while the measured height is non-zero, so a collapsed disclaimer is
     * not animated again.
     */
    private fun hideLinkRecordDisclaimer() {
        if (!isLinkRecordDisclaimerShown()) {
            hideValueAnimator.start()
        }
    }

    private fun showLinkRecordDisclaimer() {
        // Starts the expand only while the measured height is zero.
        if (isLinkRecordDisclaimerShown()) {
            showValueAnimator.start()
        }
    }

    /**
     * Each text change also records a user interaction. The text is trimmed before filtering, so "
     * bank " becomes "bank".
     */
    private fun searchAction(): Observable<SearchUiAction.SearchFilterAction> =
        binding.searchEditText.afterTextChangeEvents()
            .doOnEach {
                recordInteractionOccurred()
            }.map {
                SearchUiAction.SearchFilterAction(it?.editable.toString().trim())
            }

    private fun fillClickAction() =
        binding.fillButton.clicks()

    private fun cancelClickAction() =
        binding.cancelButton.clicks()

    private fun itemSelectedAction() =
        searchAdapter.observeItemSelection()

    override fun onResume() {
        super.onResume()
        // The view model is started on every resume, including after returning from the
        // background, and the dialog is then resized.
        viewModel.start()
        resizeDialog()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Tells the view model after the base class has handled the dismissal.
        viewModel.dismiss()
    }

    private fun resizeDialog() {
        // The width comes from a dimension resource and the height fills the screen. The top and
        // bottom margins are then set on the root view's FrameLayout params, and the method
        // returns early if there is no context.
        val width = resources.getDimension(R.dimen.autofillCreateRecordDialogWidth).toInt()
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT)
        view?.layoutParams?.let {
            it as FrameLayout.LayoutParams
            val dpCurrent = context?.resources ?: return
            val topMargin = dpCurrent.getDimension(R.dimen.autofillSearchTopMargin).toInt()
            val bottomMargin = dpCurrent.getDimension(R.dimen.autofillSearchBottomMargin).toInt()
            it.setMargins(it.leftMargin, topMargin, it.rightMargin, bottomMargin)
        }
    }

    private fun createAnimators() {
        // Assigning layoutParams back on each frame makes the view lay out again at the new
        // height. When the collapse ends, the text is cleared.
        hideValueAnimator =
            ValueAnimator.ofInt(linkRecordDisclaimerInitialHeight, 0).apply {
                addUpdateListener {
                    val value = it.animatedValue as Int
                    binding.linkRecordDisclaimer.layoutParams =
                        binding.linkRecordDisclaimer.layoutParams.also { layoutParams ->
                            layoutParams.height = value
                        }
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        binding.linkRecordDisclaimer.text = ""
                    }
                })
                duration = animationDuration
            }

        showValueAnimator =
            ValueAnimator.ofInt(0, linkRecordDisclaimerInitialHeight).apply {
                addUpdateListener {
                    val value = it.animatedValue as Int
                    binding.linkRecordDisclaimer.layoutParams =
                        binding.linkRecordDisclaimer.layoutParams.also { layoutParams ->
                            layoutParams.height = value
                        }
                }
                duration = animationDuration
            }
    }

    private fun cleanup() {
        searchAdapter.clear()
        disposables.clear()
        // The animators exist only after the first layout, so a view destroyed before then would
        // otherwise throw on the lateinit access.
        if (::showValueAnimator.isInitialized) showValueAnimator.cancel()
        if (::hideValueAnimator.isInitialized) hideValueAnimator.cancel()
    }

    private fun recordInteractionOccurred() {
        // Runs on the main thread within the fragment's lifecycle scope, so it is cancelled when
        // the fragment is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            userInteractionFacade.recordInteractionOccurred()
        }
    }

    companion object {
        val TAG: String = SearchDialogFragment::class.java.simpleName

        fun newInstance() = SearchDialogFragment()
    }
}
