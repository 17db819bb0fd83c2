/*
 * Turns the result of a QR scan activity into one of three outcomes: canceled, invalid, or a
 * parsed OTP URI. Only an OK result code whose SCAN_RESULT extra is non-empty and parses
 * successfully gives Success.
 */
package com.peldenia.android_apps.keeper.record.edit.domain

import android.app.Activity
import android.content.Intent
import com.peldenia.android_apps.keeper.common.totp.OtpUriParser
import javax.inject.Inject

class QrCodeScanResultParser @Inject constructor(private val otpUriParser: OtpUriParser) {

    companion object {
        const val SCAN_RESULT_EXTRA = "SCAN_RESULT"
        private const val TAG = "QrCodeScanResultParser"
    }

    fun parserScanResult(resultCode: Int, intent: Intent?): QrCodeParserResult {
        if (resultCode != Activity.RESULT_OK) {
            return QrCodeParserResult.ScanCanceled
        }
        val otpUri = intent?.getStringExtra(SCAN_RESULT_EXTRA)
        // A null intent or a missing extra also ends up here as invalid.
        if (otpUri.isNullOrEmpty()) {
            return QrCodeParserResult.InvalidScanResult
        }

        // Any parser outcome other than Success becomes InvalidScanResult, and its detail is
        // dropped.
        return when (val result = otpUriParser.parse(otpUri)) {
            is OtpUriParser.OtpUriParserResult.Success -> QrCodeParserResult.Success(result)
            else -> QrCodeParserResult.InvalidScanResult
        }
    }

    sealed class QrCodeParserResult {

        object ScanCanceled : QrCodeParserResult()

        object InvalidScanResult : QrCodeParserResult()

        data class Success(val otpUriParserResult: OtpUriParser.OtpUriParserResult.Success) : QrCodeParserResult()
    }
}
