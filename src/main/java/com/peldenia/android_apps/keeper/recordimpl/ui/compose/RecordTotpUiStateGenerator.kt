/*
 * Drives a TOTP display. On construction it computes the seconds left in the current period,
 * starts a CountDownTimer for that span and generates the first code. Each timer finish starts a
 * fresh timer and makes a new code. Compose reads progress, secondsLeft and formattedCode as
 * observable state. Cancelling on forget or abandon ends the chain.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui.compose

import android.os.CountDownTimer
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.peldenia.android_apps.keeper.otpapi.TotpFormatter
import com.peldenia.android_apps.keeper.otpapi.TotpGenerator
import com.peldenia.android_apps.keeper.otpapi.TotpRefreshCalculator

/**
 * Holds Compose state for a TOTP code and its countdown. The timer restarts itself at each period
 * boundary until the composition that remembers the generator forgets it.
 */
class RecordTotpUiStateGenerator(
    private val totpSecret: String,
    private val totpPeriod: Int,
    private val totpAlgorithm: String,
    private val totpDigits: Int,
    private val totpRefreshCalculator: TotpRefreshCalculator,
    private val totpGenerator: TotpGenerator,
    private val totpFormatter: TotpFormatter,
) : RememberObserver {
    var progress by mutableStateOf(0f)
        private set
    var secondsLeft by mutableStateOf(0)
        private set
    var formattedCode by mutableStateOf(Pair("", ""))
        private set
    private var timer: CountDownTimer? = null

    init {
        secondsLeft = totpRefreshCalculator.secondsUntilRefresh(totpPeriod).toInt()
        // Progress is the fraction of the period still remaining, e.g. 12 seconds left of 30 gives
        // 0.4.
        progress = secondsLeft.toFloat() / totpPeriod
        timer = createTimer(totpPeriod)
        timer?.start()
        updateCode()
    }

    // Counts down to the next code refresh, then starts a new countdown and regenerates the code
    private fun createTimer(totpPeriod: Int): CountDownTimer {
        val totpMillisInFuture = totpRefreshCalculator.secondsUntilRefresh(totpPeriod) * 1000L
        // Ticks about 100 times per countdown, e.g. 30000 ms gives a 300 ms interval.
        val totpCountDownInterval = totpMillisInFuture / 100
        return object : CountDownTimer(totpMillisInFuture, totpCountDownInterval) {
            override fun onFinish() {
                progress = 0f
                secondsLeft = 0
                // Asking the calculator again for the remaining seconds, rather than assuming a
                // full period, keeps each countdown tied to its boundary.
                timer = createTimer(totpPeriod)
                timer?.start()

                updateCode()
            }

            override fun onTick(millisUntilFinished: Long) {
                // Divides by the full period, not by this countdown's length, so a first partial
                // countdown starts below 1.
                progress = millisUntilFinished / (totpPeriod * 1000f)
                secondsLeft = (millisUntilFinished / 1000).toInt()
            }
        }
    }

    override fun onRemembered() {}

    override fun onForgotten() {
        timer?.cancel()
    }

    override fun onAbandoned() {
        timer?.cancel()
    }

    private fun updateCode() {
        val totpCode = totpGenerator.generateFromBase32(
            totpSecret,
            totpPeriod,
            TotpGenerator.fromString(totpAlgorithm),
            totpDigits,
        )
        formattedCode = totpFormatter.splitInHalf(totpCode)
    }
}
