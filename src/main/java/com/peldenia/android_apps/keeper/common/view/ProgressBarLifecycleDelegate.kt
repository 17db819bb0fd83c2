/*
 * Shows and hides a CircularProgressDialog only while the lifecycle is at least STARTED. A show
 * requested earlier is stored as a flag plus the FragmentManager; observeOnStart replays it once
 * on ON_START and clears both. hideProgressBar below STARTED cancels that pending show. Nothing in
 * this class registers the observer, so the owner must add it to the lifecycle for the replay to
 * happen.
 */
package com.peldenia.android_apps.keeper.common.view

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.peldenia.android_apps.keeper.dialogs.CircularProgressDialog

@Suppress("unused")
class ProgressBarLifecycleDelegate(private val progressDialog: CircularProgressDialog, private val lifecycle: Lifecycle) : LifecycleObserver {
    private var showProgressBarOnceStarted: Boolean = false
    private var fragmentManager: FragmentManager? = null

    companion object {
        private const val TAG = "ProgressBarLifecycleDelegate"
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun observeOnStart() {
        if (showProgressBarOnceStarted) {
            showProgressBarOnceStarted = false
            fragmentManager?.let {
                // During ON_START the lifecycle is already STARTED, so this reaches the dialog
                // directly.
                showProgressBar(it)
            }
            fragmentManager = null
        }
    }

    fun showProgressBar(fragmentManager: FragmentManager) {
        if (isLifecycleAtLeastStarted()) {
            progressDialog.showProgressBar(fragmentManager)
        } else {
            // Defer until the lifecycle reaches STARTED
            showProgressBarOnceStarted = true
            // Only the latest FragmentManager is kept, so repeated deferred shows collapse into
            // one.
            this.fragmentManager = fragmentManager
        }
    }

    /**
     * Below STARTED, only cancels a show deferred earlier.
     */
    fun hideProgressBar() {
        if (isLifecycleAtLeastStarted()) {
            progressDialog.hideProgressBar()
        } else {
            showProgressBarOnceStarted = false
            fragmentManager = null
        }
    }

    private fun isLifecycleAtLeastStarted(): Boolean {
        return lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    }
}
