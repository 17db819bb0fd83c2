/*
 * Wraps the text read from a scanned QR code as one string.
 */
package com.peldenia.android_apps.keeper.record.edit.scanqrcode

data class QrCodeScanData(val data: String)
