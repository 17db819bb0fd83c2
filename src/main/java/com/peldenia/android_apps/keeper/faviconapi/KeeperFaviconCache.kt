/*
 * Keeps favicon bitmaps in an on-disk LRU cache under the app's cache directory, storing each one
 * as PNG bytes passed through the Keeper cipher streams. putIcon writes through a cache editor and
 * publishes the entry only after a complete write. getIcon reads the entry back and decodes it.
 * Both share one cache instance that is opened lazily.
 */
package com.peldenia.android_apps.keeper.faviconapi

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.peldenia.android_apps.keeper.encryption.Encrypter
import com.peldenia.android_apps.keeper.encryption.KeeperAesCipherOutputStream
import com.peldenia.android_apps.keeper.encryption.KeeperCipherInputStream
import com.peldenia.android_apps.keeper.utils.IOUtils
import com.jakewharton.disklrucache.DiskLruCache
import java.io.File
import java.io.IOException
import java.io.InputStream

class KeeperFaviconCache(
        private val context: Context,
        private val encrypter: Encrypter
) : FaviconCache {

    override fun getIcon(key: String): Bitmap? {
        var cachedIcon: Bitmap? = null
        var cacheWrapper: DiskLruCache.Snapshot? = null
        try {
            // A missing entry and a cache that failed to open both give null, so the caller sees
            // no icon rather than an error.
            cacheWrapper = getDiskCache()?.get(key)
            if (cacheWrapper != null) {
                val istream = cacheWrapper.getInputStream(0)
                cachedIcon = decodeIcon(istream)
            }
        } finally {
            // Closing the snapshot releases its stream even when decoding throws.
            cacheWrapper?.close()
        }
        return cachedIcon
    }

    override fun putIcon(key: String, icon: Bitmap) {
        val cache = getDiskCache() ?: return
        // edit returns null while another editor holds the same key, so a concurrent write for
        // that key is skipped.
        val cacheEditor: DiskLruCache.Editor = cache.edit(key) ?: return
        val out = cacheEditor.newOutputStream(0)
        var cacheOutput: KeeperAesCipherOutputStream? = null
        var written = false
        try {
            cacheOutput = KeeperAesCipherOutputStream(out, encrypter.decryptCipher, encrypter.secretKeySpec)
            icon.compress(Bitmap.CompressFormat.PNG, 90, cacheOutput)
            cacheOutput.flush()
            // Set only after compress and flush finish, so a write that throws an IOException is
            // aborted instead of committed.
            written = true
        } catch (e: IOException) {
        } finally {
            IOUtils.close(cacheOutput)
            try {
                if (written) cacheEditor.commit() else cacheEditor.abort()
            } catch (e: IOException) {
            }
        }
    }

    private fun decodeIcon(inStream: InputStream): Bitmap? {
        return BitmapFactory.decodeStream(KeeperCipherInputStream(inStream, encrypter.decryptCipher, encrypter.secretKeySpec))
    }

    /**
     * Synchronized so that concurrent first calls open the cache only once. A failed open is not
     * stored, so the next call tries again.
     */
    @Synchronized
    private fun getDiskCache(): DiskLruCache? {
        try {
            if (diskCache == null) {
                // One value per entry, read and written at index 0. Past 500 * 1000 = 500,000
                // bytes, the least recently used icons are evicted.
                diskCache = DiskLruCache.open(
                        File("${context.cacheDir.absolutePath}/icons"),
                        148101,
                        1,
                        500 * 1000L
                )
            }
        } catch (e: IOException) {
            return null
        }

        return diskCache
    }

    private var diskCache: DiskLruCache? = null
}
