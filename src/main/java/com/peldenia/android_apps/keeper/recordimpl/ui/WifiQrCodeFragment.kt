/*
 * Displays a Wi-Fi join QR code under a title naming the network. Callers build it through
 * newInstance, which stores the network name and QR payload in the arguments bundle; onCreateView
 * reads both back, sets the title and hosts the WifiQrCode composable inside a themed ComposeView.
 */
package com.peldenia.android_apps.keeper.recordimpl.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.peldenia.android_apps.keeper.common.BaseFragment
import com.peldenia.android_apps.keeper.common.PredictiveTransitionType
import com.peldenia.android_apps.keeper.compose.theme.ComposeTheme
import com.peldenia.android_apps.keeper.compose.theme.KeeperTheme

class WifiQrCodeFragment : BaseFragment() {

    companion object {
        const val DEFAULT_BACKGROUND_COLOR: Int = -1
        const val DEFAULT_FOREGROUND_COLOR: Int = -16777216

        val TAG: String = WifiQrCodeFragment::class.java.simpleName

        private const val SSID: String = "ssid"
        private const val WIFI_QR_STRING: String = "wifi_qr_string"
        val QR_CODE_SIZE_DP: Dp = 280.dp

        /**
         * Values go into arguments rather than fields so they survive the framework recreating the
         * fragment through its no-argument constructor.
         */
        @JvmStatic
        fun newInstance(ssidForTitle: String, qrCodeToJoinWifi: String): WifiQrCodeFragment =
            WifiQrCodeFragment().apply {
                arguments = Bundle().apply {
                    putString(SSID, ssidForTitle)
                    putString(WIFI_QR_STRING, qrCodeToJoinWifi)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPredictiveTransition(PredictiveTransitionType.ENTER)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val ssid: String? = requireArguments().getString(SSID)
        // Throws IllegalStateException when the fragment was created without newInstance, so
        // missing arguments fail at view creation instead of showing an empty screen.
        checkNotNull(ssid) { "Argument '$SSID' is required" }

        val wifiQrString: String? = requireArguments().getString(WIFI_QR_STRING)
        checkNotNull(wifiQrString) { "Argument '$WIFI_QR_STRING' is required" }

        setTitle(ssid)
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it is
            // released together with the fragment's view.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                ComposeTheme {
                    WifiQrCode(
                        wifiQrString,
                        onQrCodeCreated = { },
                    )
                }
            }
        }
    }
}
