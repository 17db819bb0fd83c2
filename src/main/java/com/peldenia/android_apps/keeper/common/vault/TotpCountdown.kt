/*
 * Publishes, as LiveData, the fraction of the current TOTP period still left. The constructor
 * posts a starting value and starts a CountDownTimer. When each timer finishes, it posts 0 and
 * starts the next one, so the countdown repeats every period.
 */
package com.peldenia.android_apps.keeper.common.vault

import android.os.CountDownTimer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.peldenia.android_apps.keeper.otpapi.ObservedTotp
import com.peldenia.android_apps.keeper.otpapi.TotpRefreshCalculator

class TotpCountdown(observedTotp: ObservedTotp, private val refreshCalculator: TotpRefreshCalculator) {

    var timer: CountDownTimer? = null

    private val _progress = MutableLiveData(0.0f)
    val progress: LiveData<Float> = _progress

    init {
        val period = observedTotp.period
        // Example: a period of 30 with 12 seconds left gives a starting progress of 12 / 30 = 0.4.
        val timeRemaining = refreshCalculator.secondsUntilRefresh(period).toLong()
        val totalPeriod = period.toLong()
        val percentRemaining = timeRemaining.toFloat() / totalPeriod
        _progress.postValue(percentRemaining)
        timer = createTimer(period)
        timer?.start()
    }

    private fun createTimer(period: Int): CountDownTimer {
        // The timer covers only the rest of the current period and ticks about 100 times. For
        // example, 12000 ms ticks every 120 ms, and at 6000 ms left onTick posts 6000 / 30000 =
        // 0.2.
        val untilRefresh: Long = refreshCalculator.secondsUntilRefresh(period).toLong() * 1000
        return object : CountDownTimer(untilRefresh, untilRefresh / 100) {

            override fun onTick(currentTime: Long) {
                val totalPeriod = period.toLong() * 1000
                val percentRemaining = currentTime / totalPeriod.toFloat()
                _progress.postValue(percentRemaining)
            }

            override fun onFinish() {
                _progress.postValue(0.0f)
                // The remaining seconds are read again here, so each new timer starts from the
                // calculator's current value.
                timer = createTimer(period)
                timer?.start()
            }
        }
    }
}
