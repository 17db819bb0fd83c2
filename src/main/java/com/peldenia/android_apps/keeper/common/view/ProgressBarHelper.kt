/*
 * Shows a progress bar only once a show request has been pending for 550 ms, and hides it at once
 * when asked.
 */
package com.peldenia.android_apps.keeper.common.view

import android.os.Handler
import android.view.View
import android.widget.ProgressBar

class ProgressBarHelper(val progressBar: ProgressBar) {
    companion object {
        private const val PROGRESS_BAR_DELAY = 550L
    }

    private val handler = Handler()
    private val showProgressBarDelayed = Runnable { progressBar.visibility = View.VISIBLE }

    fun showProgressBar(show: Boolean) {
        if (show) {
            // Each call posts another run of one shared Runnable, so removeCallbacks cancels every
            // pending show together.
            handler.postDelayed(showProgressBarDelayed, PROGRESS_BAR_DELAY)
        } else {
            handler.removeCallbacks(showProgressBarDelayed)
            progressBar.visibility = View.GONE
        }
    }
}
