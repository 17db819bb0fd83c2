/*
 * Hosts the payment card scanner screen. On creation it keeps the screen on, registers a back
 * handler, sets the layout, subscribes to the view model's card details and scanner events, and
 * adds the scanner fragment. A card-details emission becomes a Success result. A scanner event or
 * a back press becomes a Canceled result. Both are packed by the result contract's intent builder,
 * set with RESULT_OK and end in finishWithDelay. That coroutine runs in lifecycleScope, so it is
 * cancelled if the activity is destroyed first. It requests portrait just before finishing, 2000
 * ms after a success and 250 ms after a cancel.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.scanpaymentcard.ui

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.peldenia.android_apps.keeper.common.showFragment
import com.peldenia.android_apps.keeper.recordimpl.R
import com.peldenia.android_apps.keeper.recordimpl.edit.scanpaymentcard.domain.PaymentCardDetails
import com.peldenia.android_apps.keeper.utilsui.ActivityConfig
import com.peldenia.android_apps.keeper.utilsui.ViewEventObserver
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeMode
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeVersion
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PaymentCardScannerActivity : Hilt_PaymentCardScannerActivity() {

    private val viewModel by viewModels<PaymentCardScannerViewModel>()

    /**
     * The lambda ignores the event value and always runs scanCanceled.
     */
    private val cancelObservable = ViewEventObserver<Any?> { scanCanceled() }

    private val paymentCardDetailsObserver = Observer<PaymentCardDetails> { paymentCardDetails ->
        handlePaymentCardDetails(paymentCardDetails)
    }

    /**
     * The result has already been set by the caller, so only the wait, the portrait request and
     * finish remain.
     */
    private fun finishWithDelay(delayMillis: Long) {
        lifecycleScope.launch {
            delay(timeMillis = delayMillis)
            rotateToPortrait()
            finish()
        }
    }

    /**
     * A back press records a Canceled result and starts the 250 ms finish before the default back
     * navigation runs.
     */
    private fun handleBackPressed() {
        scanCanceled()
        performDefaultBackNavigation()
    }

    private fun handlePaymentCardDetails(paymentCardDetails: PaymentCardDetails) {
        val scanPaymentCardResult = ScanPaymentCardResult.Success(paymentCardDetails)
        val resultIntent = PaymentCardScannerActivityResultContract.createResultIntent(scanPaymentCardResult)
        // RESULT_OK is required for parseResult to read the extra; any other code is parsed as
        // NoResultFound.
        setResult(RESULT_OK, resultIntent)
        // The longer 2000 ms wait keeps the scanner visible after a successful read before the
        // screen closes.
        finishWithDelay(DISMISS_DELAY_Success)
    }

    internal fun rotateToPortrait() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    private fun scanCanceled() {
        val scanPaymentCardResult = ScanPaymentCardResult.Canceled
        val resultIntent = PaymentCardScannerActivityResultContract.createResultIntent(scanPaymentCardResult)
        // A cancel also reports RESULT_OK, so the caller receives Canceled rather than
        // NoResultFound.
        setResult(RESULT_OK, resultIntent)
        finishWithDelay(DISMISS_DELAY)
    }

    private fun setupBackPressedCallback() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPressed()
            }
        })
    }

    private fun showFragment() {
        // The tag check stops a second fragment being added when the activity is recreated with
        // its fragment restored by the fragment manager.
        if (supportFragmentManager.findFragmentByTag(PaymentCardScannerFragment.TAG) == null) {
            showFragment(
                PaymentCardScannerFragment.newInstance(),
                PaymentCardScannerFragment.TAG
            )
        }
    }

    override fun tag(): String = TAG

    override fun createActivityConfig(): ActivityConfig {
        return ActivityConfig(themeMode = ThemeMode.NIGHT, themeVersion = ThemeVersion.M2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen stays on while the camera scans.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setupBackPressedCallback()
        setContentView(R.layout.fragment_layout_no_appbar, R.layout.center_pane_no_appbar_layout)
        // Both observers are bound to this activity's lifecycle, so they stop receiving values
        // once it is destroyed.
        viewModel.cardDetails.observe(this, paymentCardDetailsObserver)
        viewModel.scannerEvents.observe(this, cancelObservable)
        showFragment()
    }

    companion object {
        private val TAG = PaymentCardScannerActivity::class.java.simpleName
        private const val DISMISS_DELAY = 250L
        private const val DISMISS_DELAY_Success = 2000L
    }
}
