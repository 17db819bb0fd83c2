/*
 * Shows a list of records in a RecyclerView and tracks at most one selected row. Lists passed to
 * update go through a subject into a scan that diffs each list against the one before it. The
 * result is delivered on the main thread, where the displayed records are replaced, the selection
 * is reset and change notifications are dispatched. A row click toggles the selection, rebinds the
 * affected rows and reports a user interaction. Each change of selectedPosition is pushed to
 * observeItemSelection subscribers. The diff subscription starts in the constructor and ends when
 * clear is called.
 */
package com.peldenia.android_apps.keeper.autofill_impl.search.presentation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.peldenia.android_apps.keeper.autofill_impl.databinding.AutofillSearchRecordItemBinding
import com.peldenia.android_apps.keeper.common.record.Record
import com.peldenia.android_apps.keeper.common.record.RecordProxy
import com.peldenia.android_apps.keeper.common.session.UserInteractionFacade

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchAdapter(
    private val recordProxy: RecordProxy,
    private val userInteractionFacade: UserInteractionFacade
) : RecyclerView.Adapter<SearchAdapter.ViewHolder>() {

    /**
     * Emits every value assigned to selectedPosition, including -1 when the selection is cleared;
     * as a PublishSubject it gives new subscribers only later values.
     */
    private val selectedItemSubject = PublishSubject.create<Int>()
    private val recordSubject = PublishSubject.create<List<Record>>()
    /**
     * The list that getItemCount and onBindViewHolder read; it is only replaced inside
     * handleDiffResult.
     */
    private val displayRecords: MutableList<Record> = ArrayList()
    private val subscriptions = CompositeDisposable()

    /**
     * -1, the same value as RecyclerView.NO_POSITION, means no row is selected.
     */
    var selectedPosition = -1
        set(value) {
            field = value
            // Emits on every assignment, even when the value is unchanged.
            selectedItemSubject.onNext(value)
        }

    // Diffs the previously emitted records against the new list
    private val reducer = BiFunction<RecordsAndDiffResult, List<Record>, RecordsAndDiffResult> { previous, newRecords ->
        val diffResult = DiffUtil.calculateDiff(SearchDiffCallback(previous.records, newRecords), true)
        // The new list becomes the next call's previous list, so [A,B] followed by [B,C] is diffed
        // as [A,B] against [B,C].
        RecordsAndDiffResult(newRecords, diffResult);
    }
    private val handleDiffResult = Consumer<RecordsAndDiffResult> { result ->
        result ?: return@Consumer;
        val records = result.records
        // Only the initial seed has a null diff, and skip(1) drops it before it gets here.
        val diffResult = result.diffResult ?: return@Consumer
        // The list is swapped before dispatchUpdatesTo so that item counts and binds already see
        // the new records.
        displayRecords.clear()
        displayRecords.addAll(records)

        // clear selection
        val previousSelection = selectedPosition
        // Assigned through the setter, so selection observers receive -1.
        selectedPosition = -1

        diffResult.dispatchUpdatesTo(this)
        // The old selected row may have moved; for example, old position 2 with item 0 removed
        // becomes 1. Rebinding it there drops its highlight.
        if (previousSelection >= 0) {
            val newPosition = diffResult.convertOldPositionToNew(previousSelection)
            if (newPosition != DiffUtil.DiffResult.NO_POSITION) {
                notifyItemChanged(newPosition)
            }
        }
    }

    /**
     * Errors are ignored here, and an error ends the subscription.
     */
    private val logError = Consumer<Throwable> { }

    init {
        subscriptions.add(setupFilterSubscription())
    }

    fun update(records: List<Record>) {
        recordSubject.onNext(records)
    }

    fun clear() {
        subscriptions.clear()
    }

    private fun setupFilterSubscription(): Disposable {
        // Seeded with an empty list, so the first real list is diffed as all insertions.
        val initial = RecordsAndDiffResult(emptyList(), null)
        return recordSubject
            .scan(initial, reducer)
            .skip(1)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(handleDiffResult, logError)
    }

    fun observeItemSelection(): Observable<Int> {
        return selectedItemSubject
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val record = displayRecords[position]
        holder.titleTextView.text = record.title
        // A blank or missing login hides the username line.
        val login = recordProxy.getLogin(record).orEmpty()
        holder.usernameTextView.visibility = if(login.isNotBlank()) View.VISIBLE else View.GONE
        holder.usernameTextView.text = login
        holder.itemView.isSelected = selectedPosition == position
    }

    override fun getItemCount() = displayRecords.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = AutofillSearchRecordItemBinding.inflate(inflater, parent, false)
        return ViewHolder(binding, this)
    }

    class ViewHolder(binding: AutofillSearchRecordItemBinding,
                     private val adapter: SearchAdapter
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        val titleTextView = binding.recordTitle
        val usernameTextView = binding.recordUsername

        init {
            binding.root.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // A click on a holder that has no adapter position is ignored.
            if (adapterPosition != RecyclerView.NO_POSITION) {
                interactionOccurred(view)
                // Rebinds the previously selected row before the selection moves away from it.
                adapter.notifyItemChanged(adapter.selectedPosition)
                // Clicking the selected row deselects it: with 3 selected, a click on 3 gives -1,
                // and a click on 5 gives 5.
                adapter.selectedPosition =
                    if (adapter.selectedPosition == adapterPosition) RecyclerView.NO_POSITION else adapterPosition
                if (adapter.selectedPosition >= 0) {
                    adapter.notifyItemChanged(adapter.selectedPosition)
                }
            }
        }

        private fun interactionOccurred(view: View?) {
            view?.let { theView ->
                theView.findViewTreeLifecycleOwner()?.let {
                    // Nothing is recorded when the view has no lifecycle owner; otherwise the call
                    // runs in that owner's scope on the main dispatcher.
                    it.lifecycleScope.launch(Dispatchers.Main) {
                        adapter.userInteractionFacade.recordInteractionOccurred()
                    }
                }
            }
        }
    }

    private data class RecordsAndDiffResult(
        val records: List<Record>,
        val diffResult: DiffUtil.DiffResult?)
}
