package com.peldenia.android_apps.keeper.utilsui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import java.net.URL

/**
 * Decoding, scaling and fetching of bitmaps for profile pictures, icons and backgrounds. Sampling
 * rules are those of util2.BitmapUtils.
 */
object BitmapUtils {

    @JvmStatic
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int =
        com.peldenia.android_apps.keeper.util2.BitmapUtils.calculateInSampleSize(options, reqWidth, reqHeight)

    /** Decodes at the smallest power-of-two sample that keeps both sides at least the request. */
    @JvmStatic
    fun decodeSampledBitmapFromBytes(bytes: ByteArray, reqWidth: Int, reqHeight: Int): Bitmap? =
        com.peldenia.android_apps.keeper.util2.BitmapUtils.decodeSampledBitmap(bytes, reqWidth, reqHeight)

    @JvmStatic
    fun decodeScaledBitmap(bytes: ByteArray, reqWidth: Int, reqHeight: Int): Bitmap? =
        decodeSampledBitmapFromBytes(bytes, reqWidth, reqHeight)

    /** Null or undecodable bytes give null. */
    @JvmStatic
    fun toBitmap(bytes: ByteArray?): Bitmap? =
        if (bytes == null || bytes.isEmpty()) null else BitmapFactory.decodeByteArray(bytes, 0, bytes.size)

    /**
     * Scales source to cover newWidth x newHeight, keeping its aspect ratio, and crops the overflow
     * equally from both sides.
     */
    @JvmStatic
    fun scaleCenterCrop(source: Bitmap, newHeight: Int, newWidth: Int): Bitmap {
        val scale = maxOf(newWidth.toFloat() / source.width, newHeight.toFloat() / source.height)
        val scaledWidth = scale * source.width
        val scaledHeight = scale * source.height
        val left = (newWidth - scaledWidth) / 2
        val top = (newHeight - scaledHeight) / 2
        val dest = Bitmap.createBitmap(newWidth, newHeight, source.config ?: Bitmap.Config.ARGB_8888)
        Canvas(dest).drawBitmap(source, null, RectF(left, top, left + scaledWidth, top + scaledHeight), null)
        return dest
    }

    /** A BitmapDrawable's own bitmap, else the drawable drawn at its intrinsic size (1px if none). */
    @JvmStatic
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable && drawable.bitmap != null) {
            return drawable.bitmap
        }
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth.coerceAtLeast(1),
            drawable.intrinsicHeight.coerceAtLeast(1),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /** Fetches and decodes an image; runs on the caller's (background) thread. */
    @JvmStatic
    fun getBitmapFromURL(url: String): Bitmap? =
        URL(url).openStream().use { BitmapFactory.decodeStream(it) }

    @JvmStatic
    fun loadBitmap(url: String): Bitmap? = getBitmapFromURL(url)

    @JvmStatic
    fun fromUrl(url: String): Bitmap? = getBitmapFromURL(url)
}
