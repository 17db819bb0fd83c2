/*
 * Holds the upload screen's single pending UI event in a StateFlow and drives the QR analyzer. The
 * analyzer's callback becomes either a BarcodeDetected event with the raw otpauth value or a
 * DisplayImagePicker event with an invalid-code message. showParseError sets a DisplayImagePicker
 * event with its own message for images that could not be decoded. The activity must call
 * clearEvent after handling each event. The analyzer is closed when the view model is cleared.
 */
package com.peldenia.android_apps.keeper.otpimpl.qr.upload

import android.graphics.Bitmap
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import com.peldenia.android_apps.keeper.resources.R
import com.peldenia.android_apps.keeper.utilsui.ResourceProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
internal class UploadQrCodeViewModel @Inject constructor(
    private val resourceProvider: ResourceProvider,
    private val analyzer: QrBarcodeAnalyzer
) : ViewModel() {

    companion object {
        internal val tag: String = UploadQrCodeViewModel::class.java.simpleName

        /**
         * Maps each analyzer outcome to exactly one event and overwrites any event that has not
         * been handled yet.
         */
        private fun handleAnalyzeResult(viewModel: UploadQrCodeViewModel, it: QrBarcodeAnalyzer.AnalyzeImageResult) =
            when (it) {
                QrBarcodeAnalyzer.AnalyzeImageResult.NoOtpAuthBarcodeFound -> {
                    viewModel.mutableEvents.value =
                        UploadQrCodeViewUiEvent.DisplayImagePicker(viewModel.getString(R.string.invalid_qr_code_title))
                }

                is QrBarcodeAnalyzer.AnalyzeImageResult.OtpAuthBarcode -> {
                    viewModel.mutableEvents.value =
                        UploadQrCodeViewUiEvent.BarcodeDetected(it.rawValue)
                }
            }
    }

    /**
     * Null means no pending event. Because StateFlow skips values equal to the current one, a
     * repeat of an identical unhandled event is not emitted again. This is why the activity clears
     * each event after handling it.
     */
    private val mutableEvents =
        MutableStateFlow<UploadQrCodeViewUiEvent?>(null)
    val events: StateFlow<UploadQrCodeViewUiEvent?> =
        mutableEvents.asStateFlow()

    private fun getString(@StringRes id: Int): String {
        return resourceProvider.getString(id)
    }

    fun clearEvent() {
        mutableEvents.value = null
    }

    fun analyze(bitmap: Bitmap) {
        analyzer.analyzeImage(bitmap) { result ->
            handleAnalyzeResult(this, result)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the ML Kit scanner held by the analyzer.
        analyzer.close()
    }

    fun showParseError() {
        mutableEvents.value =
            UploadQrCodeViewUiEvent.DisplayImagePicker(getString(R.string.unable_to_parse_qr_code))
    }
}
