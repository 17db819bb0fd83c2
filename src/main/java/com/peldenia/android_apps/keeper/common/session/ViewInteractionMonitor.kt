/*
 * Reports edits in a fixed set of TextViews to an InteractionCallback by attaching one shared
 * TextWatcher to every view. setViews stores the views once and starts a coroutine in the owner's
 * lifecycleScope. That coroutine attaches the watcher each time the owner reaches STARTED. The
 * watcher is detached when the coroutine ends and whenever this observer receives ON_PAUSE.
 */
package com.peldenia.android_apps.keeper.common.session

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ViewInteractionMonitor (
    private val interactionCallback: InteractionCallback,
    private val lifecycle: LifecycleOwner
) : LifecycleEventObserver {

    private val mutex = Mutex()
    private val textWatcher = object: TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) { interactionCallback.onInteractionOccurred() }
    }
    private val viewsToMonitor: MutableList<TextView> = mutableListOf()
    private val initialized = AtomicBoolean()

    fun setViews(textViews: List<TextView>) {
        // Only the first call stores views and starts monitoring; any later call returns here,
        // even if it passes different views.
        if (!initialized.compareAndSet(false, true)) return
        viewsToMonitor.addAll(textViews)
        setupMonitoring()
    }

    private fun setupMonitoring() {
        lifecycle.lifecycleScope.launch {
            try {
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    mutex.withLock {
                        // Removing first means each view holds the watcher at most once, even
                        // after repeated STARTED cycles.
                        removeTextChangeListeners()
                        addTextChangeListeners()
                    }
                }
            } finally {
                // Runs when the coroutine is cancelled, such as when lifecycleScope ends on
                // destroy, so no view keeps the watcher afterwards.
                removeTextChangeListeners()
            }
        }
    }

    private fun removeTextChangeListeners() {
        viewsToMonitor.forEach { it.removeTextChangedListener(textWatcher)
        }
    }

    private fun addTextChangeListeners() {
        viewsToMonitor.forEach { it.addTextChangedListener(textWatcher) }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            removeTextChangeListeners()
        }
    }

    interface InteractionCallback {
        fun onInteractionOccurred()
    }
}
