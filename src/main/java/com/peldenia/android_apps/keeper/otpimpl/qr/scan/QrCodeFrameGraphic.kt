/*
 * Draws the scanning overlay: a dim color covers everything outside a square, and a frame image is
 * drawn slightly larger than that square. Nothing is drawn until showFrame sets drawFrame and
 * invalidates the view. Both rectangles use the same size and position formula, so the frame's
 * inset margin surrounds the clear square evenly. The frame bitmap is rasterised once, at the size
 * of the first draw, and reused after that.
 */
package com.peldenia.android_apps.keeper.otpimpl.qr.scan

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.peldenia.android_apps.keeper.otpimpl.R

class QrCodeFrameGraphic(context: Context, attributeSet: AttributeSet?) :
    View(context, attributeSet) {

    companion object

    var drawFrame = false
    private var frameBitmap: Bitmap? = null

    override fun onDraw(canvas: Canvas) {

        if (!drawFrame) {
            return
        }

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        drawDimmedOverlay(canvas, paint)

        // Setting the dim color also set the paint's alpha, so it is reset to opaque; otherwise
        // the frame bitmap would be drawn with the overlay's transparency.
        paint.alpha = 255

        drawFrameImage(canvas, paint)
    }

    private fun drawDimmedOverlay(canvas: Canvas, paint: Paint) {
        val box = computeScanRect(canvas.width, canvas.height)

        paint.color =
            ContextCompat.getColor(context, R.color.qr_code_dimmed_background)

        // Four bands are drawn: the top band at full width, left and right bands between box.top
        // and box.bottom + 1, and the bottom band. The +1 offsets leave the row at box.bottom and
        // the column at box.right undimmed, so the clear area includes both edges.
        canvas.drawRect(0f, 0f, canvas.width.toFloat(), box.top.toFloat(), paint)

        canvas.drawRect(
            0f,
            box.top.toFloat(),
            box.left.toFloat(),
            (box.bottom + 1).toFloat(),
            paint
        )

        canvas.drawRect(
            (box.right + 1).toFloat(),
            box.top.toFloat(),
            canvas.width.toFloat(),
            (box.bottom + 1).toFloat(),
            paint
        )

        canvas.drawRect(
            0f,
            (box.bottom + 1).toFloat(),
            canvas.width.toFloat(),
            canvas.height.toFloat(),
            paint
        )
    }

    private fun drawFrameImage(canvas: Canvas, paint: Paint) {
        val frameRect = computeFrameRect(canvas.width, canvas.height)
        // The bitmap is sized from the first canvas only; after a later size change, drawBitmap
        // scales the cached bitmap into the new frameRect.
        if (frameBitmap == null) {
            frameBitmap = context.resources
                .getDrawable(R.drawable.barcode_scan_frame, null)
                .toBitmap(frameRect.width(), frameRect.height(), null)
        }

        frameBitmap?.let { bitmap ->
            canvas.drawBitmap(
                bitmap,
                null,
                frameRect,
                paint
            )
        }
    }

    private fun computeScanRect(width: Int, height: Int): Rect {
        // On a 1080x1920 canvas, size = 702, left = 189 and top = (1920 - 702) * 0.4 = 487, giving
        // (189, 487, 891, 1189). The 0.4 factor places the square above the vertical centre.
        val size = (minOf(width, height) * 0.65f).toInt()
        val left = ((width - size) * 0.5).toInt()
        val top = ((height - size) * 0.4).toInt()
        return Rect(left, top, left + size, top + size)
    }

    private fun computeFrameRect(width: Int, height: Int): Rect {
        val size = (minOf(width, height) * 0.65f).toInt()
        // For the same 1080x1920 canvas, inset = 24, so the frame is (165, 463, 915, 1213), which
        // extends 24 px beyond the clear square on every side.
        val inset = (size * 0.035f).toInt()

        val left = ((width - size) * 0.5 - inset).toInt()
        val top = ((height - size) * 0.4 - inset).toInt()
        val right = ((width + size) * 0.5 + inset).toInt()
        val bottom = (top + size + inset * 2)

        return Rect(left, top, right, bottom)
    }

    fun showFrame() {
        drawFrame = true
        invalidate()
    }
}
