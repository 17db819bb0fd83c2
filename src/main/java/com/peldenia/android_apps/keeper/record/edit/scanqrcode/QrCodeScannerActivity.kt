/*
 * Hosts the QR scanner fragment and turns the shared view model's events into the activity's
 * outcome. A scan puts its data in the result intent under SCAN_RESULT with RESULT_OK, then closes
 * the activity after 2000 ms. A cancel request closes it after 400 ms without setting a result
 * here.
 */
package com.peldenia.android_apps.keeper.record.edit.scanqrcode

import com.peldenia.android_apps.keeper.common.showFragment
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.peldenia.android_apps.keeper.R
import com.peldenia.android_apps.keeper.common.BaseFragmentActivity
import com.peldenia.android_apps.keeper.common.util.ViewEventObserver
import com.peldenia.android_apps.keeper.utilsui.ActivityConfig
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeMode
import com.peldenia.android_apps.keeper.utilsui.theme.ThemeVersion

class QrCodeScannerActivity : BaseFragmentActivity() {

    private val viewModel: QrCodeScannerViewModel by viewModels()

    override fun tag(): String = TAG

    override fun createActivityConfig() =
        ActivityConfig(themeMode = ThemeMode.NIGHT, themeVersion = ThemeVersion.M2)

    /**
     * Each scan the view model emits is passed to handleQrCodeScanData.
     */
    private val qrCodeScanObserver = Observer<QrCodeScanData> { qrCodeScanData ->
        handleQrCodeScanData(qrCodeScanData = qrCodeScanData)
    }

    /**
     * No result is set on cancel, so the caller gets the default canceled result unless a scan set
     * one earlier.
     */
    private val cancelObservable = ViewEventObserver<Any> {
        finishWithDelay(400L)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.center_pane_appbar_deprecated)

        // Both observers are tied to this activity's lifecycle, so events are delivered only while
        // it is active.
        viewModel.qrCodeScanDataLiveData().observe(this, qrCodeScanObserver)
        viewModel.cancelRequest().observe(this, cancelObservable)

        showFragment()
    }

    private fun showFragment() {
        // After a configuration change the fragment manager restores the fragment itself, so the
        // tag lookup stops a second copy from being added.
        if (supportFragmentManager.findFragmentByTag(QrCodeScannerFragment.TAG) == null) {
            showFragment(
                fragment = QrCodeScannerFragment.newInstance(),
                tag = QrCodeScannerFragment.TAG
            )
        }
    }

    private fun handleQrCodeScanData(qrCodeScanData: QrCodeScanData) {
        val intent = Intent().apply {
            putExtra(SCAN_RESULT, qrCodeScanData.data)
        }

        // The result is set at once, but finishing waits two seconds, so the scanner screen stays
        // up briefly after a hit.
        setResult(RESULT_OK, intent)
        finishWithDelay(delay = 2000L)
    }

    private fun finishWithDelay(delay: Long) {
        // Each call posts its own delayed finish on the main thread, and nothing here cancels it.
        Handler(Looper.getMainLooper()).postDelayed({
            finish()
        }, delay)
    }

    companion object {
        private const val SCAN_RESULT = "SCAN_RESULT"
        private val TAG = QrCodeScannerActivity::class.java.simpleName
    }
}
