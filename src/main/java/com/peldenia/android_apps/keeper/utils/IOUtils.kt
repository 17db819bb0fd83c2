/*
 * Copies bytes and characters between streams (optionally capped at a byte limit), downloads a URL
 * into a file, and converts between byte arrays and hex text. The download reads the HTTP response
 * through a buffered DataInputStream into a FileOutputStream, then always releases the connection
 * and both streams in its finally block. It does this through the null-tolerant disconnect and
 * close helpers, which swallow exceptions. Those helpers take nullable arguments so they can run
 * on whatever was opened before a failure. The plain copy helpers leave closing both streams to
 * the caller.
 */
package com.peldenia.android_apps.keeper.utils

import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Reader
import java.io.Writer
import java.net.HttpURLConnection
import java.net.URL
import kotlin.io.copyTo
import kotlin.jvm.JvmStatic

object IOUtils {
    /**
     * Buffer length used when a caller gives none: bytes for the stream copies and the download,
     * characters for the Reader/Writer copy.
     */
    const val DEFAULT_BUFFER_SIZE = 2048
    /**
     * The limited copy only caps output when maxSize is above 0, so passing this value (or 0)
     * copies the whole stream.
     */
    const val NO_DOWNLOAD_LIMIT = -1


    @JvmStatic
    @Throws(java.io.IOException::class)
    fun copy(inputStream: InputStream, outputStream: OutputStream): Long {
        return copy(inputStream, outputStream, DEFAULT_BUFFER_SIZE)
    }

    @JvmStatic
    fun copy(inStream: InputStream, outStream: OutputStream, bufferSize: Int): Long {
        // Kotlin's copyTo reads until end of stream and returns the total bytes written; neither
        // stream is closed or flushed.
        return inStream.copyTo(outStream, bufferSize)
    }

    /**
     * Copies at most maxSize bytes but keeps reading the input to its end, and returns the number
     * of bytes written. The loop also stops if read returns 0.
     */
    @JvmStatic
    fun copy(inStream: InputStream, outStream: OutputStream, bufferSize: Int, maxSize: Int): Long {
        var count: Long = 0
        val buffer = ByteArray(bufferSize)
        val shouldLimitSize = maxSize > 0
        var bytesRead: Int
        while ((inStream.read(buffer)).also { bytesRead = it } > 0) {
            // Example with maxSize 5000 and buffer 2048: two full reads bring count to 4096. The
            // third read overshoots (6144 > 5000), so only 904 bytes are written and count becomes
            // 5000. Every later read then writes 0 bytes until the input is exhausted.
            if (shouldLimitSize && bytesRead + count > maxSize) {
                val bytesLeftToWrite = (maxSize - count).toInt()
                outStream.write(buffer, 0, bytesLeftToWrite)
                count += bytesLeftToWrite
                continue
            } else {
                count += bytesRead
                outStream.write(buffer, 0, bytesRead)
            }
        }
        return count
    }

    @JvmStatic
    @JvmOverloads
    fun copy(reader: Reader, writer: Writer, bufferSize:Int = DEFAULT_BUFFER_SIZE): Long {
        return reader.copyTo(writer, bufferSize)
    }

    @JvmStatic
    @JvmOverloads
    fun downloadFile(downloadUrl: String, downloadFileLocation: File, bufferSize: Int = DEFAULT_BUFFER_SIZE) {
        var httpURLConnection: HttpURLConnection? = null
        var inputStream: DataInputStream? = null
        var fileOutputStream: FileOutputStream? = null
        // A SecurityException or IOException ends the download and deletes the file, so a failed
        // download leaves no empty or partly written file behind.
        try {
            val fileName = downloadFileLocation.name
            // Only spaces are percent-encoded; any other character in the URL is passed to URL
            // unchanged.
            val url = URL(downloadUrl.replace(" ", "%20"))
            httpURLConnection = url.openConnection() as HttpURLConnection
            httpURLConnection.apply {
                useCaches = false
                // A chunk length of 0 lets the connection pick its default chunk size.
                setChunkedStreamingMode(0)
            }
            inputStream = DataInputStream(BufferedInputStream(httpURLConnection.inputStream))
            val buffer = ByteArray(bufferSize)
            fileOutputStream = FileOutputStream(downloadFileLocation)
            var length: Int
            while ((inputStream.read(buffer)).also { length = it } > 0) {
                fileOutputStream.write(buffer, 0, length)
            }
        } catch (e: SecurityException) {
            // Exceptions of any other type are not caught here; they still run the finally block
            // and then propagate to the caller.
            downloadFileLocation.delete()
        } catch (e: IOException) {
            downloadFileLocation.delete()
        } finally {
            disconnect(httpURLConnection)
            close(inputStream)
            close(fileOutputStream)
        }
    }

    @JvmStatic
    fun disconnect(httpURLConnection: HttpURLConnection?) {
        httpURLConnection?.disconnect()
    }

    /**
     * Each close/flush overload ignores null and swallows any Exception, so calling it from a
     * finally block cannot replace an exception already in flight.
     */
    @JvmStatic
    fun close(stream: InputStream?) {
        if (stream != null) {
            try {
                stream.close()
            } catch (ignored: Exception) {
            }
        }
    }

    @JvmStatic
    fun close(stream: OutputStream?) {
        if (stream != null) {
            try {
                stream.close()
            } catch (ignored: Exception) {
            }
        }
    }

    @JvmStatic
    fun close(stream: Writer?) {
        if (stream != null) {
            try {
                stream.close()
            } catch (ignored: Exception) {
            }
        }
    }

    @JvmStatic
    fun close(stream: Reader?) {
        if (stream != null) {
            try {
                stream.close()
            } catch (ignored: Exception) {
            }
        }
    }

    @JvmStatic
    fun flush(stream: OutputStream?) {
        if (stream != null) {
            try {
                stream.flush()
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Find the hex String of the pass in byte array
     */
    @JvmStatic
    fun toHexString(bytes: ByteArray): String {
        // %02x gives two lowercase digits per byte; negative bytes format as their unsigned value,
        // so [0x0A, -1] becomes "0aff".
        return bytes.joinToString("", transform = { String.format("%02x", it) })
    }

    /**
     * @param s hexadecimal string
     * @return The corresponding byte array
     */
    @JvmStatic
    fun decodeHex(s: String): ByteArray {
        check(s.length % 2 == 0) { "Must have an even length" }
        // Odd length fails the check with IllegalStateException, and a non-hex pair throws
        // NumberFormatException. For example, "0aff" splits into "0a" and "ff", giving 10 and
        // 255.toByte() = -1.
        return s.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
    }

}
