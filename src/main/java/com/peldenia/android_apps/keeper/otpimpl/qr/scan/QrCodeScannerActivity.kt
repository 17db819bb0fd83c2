/*
 * Hosts the scanner fragment and hands the scanned code back to the caller. onCreate sets the
 * layout, subscribes to the view model's scan data and manual-permission events, and then adds the
 * fragment unless one with its tag already exists. A scan sets RESULT_OK with an intent carrying
 * AddTwoFactorCodeResult.QrCodeScanned and finishes after 2000 ms. A manual-permission event
 * finishes after 400 ms without setting a result.
 */
package com.peldenia.android_apps.keeper.otpimpl.qr.scan

import com.peldenia.android_apps.keeper.common.showFragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.otpapi.qr.AddTwoFactorCodeResult
import com.peldenia.android_apps.keeper.otpimpl.R
import com.peldenia.android_apps.keeper.utilsui.ActivityConfig
import com.peldenia.android_apps.keeper.utilsui.ViewEventObserver

internal class QrCodeScannerActivity : BaseFragmentActivity() {

    companion object {
        private val TAG: String = QrCodeScannerActivity::class.java.getSimpleName()

        fun createIntent(context: Context): Intent = Intent(context, QrCodeScannerActivity::class.java)

        fun createResultIntent(addTwoFactorCodeResult: AddTwoFactorCodeResult)
        : Intent {
            return Intent().apply {
                // The caller reads the result from this extra key.
                putExtra("scan_qr_code_result", addTwoFactorCodeResult)
            }
        }
    }

    private val viewModel: QrCodeScannerViewModel by viewModels()

    private val qrCodeScanObserver = Observer<QrCodeScanData> {
        onScanDataReceived(it)
    }

    private val cancelObservable = ViewEventObserver<Any> {
        finishOnCancel(it)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun finishOnCancel(o: Any) {
        // No setResult is made here, so the caller receives the activity's default result,
        // RESULT_CANCELED.
        finishWithDelay(400)
    }

    private fun onScanDataReceived(data: QrCodeScanData) {
        handleQrCodeScanData(data)
    }

    private fun finishActivity() {
        this.finish()
    }

    private fun finishWithDelay(delay: Long) {
        // Each call posts its own delayed finish, and nothing removes the posted callback.
        Handler(Looper.getMainLooper()).postDelayed({ finishActivity() }, delay)
    }

    private fun handleQrCodeScanData(qrCodeScanData: QrCodeScanData) {
        setResult(
            RESULT_OK,
            createResultIntent(
                AddTwoFactorCodeResult.QrCodeScanned(qrCodeScanData.qrCode)
            )
        )
        finishWithDelay(2000)
    }

    private fun showFragment() {
        // The tag lookup stops a second fragment from being added when the activity is recreated
        // and the fragment manager has already restored the earlier one.
        if (supportFragmentManager.findFragmentByTag(QrCodeScannerFragment.getTag()) == null) {
            this.showFragment(
                QrCodeScannerFragment.newInstance(),
                QrCodeScannerFragment.getTag()
            )
        }
    }

    override fun tag(): String = TAG

    override fun createActivityConfig(): ActivityConfig {
        return ActivityConfig(preLogin = true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.center_pane_appbar)
        viewModel.scanData.observe(this, qrCodeScanObserver)
        viewModel.manualPermissionEvents.observe(this, cancelObservable)
        showFragment()
    }
}
