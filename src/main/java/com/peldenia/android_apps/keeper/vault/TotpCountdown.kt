/*
 * Publishes the fraction of the current TOTP period that remains as LiveData, driven by a chain of
 * CountDownTimers. The constructor sets the first value and starts a timer that runs to the end of
 * the current period. Each timer ticks about 100 times. On finish it resets progress to 0 and
 * starts a timer for the next period, so the countdown keeps running until cancel() is called.
 */
package com.peldenia.android_apps.keeper.vault

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.peldenia.android_apps.keeper.common.totp.ObservedTotp
import com.peldenia.android_apps.keeper.common.totp.TotpRefreshCalculator

class TotpCountdown(
    observedTotp: ObservedTotp,
    private val totpRefreshCalculator: TotpRefreshCalculator
) {
    private val _progress = MutableLiveData<Float>(0f)
    val progress: LiveData<Float> = _progress

    var countdownTimer: CountDownTimer? = null

    init {
        val period = observedTotp.period
        val secondsUntilNextCode = totpRefreshCalculator.secondsUntilNextCode(period)
        // With a period of 30 and 12 seconds left, progress starts at 0.4.
        _progress.value = secondsUntilNextCode.toFloat() / period
        countdownTimer = getNewTimer(period)
        countdownTimer?.start()
    }

    internal fun getNewTimer(period: Int): CountDownTimer {
        val millisInFuture = totpRefreshCalculator.secondsUntilNextCode(period) * 1000L
        return object : CountDownTimer(
            millisInFuture,
            millisInFuture / 100
        ) {
            override fun onTick(millisUntilFinished: Long) {
                // 6000 ms left in a 30 s period gives 0.2.
                _progress.value = (millisUntilFinished / (1000f * period))
            }

            override fun onFinish() {
                _progress.value = 0f
                // The field is replaced so that cancel() always stops the newest timer in the
                // chain.
                countdownTimer = getNewTimer(period)
                countdownTimer?.start()

            }
        }
    }

    fun cancel() {
        countdownTimer?.cancel()
    }
}
