/*
 * RecyclerView that swaps itself with an optional empty view and tells a listener when its
 * adapter's list becomes empty or populated. An observer on the current adapter starts a check
 * after each change, insert or remove. Each public check runs 500 ms later on a Handler. The
 * private check stores isEmpty, so the listener fires only on a transition unless the call is
 * forced.
 */
package com.peldenia.android_apps.keeper.layout

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView with support for empty views and empty list listeners
 */
class EmptyRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {
    companion object {
        private const val EMPTY_VIEW_DELAY = 500
    }

    private var emptyView: View? = null

    fun setEmptyView(emptyView: View?) {
        // Set the visibility to gone of a previous empty view so that it doesn't remain displayed when checkIfEmpty() is called
        if (emptyView !== this.emptyView) {
            this.emptyView?.visibility = View.GONE
        }
        this.emptyView = emptyView
        checkIfEmpty()
    }

    /**
     * Last state seen by a check; it starts false, so an empty first check reports onListEmpty.
     */
    private var isEmpty = false

    private var emptyListListener: EmptyListListener? = null

    fun setEmptyListListener(listener: EmptyListListener?) {
        emptyListListener = listener
        // Runs right away and is forced, so a new listener hears the current state without waiting
        // for a transition.
        checkIfEmpty(true)
    }

    interface EmptyListListener {
        fun onListEmpty()
        fun onListPopulated()
    }

    private val observer = object : AdapterDataObserver() {
        override fun onChanged() {
            checkIfEmpty()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            checkIfEmpty()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            checkIfEmpty()
        }
    }

    fun checkIfEmpty() {
        Handler().postDelayed({checkIfEmpty(false)}, EMPTY_VIEW_DELAY.toLong())
    }

    private fun checkIfEmpty(forceCallback: Boolean) {
        // A null adapter yields null rather than 0, so it counts as populated.
        val emptyViewVisible = adapter?.itemCount == 0

        when {
            emptyViewVisible -> {
                if (!isEmpty || forceCallback) {
                    emptyListListener?.onListEmpty()
                }
                isEmpty = true
            }
            else -> {
                if (isEmpty || forceCallback) {
                    emptyListListener?.onListPopulated()
                }
                isEmpty = false
            }
        }

        emptyView?.run {
            visibility = if (emptyViewVisible) View.VISIBLE else View.GONE
            this@EmptyRecyclerView.visibility = if (emptyViewVisible) View.GONE else View.VISIBLE
        } ?: run {
            this@EmptyRecyclerView.visibility = View.VISIBLE
        }
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        val oldAdapter = getAdapter()
        // Unregistering first keeps the old adapter's updates from driving this view.
        oldAdapter?.unregisterAdapterDataObserver(observer)

        super.setAdapter(adapter)

        adapter?.registerAdapterDataObserver(observer)

        checkIfEmpty()
    }
}
