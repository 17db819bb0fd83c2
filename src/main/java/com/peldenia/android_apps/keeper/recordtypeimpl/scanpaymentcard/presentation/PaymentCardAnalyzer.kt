/*
 * Runs each CameraX frame through ML Kit text recognition and flattens the recognised lines for
 * the entity extractor. Any card details it finds go to the listener on the success executor.
 * Every frame is closed once recognition finishes, whether it succeeds or fails. The owner must
 * call close() to release the recognizer.
 */
package com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.presentation

import android.annotation.SuppressLint
import android.media.Image

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy

import com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.domain.PaymentCardDetails
import com.peldenia.android_apps.keeper.recordtypeimpl.scanpaymentcard.domain.PaymentCardEntityExtractor
import com.google.android.gms.tasks.TaskExecutors
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions

import java.util.concurrent.Executor

class PaymentCardAnalyzer(
    private val onPaymentCardDetailsReceivedListener: (PaymentCardDetails) -> Unit,
    private val paymentCardEntityExtractor: PaymentCardEntityExtractor,
    private val onSuccessExecutor: Executor = TaskExecutors.MAIN_THREAD
) : ImageAnalysis.Analyzer {

    private val recognizer: TextRecognizer = TextRecognition.getClient(TextRecognizerOptions.Builder().build())

    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        val mediaImage = imageProxy.image
        // A frame without a media image is closed at once, because CameraX sends the analyzer no
        // more frames until the current one is closed.
        if (mediaImage == null) {
            imageProxy.close()
            return
        }
        val inputImage = mediaImage.toInputImage(imageProxy = imageProxy)
        recognizer.process(inputImage)
            .addOnSuccessListener(onSuccessExecutor) { result ->
                val paymentCardDetails = paymentCardEntityExtractor.extract(collectLines(result))
                // A null result means no card was recognised in this frame, and the frame is
                // simply dropped.
                if (paymentCardDetails != null) {
                    onPaymentCardDetailsReceivedListener.invoke(paymentCardDetails)
                }
            }
            .addOnCompleteListener {
                // Closing here rather than right after process() keeps the image buffer alive
                // while recognition reads it.
                imageProxy.close()
            }
    }

    /**
     * Lines are added block by block, in the order ML Kit returns them.
     */
    private fun collectLines(result: Text): List<String> {
        return buildList {
            result.textBlocks.forEach { textBlock ->
                textBlock.lines.forEach { line ->
                    add(line.text)
                }
            }
        }
    }

    fun close() {
        recognizer.close()
    }

    private fun Image.toInputImage(imageProxy: ImageProxy): InputImage {
        // Passing the frame's rotation lets ML Kit read text from a sensor image that is rotated.
        return InputImage.fromMediaImage(this, imageProxy.imageInfo.rotationDegrees)
    }

}
