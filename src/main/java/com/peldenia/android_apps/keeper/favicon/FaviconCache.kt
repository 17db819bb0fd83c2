/*
 * Stores favicon bitmaps on disk as encrypted PNG entries, keyed by caller-supplied strings, in a
 * DiskLruCache under the app cache directory's icons folder. The cache opens lazily on the first
 * read or write and is reused until close. Writes compress the bitmap through an AES cipher
 * stream; reads decrypt and decode the entry's single value.
 */
package com.peldenia.android_apps.keeper.favicon

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.peldenia.android_apps.keeper.common.util.encryption.KeeperAesCipherOutputStream
import com.peldenia.android_apps.keeper.encryption.Encrypter
import com.peldenia.android_apps.keeper.encryption.KeeperCipherInputStream
import com.peldenia.android_apps.keeper.utils.IOUtils
import com.jakewharton.disklrucache.DiskLruCache

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class FaviconCache(private val context: Context, private val encrypter: Encrypter) {
    private var cache: DiskLruCache? = null

    fun checkCache(cacheKey: String): Bitmap? {
        var bitmap: Bitmap? = null
        var snapshot: DiskLruCache.Snapshot? = null

        try {
            // A cache directory that cannot be opened reads as a miss.
            val cache = getCache() ?: return null
            snapshot = cache.get(cacheKey)
            if (snapshot != null) {
                val inStream = snapshot.getInputStream(0)
                bitmap = decryptStream(inStream)
            }
        } finally {
            // The bitmap is fully decoded before this, so closing the snapshot frees its file on
            // both the hit and exception paths.
            snapshot?.close()
        }
        return bitmap
    }

    private fun getCache(): DiskLruCache? {
        return try {
            if (this.cache == null) {
                // Opened only once. Changing the version argument makes DiskLruCache discard
                // entries written under another version.
                cache = DiskLruCache.open(
                    File("${context.cacheDir.absolutePath}/icons"),
                    129601,
                    VALUES_PER_ENTRY,
                    MAX_VALUE_BYTES.toLong()
                )
            }
            cache
        } catch (e: IOException) {
            null
        }
    }

    fun close() {
        val cache = this.cache ?: return
        try {
            cache.close()
        } catch (e: IOException) {
            // does not matter
        }
    }

    fun cacheIcon(cacheKey: String, icon: Bitmap) {
        val cache = getCache()
        // Nothing is written if the cache cannot be opened or edit returns null, as DiskLruCache
        // does while the same key is already being edited.
        val editor = cache?.edit(cacheKey) ?: return

        val encryptedOs = editor.newOutputStream(0)
        var os: OutputStream? = null
        var failed = false
        try {
            os = KeeperAesCipherOutputStream(
                encryptedOs,
                encrypter.decryptCipher,
                encrypter.getSecretKeySpec()
            )
            icon.compress(Bitmap.CompressFormat.PNG, 90, os)
            os.flush()
        } catch (e: IOException) {
            failed = true
        } finally {
            // the entry is aborted when writing failed, otherwise committed
            IOUtils.close(os)
            try {
                if (failed) {
                    editor.abort()
                } else {
                    editor.commit()
                }
            } catch (e: IOException) {
            }
        }
    }

    private fun decryptStream(inStream: InputStream): Bitmap? {
        return BitmapFactory.decodeStream(
            KeeperCipherInputStream(
                inStream,
                encrypter.decryptCipher,
                encrypter.getSecretKeySpec()
            )
        )
    }

    companion object {
        /**
         * Total size limit for all entries; past it, least recently used entries are evicted.
         */
        private const val MAX_VALUE_BYTES = 500000;
        /**
         * Each entry is read and written at index 0.
         */
        private const val VALUES_PER_ENTRY = 1
    }
}
