/*
 * A search dialog turns user input into actions for a view model and draws the states it sends
 * back. Text changes, fill and cancel clicks and list selections are each mapped to their own
 * action, merged into one stream and passed to the view model. The view model's states come back
 * into render, which dismisses the dialog, shows a toast or animates a disclaimer panel. Record
 * lists from LiveData refill the adapter. Views are bound in onCreateView before onActivityCreated
 * wires the streams, and the disclaimer animators exist only after its first layout.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.arch.lifecycle.Observer
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.autofill.search.AutofillSearchActivity
import com.peldenia.android_apps.keeper.autofill.search.AutofillSearchViewModel
import com.peldenia.android_apps.keeper.record.Record
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import unnamed.CompositeDisposable
import org.jsoup.helper.StringUtil

class SearchDialogFragment : DialogFragment() {

    private lateinit var viewModel: AutofillSearchViewModel
    private lateinit var recyclerView: RecyclerView
    private lateinit var searchAdapter: SearchAdapter
    private lateinit var searchEditText: EditText
    private lateinit var fillButton: Button
    private lateinit var cancelButton: Button
    private lateinit var linkRecordDisclaimer: TextView
    /**
     * These stay unset until the disclaimer's first global layout builds them.
     */
    private lateinit var hideValueAnimator: ValueAnimator
    private lateinit var showValueAnimator: ValueAnimator
    /**
     * The disclaimer's height at its first layout. Both animators run between this value and 0.
     */
    private var linkRecordDisclaimerInitialHeight: Int = 0
    private val TAG = SearchDialogFragment::class.java.simpleName
    /**
     * Holds the state subscription and is cleared in onDestroy.
     */
    private val disposables = CompositeDisposable()
    /**
     * Milliseconds, shared by both disclaimer animators.
     */
    private val animationDuration = 250L

    companion object {
        fun newInstance(): SearchDialogFragment {
            return SearchDialogFragment()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned here because onActivityCreated reads it.
        viewModel = AutofillSearchActivity.obtainViewModel(activity)

        // STYLE_NO_TITLE removes the dialog's title area.
        setStyle(DialogFragment.STYLE_NO_TITLE, 2131820563)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(2131558447, container, false)

        searchEditText = view.findViewById(R.id.searchEditText)
        fillButton = view.findViewById(R.id.fillButton)
        cancelButton = view.findViewById(R.id.cancelButton)
        linkRecordDisclaimer = view.findViewById(R.id.linkRecordDisclaimer)
        // The disclaimer's height is known only after layout, so this listener captures it then
        // and builds the animators.
        linkRecordDisclaimer.viewTreeObserver.addOnGlobalLayoutListener(viewTreeObserver)

        recyclerView = view.findViewById(R.id.searchRecyclerView)
        searchAdapter = SearchAdapter()
        recyclerView.adapter = searchAdapter
        dialog?.window?.decorView?.setBackgroundResource(android.R.color.transparent) //Clear default window background
        // The window resizes for the soft keyboard, so the content is laid out above it.
        setAdjustResize()
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Each record list emitted replaces the adapter contents. Passing this fragment ties the
        // observer to its lifecycle.
        viewModel.recordListLiveData.observe(this, recordUpdate)

        // Actions are handed over before states are subscribed. Both streams depend on the views
        // bound in onCreateView.
        viewModel.processActions(actions())
        disposables.add(
            viewModel.states.subscribe(::render)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the state subscription, so render is not called after destruction.
        disposables.clear()
        searchAdapter.clear()
    }

    private val viewTreeObserver = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Read by createAnimators as the hide start value and the show end value, so it must
            // be set first.
            linkRecordDisclaimerInitialHeight = linkRecordDisclaimer.measuredHeight
            createAnimators()
            // Removed after the first call, so later layouts, including those driven by the
            // animators, neither overwrite the height nor rebuild the animators.
            linkRecordDisclaimer.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }

    /**
     * A null list from LiveData is ignored.
     */
    private val recordUpdate = Observer<List<Record>> { list ->
        list?.let {
            searchAdapter.update(list)
        }
    }

    /**
     * Merge interleaves the four sources in the order their events arrive.
     */
    fun actions(): Observable<AutofillSearchAction> =
        Observable.merge(searchAction(), fillClickAction(), cancelClickAction(), itemSelectedAction())

    /**
     * Both DismissViewState and CloseViewState close the dialog. NoOp and Ignored states leave the
     * UI unchanged.
     */
    private fun render(state: AutofillSearchViewState) {
        when (state) {
            is DismissViewState -> dismiss()
            is NoRecordSelectedViewState -> displayToast(getString(R.string.no_record_selected))
            is NoOpViewState -> { } //Do nothing
            is IgnoredViewState -> { } //Do nothing
            is CloseViewState -> dismiss()
            is UpdateDisclaimerPromptViewState -> updateRecordDisclaimer(state)
        }
    }

    private fun displayToast(message: String) {
        val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
        // Puts the platform toast frame behind both the toast and its message view.
        toast.view.setBackgroundResource(android.R.drawable.toast_frame)
        toast.view.findViewById<TextView>(android.R.id.message).setBackgroundResource(android.R.drawable.toast_frame)
        toast.show()
    }

    //region Update Disclaimer
    private fun updateRecordDisclaimer(state: UpdateDisclaimerPromptViewState) {
        // Blank text, meaning empty or whitespace only, collapses the panel. Any other text is set
        // first, so it is in place while the panel expands.
        if (StringUtil.isBlank(state.text)) {
            hideLinkRecordDisclaimer()
        } else {
            linkRecordDisclaimer.text = state.text
            showLinkRecordDisclaimer()
        }
    }

    private fun isLinkRecordDisclaimerShown(): Boolean {
        return linkRecordDisclaimer.measuredHeight == 0
    }

    private fun hideLinkRecordDisclaimer() {
        // Returns early when the measured height is 0, so the hide animation starts only from a
        // nonzero height.
        if (isLinkRecordDisclaimerShown()) return
        hideValueAnimator.start()
    }

    private fun showLinkRecordDisclaimer() {
        // The expand animation starts only when the measured height is 0. Otherwise only the text
        // changes.
        if (isLinkRecordDisclaimerShown()) {
            showValueAnimator.start()
        }
    }
    //endregion

    private fun searchAction(): Observable<SearchFilterAction> {
        // Each completed text change emits a filter action holding the trimmed text.
        return RxTextView.afterTextChangeEvents(searchEditText).map(SearchFilterMapper)
    }

    private fun fillClickAction(): Observable<FillClickAction> {
        return RxView.clicks(fillButton).map(FillClickMapper)
    }

    private fun cancelClickAction(): Observable<CancelClickAction> {
        return RxView.clicks(cancelButton).map(CancelClickMapper)
    }

    private fun itemSelectedAction(): Observable<AutofillSearchAction> {
        // Positions emitted by the adapter become ItemSelectedAction values.
        return searchAdapter.observeItemSelection()
            .map(ItemSelectedMapper)
    }

    override fun onResume() {
        super.onResume()
        // Login state and dialog width are reapplied on every resume.
        viewModel.refreshLoginState()
        resizeDialogWidth()
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // Every dismissal, including those triggered by render, asks the view model to request
        // login.
        viewModel.requestLogin()
    }

    private fun setAdjustResize() {
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    private fun resizeDialogWidth() {
        // The width comes from a dimension resource, and the height fills the parent.
        val width = resources.getDimension(2131165453)
        dialog?.window?.setLayout(width.toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun createAnimators() {
        // Collapses from the captured height to 0. For example, with a captured height of 120,
        // each frame writes a value between 120 and 0 into layoutParams.height.
        hideValueAnimator = ValueAnimator.ofInt(linkRecordDisclaimerInitialHeight, 0)
        hideValueAnimator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            linkRecordDisclaimer.layoutParams.also { layoutParams ->
                layoutParams.height = value
                // Reassigning layoutParams requests a new layout with the changed height.
                linkRecordDisclaimer.layoutParams = layoutParams
            }
        }
        hideValueAnimator.addListener(object: AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Clears the text only after the panel is fully collapsed.
                linkRecordDisclaimer.text = ""
            }
        })
        hideValueAnimator.duration = animationDuration


        // Expands from 0 back to the captured height. There is no end listener because the text
        // was already set before the animation starts.
        showValueAnimator = ValueAnimator.ofInt(0, linkRecordDisclaimerInitialHeight)
        showValueAnimator.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            linkRecordDisclaimer.layoutParams.also { layoutParams ->
                layoutParams.height = value
                linkRecordDisclaimer.layoutParams = layoutParams
            }
        }
        showValueAnimator.duration = animationDuration
    }
}
