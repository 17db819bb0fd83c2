/*
 * Keeps an encrypted on-disk cache of account-list profile pictures, with one file per picture
 * path, named from a SHA-256 digest of that path. downloadAndCache adds the host to the path and
 * sends a conditional request using the ETag and Last-Modified values kept in a JSON side file. It
 * then writes the body through a GCM stream and records the username-to-path mapping and the new
 * validators. loadProfilePic decrypts the file back to bytes and decodes a Bitmap. Every file uses
 * one shared key, created on first use under a class-wide lock.
 */
package com.peldenia.android_apps.keeper.account.switchaccount

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.peldenia.android_apps.keeper.accountapi.switchaccount.SwitchAccountProfilePicHelper
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.encryption.GcmEncryptingOutputStream
import com.peldenia.android_apps.keeper.encryption.KeeperGcmCipherInputStream
import com.peldenia.android_apps.keeper.encryption.KeyGeneratorUtil
import com.peldenia.android_apps.keeper.httpapi.HttpClientBinaryIfModifiedResponse
import com.peldenia.android_apps.keeper.httpapi.HttpClientUtil
import com.peldenia.android_apps.keeper.servicecallapi.HostProviderInterface
import com.peldenia.android_apps.keeper.servicecallapi.TLD
import com.peldenia.android_apps.keeper.utils.CoreUtilsFacade
import com.peldenia.android_apps.keeper.utils.ValidateUtil
import com.peldenia.android_apps.keeper.utils.extensions.toEncodedString
import logging.ErrorLogger2
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.security.MessageDigest

class DefaultSwitchAccountProfilePicHelper(
    private val context: Context,
    private val keyProvider: SwitchAccountListProfilePicKeyProvider,
    private val coreUtils: CoreUtilsFacade,
    private val httpClient: HttpClientUtil,
    private val hostProvider: HostProviderInterface,
    private val nameCache: SwitchAccountListProfilePicNameCache
) : SwitchAccountProfilePicHelper {

    @JvmInline
    private value class FileKey(val key: ByteArray)

    /**
     * With no stored path for the user, nothing is deleted and no mapping is removed. Otherwise
     * the picture, its meta file and then the mapping are removed.
     */
    override fun invalidateCachedPicture(username: String) {
        val path = nameCache.getProfilePicUrl(username).takeIf { !it.isNullOrBlank() }
        val elements = path?.let { getElements(it) } ?: return

        if (elements.cacheFile.exists()) {
            elements.cacheFile.delete()
        }

        val meta = metaFileFor(elements.cacheFile)
        if (meta.exists()) {
            meta.delete()
        }

        nameCache.removeProfilePicUrl(username)
    }

    /**
     * Any failure to find or decrypt the file gives null, as does a decode that throws.
     */
    override fun loadProfilePic(username: String, profilePicUrl: String?): Bitmap? {
        val allData = readCachedBytes(username, profilePicUrl)
        if (allData.isNullOrEmpty()) return null

        return try {
            BitmapFactory.decodeByteArray(allData, 0, allData.size)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * This is the path that downloadAndCache adds to the host and records on success, not a file
     * on disk.
     */
    override fun getCachedPicPath(username: String): String? {
        return nameCache.getProfilePicUrl(username)
    }

    override fun downloadAndCache(
        username: String,
        tld: TLD,
        profilePicUrl: String
    ): SwitchAccountProfilePicHelper.DownloadAndCacheResult? {
        // Main-thread calls get null rather than a result value, because the request and the file
        // I/O block.
        if (coreUtils.isMainThread()) {
            ErrorLogger2.logError("must be called from a background thread")
            return null
        }

        if (profilePicUrl.isBlank()) {
            return SwitchAccountProfilePicHelper.DownloadAndCacheResult.InvalidInput
        }

        val host = hostProvider.getHost(tld)
        // This is plain concatenation, so the path must carry any separator it needs. For example,
        // "/a.png" after a host ending without a slash gives host + "/a.png".
        val url = host + profilePicUrl

        if (!ValidateUtil.isValidUrl(url)) {
            return SwitchAccountProfilePicHelper.DownloadAndCacheResult.InvalidInput
        }

        // Validators are keyed by path, not username, so users sharing a path share one cached
        // file and one meta file.
        val cachedMetaData = readMetaData(profilePicUrl)

        val result = httpClient.getBinaryIfModified(
            url,
            cachedMetaData?.eTag,
            cachedMetaData?.lastModified,
            null
        )

        when (result) {
            HttpClientBinaryIfModifiedResponse.NoResponse -> return SwitchAccountProfilePicHelper.DownloadAndCacheResult.Failure
            // A 304 leaves the existing file, meta file and mapping untouched.
            HttpClientBinaryIfModifiedResponse.NotModified304 -> return SwitchAccountProfilePicHelper.DownloadAndCacheResult.NotModified
            is HttpClientBinaryIfModifiedResponse.Success -> {
                val allData = result.response
                if (allData.isNullOrEmpty()) {
                    return SwitchAccountProfilePicHelper.DownloadAndCacheResult.Failure
                }
                // The mapping and validators are saved only after the encrypted file was written.
                // An exception while writing propagates from here.
                val wroteEncryptedFile = writeEncryptedFile(profilePicUrl, allData)
                if (wroteEncryptedFile) {
                    nameCache.putProfilePicUrl(username, profilePicUrl)
                    val responseHeaders = result.headers
                    // A missing header gives null. saveMetaData writes nothing when both values
                    // are blank.
                    val etag = responseHeaders["etag"]
                    val lastModified = responseHeaders["last-modified"]
                    saveMetaData(profilePicUrl, etag, lastModified)
                    return SwitchAccountProfilePicHelper.DownloadAndCacheResult.Downloaded
                }
                return SwitchAccountProfilePicHelper.DownloadAndCacheResult.Failure
            }
            is HttpClientBinaryIfModifiedResponse.Unknown ->
                return SwitchAccountProfilePicHelper.DownloadAndCacheResult.Failure
        }
    }

    /**
     * The check-then-save runs under the companion lock, so concurrent first calls from any
     * instance cannot each generate and save a different key.
     */
    private fun getOrCreateKey(): ByteArray = synchronized(lock) {
        keyProvider.getKey().let {
            if (it.isNullOrEmpty()) {
                val newKey = KeyGeneratorUtil.generateKey()
                keyProvider.saveKey(newKey)
                newKey
            } else {
                it
            }
        }
    }

    private fun readCachedBytes(username: String, profilePicUrl: String?): ByteArray? {
        // A non-blank explicit path wins. Otherwise the path stored for the user is used.
        val path = profilePicUrl?.takeIf { it.isNotBlank() } ?: nameCache.getProfilePicUrl(username)
        if (path.isNullOrBlank()) return null

        val elements = getElements(path) ?: return null
        if (!elements.cacheFile.exists()) return null

        return try {
            // The secret key and nonce both come from an encrypter built from the stored key
            // bytes. A null for either becomes an exception, which the catch turns into null.
            val encrypter = EncrypterFactory.createFromKey(elements.fileKey.key).let {
                val key = it.getSecretKey()
                val nonce = it.getNonce()
                KeeperGcmCipherInputStream(
                    FileInputStream(elements.cacheFile),
                    nonce!!,
                    key!!
                )
            }

            encrypter.use { it.readBytes() }
        } catch (_: Exception) {
            // A file written under an earlier key, or a damaged file, yields no bytes.
            null
        }
    }

    /**
     * The directory is created on demand. If mkdir fails, getElements sees no directory and
     * returns null.
     */
    private fun getCacheDir2(): File {
        val directory = File(context.applicationContext.cacheDir, "account_list_profile_pics")
        if (!directory.exists()) {
            directory.mkdir()
        }
        return directory
    }

    /**
     * A meta file whose picture is gone is deleted, so stale validators cannot yield a 304 for a
     * missing picture. Unparseable JSON gives null, and the request is then sent without
     * validators.
     */
    private fun readMetaData(profilePicUrl: String): ProfilePicMetaData? {
        val elements = getElements(profilePicUrl) ?: return null
        val metaFile = metaFileFor(elements.cacheFile)
        if (!metaFile.exists()) return null

        if (!elements.cacheFile.exists()) {
            metaFile.delete()
            return null
        }

        return runCatching {
            Json.decodeFromString<ProfilePicMetaData>(metaFile.readText())
        }.getOrNull()
    }

    /**
     * For a picture file named "x", this is "x.meta.json" in the same directory.
     */
    private fun metaFileFor(contentFile: File): File {
        return File(contentFile.parent, "${contentFile.name}$META_SUFFIX")
    }

    /**
     * Each cache operation passes through here, which ensures the directory exists and the key is
     * loaded or created. The same path always maps to the same file name.
     */
    private fun getElements(profilePicUrl: String): ProfilePicElements? {
        val cacheDir = getCacheDir2()
        if (!cacheDir.exists()) return null

        val fileKey = getOrCreateKey()
        if (fileKey.isEmpty()) return null
        val digestString = hashUrl(profilePicUrl)

        return ProfilePicElements(
            cacheDir = cacheDir,
            cacheFile = File(cacheDir, digestString),
            fileKey = FileKey(fileKey)
        )
    }

    /**
     * Any existing file with the same name is overwritten.
     */
    private fun writeEncryptedFile(profilePicUrl: String, bytes: ByteArray): Boolean {
        val elements = getElements(profilePicUrl) ?: return false

        val encrypter = EncrypterFactory.createFromKey(elements.fileKey.key).let {
            val key = it.getSecretKey()
            GcmEncryptingOutputStream(
                FileOutputStream(elements.cacheFile),
                key!!.encoded
            )
        }

        // use closes the encrypting stream even if the copy throws.
        encrypter.use { keeperGcmCipherOutputStream ->
            bytes.inputStream().copyTo(keeperGcmCipherOutputStream)
        }

        return true
    }

    /**
     * With neither validator there is nothing to send in a conditional request, so nothing is
     * written and any older meta file stays.
     */
    private fun saveMetaData(profilePicUrl: String, eTag: String?, lastModified: String?) {
        if (eTag.isNullOrBlank() && lastModified.isNullOrBlank()) {
            return
        }

        val elements = getElements(profilePicUrl) ?: return

        // Written to a temp file first, then moved over the meta file
        val metaData = ProfilePicMetaData(eTag = eTag, lastModified = lastModified)
        // The temp file is created in the cache directory itself, next to the final meta file.
        val tempFile = File.createTempFile(
            elements.cacheFile.name,
            TEMP_SUFFIX,
            elements.cacheDir
        )
        tempFile.writeText(Json.encodeToString<ProfilePicMetaData>(metaData))

        val finalFile = metaFileFor(elements.cacheFile)
        if (finalFile.exists()) {
            finalFile.delete()
        }
        tempFile.renameTo(finalFile)
    }

    /**
     * Any path, slashes included, becomes a name derived only from the 32 digest bytes.
     */
    private fun hashUrl(url: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val hashedUrl = digest.digest(url.toByteArray())
        return hashedUrl.toEncodedString()
    }

    private data class ProfilePicElements(
        val cacheDir: File,
        val cacheFile: File,
        val fileKey: FileKey
    )

    /**
     * Stored as JSON in the meta file. The defaults let a file that lacks a field still decode.
     */
    @Serializable
    private data class ProfilePicMetaData(
        val eTag: String? = null,
        val lastModified: String? = null
    )

    companion object {
        private const val META_SUFFIX = ".meta.json"
        private const val TEMP_SUFFIX = ".tmp"
        /**
         * The lock lives in the companion, so it is shared by every helper instance.
         */
        private val lock = Any()
    }
}
