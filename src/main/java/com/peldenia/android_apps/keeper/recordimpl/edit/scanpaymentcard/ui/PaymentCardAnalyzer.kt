/*
 * Runs ML Kit text recognition on CameraX analysis frames and reports any payment card found.
 * analyze converts each frame using its rotation. The success listener flattens the result into
 * lines and passes them to PaymentCardEntityExtractor on the given executor, and a completion
 * listener closes the frame. The callback can fire once per frame that yields a card, and close
 * must be called to release the recognizer.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.scanpaymentcard.ui

import android.media.Image
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.peldenia.android_apps.keeper.recordimpl.edit.scanpaymentcard.domain.PaymentCardDetails
import com.peldenia.android_apps.keeper.recordimpl.edit.scanpaymentcard.domain.PaymentCardEntityExtractor
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import java.util.concurrent.Executor

class PaymentCardAnalyzer(
    private val onPaymentCardDetails: (PaymentCardDetails) -> Unit,
    private val extractor: PaymentCardEntityExtractor,
    private val executor: Executor = TaskExecutors.MAIN_THREAD
) : ImageAnalysis.Analyzer {

    private val textRecognizer = TextRecognition.getClient(TextRecognizerOptions.Builder().build())

    override fun analyze(imageProxy: ImageProxy) {
        val mediaImage = imageProxy.image
        // A frame without an image is closed at once, since CameraX does not deliver further
        // frames while an ImageProxy stays open.
        if (mediaImage == null) {
            imageProxy.close()
            return
        }

        val image = mediaImage.toInputImage(imageProxy)

        // The completion listener runs on success and on failure alike, so every processed frame
        // is closed.
        textRecognizer.process(image)
            .addOnSuccessListener(executor) { text -> handleText(text) }
            .addOnCompleteListener { closeProxy(imageProxy, it) }
    }

    private fun closeProxy(imageProxy: ImageProxy, task: Task<Text>) {
        imageProxy.close()
    }

    private fun handleText(text: Text) {
        val card = extractor.extractCard(linesFrom(text))
        if (card != null) {
            onPaymentCardDetails(card)
        }
    }

    fun close() {
        textRecognizer.close()
    }

    /**
     * Block order is kept, and within each block the line order is kept.
     */
    fun linesFrom(text: Text): List<String> {
        val lines = mutableListOf<String>()
        text.textBlocks.forEach { block ->
            block.lines.forEach { line ->
                lines.add(line.text)
            }
        }

        return lines
    }

    private fun Image.toInputImage(imageProxy: ImageProxy) =
        InputImage.fromMediaImage(this, imageProxy.imageInfo.rotationDegrees)
}
