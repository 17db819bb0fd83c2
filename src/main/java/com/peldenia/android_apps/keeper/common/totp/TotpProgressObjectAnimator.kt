package com.peldenia.android_apps.keeper.common.totp

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.animation.LinearInterpolator
import com.google.android.material.progressindicator.CircularProgressIndicator

/**
 * Runs the progress ring down to zero over the seconds left in the current code's period, then
 * starts a full period again, until cancel is called.
 */
class TotpProgressObjectAnimator(
    private val progressBar: CircularProgressIndicator,
    private val refreshCalculator: TotpRefreshCalculator,
) : TotpProgressAnimationHelper {

    private var animator: ObjectAnimator? = null

    override fun start(period: Int) {
        cancel()
        progressBar.max = period * MILLIS
        runCycle(period, refreshCalculator.secondsUntilNextCode(period))
    }

    private fun runCycle(period: Int, seconds: Long) {
        val cycle = ObjectAnimator.ofInt(progressBar, "progress", (seconds * MILLIS).toInt(), 0)
        cycle.duration = seconds * MILLIS
        cycle.interpolator = LinearInterpolator()
        cycle.addListener(object : AnimatorListenerAdapter() {
            private var cancelled = false

            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!cancelled) runCycle(period, period.toLong())
            }
        })
        animator = cycle
        cycle.start()
    }

    override fun cancel() {
        animator?.cancel()
        animator = null
    }

    private companion object {
        const val MILLIS = 1000
    }
}
