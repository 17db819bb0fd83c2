/*
 * Copies an incoming stream into an encrypted file named by the given file id under the app
 * cache's record_files folder, and returns a content Uri made from RecordFileProvider's
 * encrypted-content base plus that id. The record version picks the cipher stream: typed records
 * get the GCM stream, and any other value, including null, gets the AES stream. When the chosen
 * stream reports that its IV must be prepended, the finished ciphertext is copied into a uniquely
 * named temp file behind the IV, and that file is renamed over the original. Closing of all
 * streams is attempted in finally blocks.
 */
package com.peldenia.android_apps.keeper.common.files

import android.content.Context
import android.net.Uri
import com.peldenia.android_apps.keeper.common.record.RecordVersion
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory
import com.peldenia.android_apps.keeper.common.util.encryption.KeeperAesCipherOutputStream
import com.peldenia.android_apps.keeper.common.util.encryption.KeeperCipherOutputStream
import com.peldenia.android_apps.keeper.common.util.encryption.KeeperScGcmCipherOutputStream
import com.peldenia.android_apps.keeper.encryption.InvalidKeyException
import com.peldenia.android_apps.keeper.utils.IOUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.UUID

class KeeperFileImporter(context: Context) {
    companion object {
        /**
         * Number of random names tried before getUniqueFilename gives up and throws.
         */
        private const val MaxUniqueFilenameAttempts = 500
    }

    private val applicationContext = context.applicationContext

    @Throws(InvalidKeyException::class, IOException::class)
    fun importAndEncryptFile(
        inputStream: InputStream,
        fileKey: ByteArray,
        fileId: String,
        recordVersion: Int?
    ): Uri {
        var out: KeeperCipherOutputStream? = null
        try {
            // FileOutputStream truncates by default, so an existing file with the same id is
            // overwritten.
            val file = File(getRecordFilesPath(), fileId)
            out = getEncryptionOutputStream(fileKey, file, recordVersion)
            var wroteBytes = inputStream.copyTo(out, DEFAULT_BUFFER_SIZE)

            // prependIv closes out itself before rereading the file, so the finally block below
            // flushes and closes an already closed stream on this path.
            if (out.requiresIvBePrepended()) {
                wroteBytes = prependIv(file, out!!)
            }

            // The Uri is built by plain string concatenation, so fileId only becomes its own path
            // segment if the base string ends with a slash.
            return Uri.parse(RecordFileProvider.getEncryptedContentUri(applicationContext).toString() + fileId)
        } finally {
            IOUtils.close(inputStream)
            IOUtils.flush(out)
            IOUtils.close(out)
        }
    }

    // Rewrites the encrypted file with the cipher IV in front of its content.
    private fun prependIv(
        outFile: File,
        out: KeeperCipherOutputStream
    ): Long {
        // Returns 0 and leaves the file untouched when no IV is required or the stream has none.
        if (!out.requiresIvBePrepended()) return 0

        val iv = out.getIv() ?: return 0

        val recordFilesPath = getRecordFilesPath()

        val tempFile = File(recordFilesPath, getUniqueFilename(recordFilesPath))

        var ins: FileInputStream? = null
        var output: FileOutputStream? = null

        try {
            // Flushing and closing first means every byte the cipher stream still buffers reaches
            // outFile before it is read back.
            out.flush()
            out.close()
            ins = FileInputStream(outFile)

            output = FileOutputStream(tempFile)

            output.write(iv)
            ins.copyTo(output, DEFAULT_BUFFER_SIZE)

            // After the rename, outFile holds the IV followed by the ciphertext, so the returned
            // length is both together; for example, a 12-byte IV and 1000 bytes of ciphertext give
            // 1012.
            tempFile.renameTo(outFile)

            return outFile.length()
        } finally {
            IOUtils.close(ins)
            IOUtils.flush(output)
            IOUtils.close(output)
        }
    }

    private fun getUniqueFilename(dir: File): String {

        // Each try draws a fresh random UUID and accepts the first one with no existing file in
        // dir.
        for (i in 0 until MaxUniqueFilenameAttempts) {
            val uuid = generateUuid()
            val testFile = File(dir, uuid)
            if (!testFile.exists()) {
                return uuid
            }
        }

        throw IllegalStateException("failed to create unique filename in $dir")
    }

    private fun generateUuid(): String {
        return UUID.randomUUID().toString()
    }

    private fun getRecordFilesPath(): File {
        val cacheDir = applicationContext.cacheDir
        val storesFilesDir = File(cacheDir, "record_files")

        // mkdir creates only the last level, which works here because cacheDir is the parent.
        if (!storesFilesDir.exists()) {
            storesFilesDir.mkdir()
        }

        return storesFilesDir
    }

    private fun getEncryptionOutputStream(
        fileKey: ByteArray,
        outFile: File,
        recordVersion: Int?
    ): KeeperCipherOutputStream {
        val typedRecordVersion = RecordVersion.TYPED_RECORD.value

        // Only an exact match with the typed-record version selects GCM; null or any other number
        // falls through to the AES stream.
        return if (recordVersion != null && recordVersion == typedRecordVersion) {
            val encrypter = EncrypterFactory.getNonCachedGCMEncrypter(fileKey)
            val fileOutputStream = FileOutputStream(outFile)
            KeeperScGcmCipherOutputStream(
                fileOutputStream,
                encrypter.secretKeySpec
            )
        } else {
            val encrypter = EncrypterFactory.getNonCachedDefaultEncrypter(fileKey)
            KeeperAesCipherOutputStream(
                FileOutputStream(outFile),
                encrypter.encryptCipher,
                encrypter.secretKeySpec
            )
        }
    }
}
