package com.peldenia.android_apps.keeper.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow

/**
 * File name, MIME type and size helpers for attachments.
 */
object FileUtils {

    private const val DEFAULT_MIME_TYPE = "application/octet-stream"

    private val units = arrayOf("B", "KB", "MB", "GB", "TB")

    /** The extension after the last dot, or null when the name has none. */
    @JvmStatic
    fun getExtension(fileName: String?): String? =
        fileName?.substringAfterLast('/')?.takeIf { it.contains('.') }?.substringAfterLast('.')

    /** The MIME type that the name's extension stands for; unknown types are sent as binary. */
    @JvmStatic
    fun getMimeType(fileName: String?): String = mimeTypeFromName(fileName) ?: DEFAULT_MIME_TYPE

    /** The type the resolver reports, else the one the uri's name implies, else blank. */
    @JvmStatic
    fun getMimeType(resolver: ContentResolver, uri: Uri): String =
        resolver.getType(uri) ?: mimeTypeFromName(uri.lastPathSegment) ?: ""

    @JvmStatic
    fun getMimeType(resolver: ContentResolver, uri: Uri, fileName: String?): String =
        getMimeTypeWithFallback(resolver, uri, fileName) ?: DEFAULT_MIME_TYPE

    /** The type the resolver reports, else the one the file name implies; null when neither. */
    @JvmStatic
    fun getMimeTypeWithFallback(resolver: ContentResolver, uri: Uri, filename: String?): String? =
        resolver.getType(uri) ?: mimeTypeFromName(filename)

    /** A file uri's own path, or the path a content uri's provider reports; null when unknown. */
    @JvmStatic
    fun getPath(context: Context, uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
        return try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                val index = it.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (index >= 0 && it.moveToFirst()) it.getString(index) else null
            }
        } catch (e: RuntimeException) {
            null
        }
    }

    /** A size such as "10 KB" or "1.5 MB" (steps of 1024). */
    @JvmStatic
    fun readableFileSize(size: Long): String {
        if (size <= 0) return "0 B"
        val group = (log10(size.toDouble()) / log10(1024.0)).toInt().coerceAtMost(units.size - 1)
        return DecimalFormat("#,##0.#").format(size / 1024.0.pow(group)) + " " + units[group]
    }

    @JvmStatic
    fun formatFileSize(fileSize: Long): String = readableFileSize(fileSize)

    private fun mimeTypeFromName(fileName: String?): String? =
        getExtension(fileName)?.lowercase()?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) }
}
