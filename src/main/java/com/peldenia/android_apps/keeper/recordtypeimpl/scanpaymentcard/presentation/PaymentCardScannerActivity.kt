/*
 * Hosts the scanner fragment and turns view-model events into an activity result. Detected card
 * details become a Success result, and a cancel request or back press becomes Canceled. In every
 * case the activity then rotates to portrait and finishes after a short delay.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.presentation

import com.peldenia.android_apps.keeper.common.showFragment
import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Bundle

import androidx.activity.viewModels
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.recordtypeimpl.R
import com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.domain.PaymentCardDetails
import com.peldenia.android_apps.keeper.utilsui.ActivityConfig
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeMode
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeVersion

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PaymentCardScannerActivity : Hilt_PaymentCardScannerActivity() {

    companion object {
        private const val TAG = "PaymentCardScannerActivity"
    }

    override fun tag(): String = TAG

    override fun createActivityConfig(): ActivityConfig {
        return ActivityConfig(
            themeMode = ThemeMode.NIGHT,
            themeVersion = ThemeVersion.M2
        )
    }

    private val viewModel: PaymentCardScannerViewModel by viewModels()

    private val cancelObservable = ViewEventObserver<Any> {
        scanCanceled()
    }

    private val paymentCardDetailsObserver = Observer<PaymentCardDetails> {
        handlePaymentCardDetails(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_layout_no_appbar, R.layout.center_pane_no_appbar_layout)
        // Both observers are bound to this activity's lifecycle, so events arrive only while it is
        // started.
        viewModel.paymentCardScanDataLiveData().observe(this, paymentCardDetailsObserver)
        viewModel.cancelRequest().observe(this, cancelObservable)
        showFragment()
    }

    override fun onBackPressed() {
        // The Canceled result is set before the default back handling finishes the activity.
        scanCanceled()
        super.onBackPressed()
    }

    private fun showFragment() {
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only when no fragment carries the tag.
        if (supportFragmentManager.findFragmentByTag(PaymentCardScannerFragment.TAG) == null) {
            this.showFragment(
                fragment = PaymentCardScannerFragment.newInstance(),
                tag = PaymentCardScannerFragment.TAG
            )
        }
    }

    private fun scanCanceled() {
        // A cancel still uses RESULT_OK, so the contract parses the Canceled payload instead of
        // returning NoResultFound.
        setResult(Activity.RESULT_OK, PaymentCardScannerActivityResultContract.createResultIntent(ScanPaymentCardResult.Canceled))
        finishWithDelay(delayMillis = 250)
    }

    private fun handlePaymentCardDetails(paymentCardDetails: PaymentCardDetails) {
        val scanResult = ScanPaymentCardResult.Success(paymentCardDetails = paymentCardDetails)
        val intent = PaymentCardScannerActivityResultContract.createResultIntent(result = scanResult)
        setResult(Activity.RESULT_OK, intent)
        // Waits 2000 ms before finishing, against 250 ms for a cancel.
        finishWithDelay(delayMillis = 2000)
    }

    private fun finishWithDelay(delayMillis: Long) {
        // lifecycleScope cancels the pending finish if the activity is destroyed first, so a late
        // finish() never runs on a dead activity.
        lifecycleScope.launch {
            delay(delayMillis)
            // Portrait is requested just before finishing, once the delay has passed.
            rotateToPortrait()
            finish()
        }
    }

    @VisibleForTesting
    internal fun rotateToPortrait() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

}
