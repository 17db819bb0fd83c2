/*
 * Lets the user pick an image with the system photo picker, decodes it to a bitmap and hands it to
 * the view model for QR analysis. The picker opens from onCreate. View model events then either
 * reopen the picker with a toast or finish the activity with the detected otpauth value.
 * Dismissing the picker finishes with a canceled result. Every result goes back as an
 * AddTwoFactorCodeResult extra under one fixed key, which the caller must read with the same key.
 */
package com.peldenia.android_apps.keeper.otpimpl.qr.upload

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.peldenia.android_apps.keeper.otpapi.qr.AddTwoFactorCodeResult
import com.peldenia.android_apps.keeper.utilsui.ActivityConfig
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
internal class UploadQrCodeActivity : Hilt_UploadQrCodeActivity() {

    companion object {
        internal val TAG: String = UploadQrCodeActivity::class.java.simpleName

        internal fun onImagePicked(
            uploadQrCodeActivity: UploadQrCodeActivity,
            uri: Uri?
        ) {
            uploadQrCodeActivity.onImageSelected(uri)
        }

        internal fun createIntent(context: Context): Intent {
            return Intent(context, UploadQrCodeActivity::class.java)
        }

        internal fun createResultIntent(result: AddTwoFactorCodeResult): Intent {
            return Intent().apply {
                // The caller reads the result back under this exact key.
                putExtra("upload_qr_code_result", result)
            }
        }
    }

    private val viewModel: UploadQrCodeViewModel by viewModels()

    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the activity reaches STARTED. A null uri means the picker was dismissed without a
     * choice.
     */
    private val pickMedia = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        onImagePicked(this, uri)
    }

    /**
     * A decode failure gives null. A successful decode is copied to a mutable ARGB_8888 bitmap, so
     * the analyzer receives a software bitmap whatever config the decoder chose.
     */
    private fun createBitmap(uri: Uri): Bitmap? {
        val imageSource = ImageDecoder.createSource(contentResolver, uri)

        return try {
            ImageDecoder.decodeBitmap(imageSource)
        } catch (e: ImageDecoder.DecodeException) {
            null
        }?.copy(Bitmap.Config.ARGB_8888, true)
    }

    private fun onImageSelected(uri: Uri?) {
        if (uri == null) {
            val result = createResultIntent(AddTwoFactorCodeResult.Canceled)
            setResult(RESULT_CANCELED, result)

            finish()
        } else {
            // When decoding fails, showParseError sets an event that shows a message and reopens
            // the picker, so the user can try another image.
            createBitmap(uri)?.let {
                viewModel.analyze(it)
            } ?: viewModel.showParseError()
        }
    }

    private fun displayImagePicker() {
        pickMedia.launch(
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        )
    }

    private fun displayToast(message: String) {
        DisplayUtils.makeSecureToast(this, message, Toast.LENGTH_SHORT).show()
    }

    private fun otpAuthQrCodeDetected(otpAuthUri: String) {
        val result = createResultIntent(AddTwoFactorCodeResult.QrCodeUploaded(otpAuthUri))
        setResult(RESULT_OK, result)

        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Collection runs only while STARTED. An event set while the activity is stopped stays in
        // the StateFlow and is handled on return.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    handleEvent(event)
                }
            }
        }

        displayImagePicker()
    }

    /**
     * After a handled event, clearEvent resets the flow so the retained value is not handled again
     * when collection restarts. The null case returns before clearEvent, since there is nothing to
     * clear.
     */
    private fun handleEvent(event: UploadQrCodeViewUiEvent?) {
        when (event) {
            is UploadQrCodeViewUiEvent.DisplayImagePicker -> {
                displayToast(event.message)
                displayImagePicker()
            }

            is UploadQrCodeViewUiEvent.BarcodeDetected -> {
                otpAuthQrCodeDetected(event.value)
            }

            null -> return
        }.also {
            viewModel.clearEvent()
        }
    }

    override fun createActivityConfig(): ActivityConfig {
        return ActivityConfig()
    }

    override fun tag(): String {
        return TAG
    }
}
