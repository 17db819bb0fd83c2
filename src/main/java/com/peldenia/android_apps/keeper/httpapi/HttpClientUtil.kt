/*
 * Wraps OkHttp for GET, POST, multipart upload, conditional download and Last-Modified lookups,
 * turning raw responses into HttpClientResponse, HttpClientBinaryResponse and similar result
 * types. Every request goes through buildClient, which reuses an OkHttpClient from the shared
 * OkHttpClientCache under a key made from the call's Options, or builds and stores one with a
 * user-agent interceptor. Bodies are read through readBody or readBodyString, both bounded by
 * Options.maxSize, and every path closes the response body in a finally block or a use block. Most
 * public methods turn IOException into HttpException, while malformed URLs usually yield null or a
 * sentinel result instead of an exception.
 */
package com.peldenia.android_apps.keeper.httpapi

import android.content.Context
import android.graphics.Bitmap
import android.util.Size
import com.peldenia.android_apps.keeper.utils.FileUtils
import com.peldenia.android_apps.keeper.utils.IOUtils
import com.peldenia.android_apps.keeper.utilsui.BitmapUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.URLEncoder
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

class HttpClientUtil( private val context : Context,
                      private val okHttpClientCache: OkHttpClientCache
) {

    companion object {
        private val JSON_CONTENT_TYPE = "application/json; charset=UTF-8".toMediaType()
        private val TXT_CONTENT_TYPE = "text/plain; charset=UTF-8".toMediaType()
        private val BINARY_CONTENT_TYPE = "application/octet-stream".toMediaType()

        /**
         * Used only by postBytes; it differs from a plain Builder default only in its 10 s
         * connection timeout instead of 30 s.
         */
        private val DEFAULT_OPTIONS = Options.Builder().setReadTimeout(300_000).setConnectionTimeout(10_000).build()
    }

    /**
     * Builds its own OkHttpClientCache from the context, so clients are shared only with instances
     * that end up holding the same cache.
     */
    constructor(context: Context) : this(context, OkHttpClientCacheProvider(context).getOkHttpClientCache())

    /**
     * Timeouts are in milliseconds, matching the TimeUnit.MILLISECONDS passed in buildClient;
     * bufferSize is the copy buffer for downloadToStream, and maxSize is the limit handed to
     * IOUtils.copy.
     */
    data class Options(
        val readTimeout: Long,
        val connectionTimeout: Long,
        val followRedirects: Boolean,
        val maxSize: Int,
        val bufferSize: Int
    ) {
        // Only the read timeout, connection timeout and maxSize can be changed; followRedirects
        // stays true and bufferSize stays 2048 for every built Options.
        class Builder {
            private var readTimeout: Long = 300_000L
            private var connectionTimeout: Long = 30_000L
            private var followRedirects: Boolean = true
            private var maxSize: Int = -1
            private var bufferSize: Int = 2048

            fun setReadTimeout(timeout: Long): Builder {
                this.readTimeout = timeout
                return this
            }

            fun setConnectionTimeout(timeout: Long): Builder {
                this.connectionTimeout = timeout
                return this
            }

            fun setMaxSize(size: Int): Builder {
                this.maxSize = size
                return this
            }

            fun build(): Options {
                return Options(readTimeout, connectionTimeout, followRedirects, maxSize, bufferSize)
            }
        }
    }

    /**
     * Only ProfilePic changes behaviour: postMultipart then adds an extra text part named
     * Content-Type.
     */
    enum class Type {
        RecordFile,
        ProfilePic
    }

    /**
     * Returns null rather than throwing when the URL cannot be parsed, so callers must treat null
     * as "no response". addQueryParameter percent-encodes keys and values itself.
     */
    private fun executeGetWithParams(url: String, params: Map<String, String>, options: Options?): Response? {
        val httpUrl = url.toHttpUrlOrNull() ?: return null
        val builder = httpUrl.newBuilder()
        params.forEach { (key, value ) ->
            builder.addQueryParameter(key,value)
        }
        return executeGet(builder.build(), options)
    }

    @Throws(IOException::class)
    private fun executeGet(httpUrl: okhttp3.HttpUrl, options: Options?): Response {
        val client = buildClient(options)
        val request = Request.Builder()
            .url(httpUrl)
            .get()
            .build()

        val startTime = System.currentTimeMillis()
        val response = client.newCall(request).execute()
        return response
    }

    @Throws(IOException::class)
    private fun executePost(
        httpUrl: okhttp3.HttpUrl,
        formBody: RequestBody,
        options: Options?
    ): Response {
        val client = buildClient(options)
        val request = Request.Builder()
            .url(httpUrl)
            .post(formBody)
            .build()

        // Passes the request's headers, not a response's, since no response exists yet.
        logResponseHeaders(request.headers)
        val startTime = System.currentTimeMillis()
        return client.newCall(request).execute()
    }

    private fun Response.readHeaders(): Map<String, String> {
        // OkHttp's header(name) returns the last value, so a header sent several times keeps only
        // one value in the map.
        return headers.names().associateWith { header(it) }.filter { it.value != null }.mapValues { it.value!! }
    }

    /**
     * A null options falls back to Builder defaults, so calls without options share one cached
     * client. The cache is checked first, and a new client is stored only on a miss.
     */
    private fun buildClient(options: Options?): OkHttpClient {
        val opts = options ?: Options.Builder().build()
        val key = okHttpClientCache.getCacheKey(opts)
        val client = okHttpClientCache.getCachedClient(key)
        if (client != null) return client

        val newClient = OkHttpClient.Builder()
            .readTimeout(opts.readTimeout, TimeUnit.MILLISECONDS)
            .connectTimeout(opts.connectionTimeout, TimeUnit.MILLISECONDS)
            .addInterceptor(UserAgentInterceptor(getUserAgent()))
            .followRedirects(opts.followRedirects)
            .build()

        okHttpClientCache.putClient(key, newClient)
        return newClient
    }

    private fun getUserAgent(): String {
        return HttpUtils.getUserAgent(context)
    }

    private fun logResponseHeaders(headers: Headers) {
    }

    private fun parseLastModified(input: String): Long {
        return LastModifiedDateHelper.parseLastModified(input)
    }

    /**
     * Returns null when the response has no body; otherwise copies the stream into memory, capped
     * by opts.maxSize, and closes the stream in all cases.
     */
    private fun Response.readBody(options: Options?): ByteArray? {
        val opts = options ?: Options.Builder().build()
        var inputStream: InputStream? = null
        try {
            inputStream = body?.byteStream() ?: return null
            val length = body?.contentLength() ?: 0L
            // Content length -1 means the server gave no length, so the buffer starts at 2048
            // bytes and grows; a declared length of 500 starts it at 500.
            val initialSize = if (length == -1L) 2048 else length.toInt()
            val byteArrayStream = ByteArrayOutputStream(initialSize)
            IOUtils.copy(
                inputStream,
                byteArrayStream,
                2048,
                opts.maxSize
            )
            return byteArrayStream.toByteArray()
        } finally {
            IOUtils.close(inputStream)
        }
    }

    /**
     * An empty body is reported as null, not as an empty string, so callers cannot tell "no body"
     * from "zero bytes".
     */
    private fun Response.readBodyString(options: Options?): String? {
        val bytes = readBody(options)
        return if (bytes == null || bytes.isEmpty()) null
        else {
            // The charset name comes from the response via HttpUtils, and Charset.forName throws
            // if that name is not supported.
            val charset = HttpUtils.getResponseCharset(this)
            String(bytes, Charset.forName(charset))
        }
    }

    @Throws(HttpException::class)
    fun postMultipart(
        url: String, params: Map<String, String>,
        fileParameter: String, file: File,
        uploadType: Type
    ): HttpClientResponse {
        val options = Options.Builder().build()
        val client = buildClient(options)

        // The part's media type is derived from the file name's extension, not from the file
        // contents.
        val type = FileUtils.getMimeType(file.name)
        val mediaType = type.toMediaType()

        // The file part's filename is the "key" parameter when present and not blank, else
        // fileParameter; for example params {"key" to "a.jpg"} with fileParameter "upload" sends
        // "a.jpg".
        val paramName = params.getOrDefault("key", fileParameter).let {
            if (it.isNullOrBlank()) fileParameter else it
        }
        val requestBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // Every entry, "key" included, is also sent as its own text part.
        params.forEach { (key, value) ->
            requestBodyBuilder.addFormDataPart(key, null,value.toRequestBody(TXT_CONTENT_TYPE))
        }
        if(uploadType == Type.ProfilePic){
            requestBodyBuilder.addFormDataPart("Content-Type",null,type.toRequestBody(TXT_CONTENT_TYPE))
        }
        // The file part is always named "file"; paramName only sets its filename.
        requestBodyBuilder.addFormDataPart(
            name = "file", filename = paramName, file.asRequestBody(mediaType)
        )
        val request = Request.Builder()
            .url(url)
            .post(requestBodyBuilder.build())
            .build()

        try {
            val response = client.newCall(request).execute()
            // use closes the response even when reading the body fails; a non-2xx code is still
            // returned as a normal result with the body text.
            response.use {
                val body = it.readBodyString(options)
                return HttpClientResponse(it.code, body ?: "")
            }
        } catch (ex: IOException) {
            throw HttpException("Error during HTTP POST", ex)
        }
    }

    /**
     * Returns null when nothing was written, which covers a non-2xx status and an empty body,
     * since downloadToStream writes only on success; otherwise the bitmap is decoded scaled to
     * maxSize.
     */
    fun getBitmap(url: String, options: Options, maxSize: Size): Bitmap? {
        val baos = ByteArrayOutputStream()
        downloadToStream(url, baos, options)
        val bytes = baos.toByteArray()
        if (bytes.isEmpty()) {
            return null
        }
        return BitmapUtils.decodeScaledBitmap(bytes, maxSize.width, maxSize.height)
    }

    /**
     * Uses default Options, so maxSize is -1 and the buffer is 2048 bytes.
     */
    fun download(url: String, outputStream: OutputStream){
        downloadToStream(url,outputStream)
    }

    fun downloadToStream(
        url: String,
        outputStream: OutputStream,
        options: Options? = null
    ) {
        val opts = options ?: Options.Builder().build()
        var response: Response? = null
        try {
            response = executeGetWithParams(url, emptyMap(), opts)
            // A non-success status or malformed URL writes nothing and raises no error; the caller
            // sees only an untouched stream.
            if (response != null && response.isSuccessful && response.body != null) {
                val inputStream = response.body!!.byteStream()
                IOUtils.copy(
                    inputStream,
                    outputStream,
                    opts.bufferSize,
                    opts.maxSize
                )
            }
        } catch (ex: IOException) {
            throw HttpException("Error during HTTP GET", ex)
        } finally {
            // Closing the body releases the connection; the caller's outputStream is left open.
            response?.body?.close()
        }
    }

    fun getString(url: String): String? = getStringWithParams(url)

    /**
     * Returns null for a malformed URL, a non-2xx status or an empty body; only IOException
     * becomes HttpException.
     */
    fun getStringWithParams(
        url: String,
        params: Map<String, String> = emptyMap(),
        options: Options? = null
    ): String? {
        var response: Response? = null
        return try {
            response = executeGetWithParams(url, params, options)
            if (response != null && response.isSuccessful) response.readBodyString(options) else null
        } catch (ex: IOException) {
            throw HttpException("Error during HTTP GET", ex)
        } finally {
             response?.body?.close()
        }
    }

    fun getBinary(
        url: String,
        params: Map<String, String>,
        options: Options?
    ): HttpClientBinaryResponse {
        val httpUrl = url.toHttpUrlOrNull()
        // A malformed URL is reported as status -1 with no body and no headers instead of an
        // exception.
        if (httpUrl == null) return HttpClientBinaryResponse(-1, null, emptyMap<String, String>())

        val urlBuilder = httpUrl.newBuilder()
        // Keys and values are form-encoded with URLEncoder and then added as already encoded, so
        // OkHttp does not encode them again; a space becomes "+".
        params.forEach { (key, value) ->
            urlBuilder.addEncodedQueryParameter(
                URLEncoder.encode(key, StandardCharsets.UTF_8.name()),
                URLEncoder.encode(value, StandardCharsets.UTF_8.name())
            )
        }

        var response: Response? = null
        return try {
            response = executeGet(urlBuilder.build(), options)
            val code = response.code
            // Headers are returned only for 2xx responses; other codes carry an empty map and a
            // null body.
            if (response.isSuccessful) HttpClientBinaryResponse(code, response.readBody(options), response.readHeaders())
            else HttpClientBinaryResponse(code, null, emptyMap<String, String>())
        } catch (ex: IOException) {
            throw HttpException("Error during HTTP GET", ex)
        } finally {
             response?.body?.close()
        }
    }

    /**
     * Sends at most one validator: If-None-Match when eTag is non-blank, else If-Modified-Since
     * when lastModified is non-blank, else a plain GET.
     */
    fun getIfModified(
        url: String,
        eTag: String?,
        lastModified: String?,
        options: Options?
    ): HttpClientBinaryIfModifiedResponse {
        url.toHttpUrlOrNull() ?: return HttpClientBinaryIfModifiedResponse.NoResponse

        val builder = Request.Builder().url(url).get()
        if (!eTag.isNullOrBlank())
            builder.header("If-None-Match", eTag)
        else if (!lastModified.isNullOrBlank())
            builder.header("If-Modified-Since", lastModified)

        val client = buildClient(options)
        val request = builder.build()

        val startTime = System.currentTimeMillis()
        try {
            val response = client.newCall(request).execute()
            response.use {
                val code = it.code
                return when {
                    // 304 is checked before the 2xx range, and any other code, including 3xx and
                    // errors, becomes Unknown with that code.
                    code == 304 -> HttpClientBinaryIfModifiedResponse.NotModified304
                    code in 200..299 -> HttpClientBinaryIfModifiedResponse.Success(
                        it.code, it.readBody(options), it.readHeaders()
                    )

                    else -> HttpClientBinaryIfModifiedResponse.Unknown(it.code)
                }
            }
        } catch (ex: IOException) {
            throw HttpException("Error during HTTP GET", ex)
        }
    }

    fun getLastModified(url: String): Long {
        return fetchLastModified(url)
    }

    /**
     * Returns 0 for every failure: malformed URL, non-2xx status, missing header or IOException,
     * so 0 cannot be told apart from a real epoch-zero time.
     */
    fun fetchLastModified(url: String, options: Options? = null): Long {
        var response: Response? = null
        return try {
            response = executeGetWithParams(url, emptyMap(), options)
            if(response == null || !response.isSuccessful) return 0
            // OkHttp looks header names up case-insensitively, so "Last-Modified" from the server
            // matches; the value is parsed by LastModifiedDateHelper.
            response.headers["last-modified"]?.let(::parseLastModified) ?: 0
        } catch (ex: IOException) {
            0
        } finally {
            response?.body?.close()
        }
    }

    /**
     * The status code is not checked, so an error response with a body is returned as a normal
     * HttpClientRawResponse; null means a malformed URL or no body.
     */
    fun postBytes(url: String, bytes: ByteArray): HttpClientRawResponse? {
        val httpUrl = url.toHttpUrlOrNull() ?: return null

        var response: Response? = null
        try {
            val requestBody = bytes.toRequestBody(BINARY_CONTENT_TYPE)
            response = executePost(httpUrl, requestBody, DEFAULT_OPTIONS)
            val responseBytes = response.readBody(DEFAULT_OPTIONS)
            return if (responseBytes == null) null
            else HttpClientRawResponse(response.code, responseBytes)
        } catch (ex: IOException) {
            throw HttpException("Error during HTTP POST", ex)
        } finally {
            response?.body?.close()
        }
    }

    /**
     * Like postBytes, the status is not checked; an empty body becomes "" with the server's code.
     */
    fun postJson(url: String, json: String, options: Options?): HttpClientResponse? {
        val httpUrl = url.toHttpUrlOrNull() ?: return null
        var response : Response? = null
        try {
            val requestBody = json.toRequestBody(JSON_CONTENT_TYPE)
            response = executePost(httpUrl, requestBody, options)
            val responseStr = response.readBodyString(options)
            return HttpClientResponse(response.code, responseStr ?: "")
        } catch (ex: IOException) {
            throw HttpException("Error during HTTP POST", ex)
        } finally {
            response?.body?.close()
        }
    }

    /**
     * Null values are sent as empty strings, so {"a" to null} posts a= with nothing after it.
     */
    fun postForm(url: String, params: Map<String, String?>): HttpClientResponse? {
        val options = Options.Builder().build()
        val httpUrl = url.toHttpUrlOrNull() ?: return null

        var response : Response? = null
        try {
            val body = FormBody.Builder().apply {
                params.forEach {
                    add(
                        it.key,
                        it.value ?: ""
                    )
                }
            }.build()
            response = executePost(httpUrl, body, options)
            // Unlike postJson, only 2xx responses produce a result; any other status returns null.
            if (response.isSuccessful) {
                val responseStr = response.readBodyString(options)
                return HttpClientResponse(response.code, responseStr ?: "")
            }
            return null
        } catch (ex: IOException) {
            throw HttpException("Error during HTTP GET", ex)
        } finally {
            response?.body?.close()
        }
    }

    fun postJsonObject(url: String, json: JSONObject): HttpClientResponse? {
        // 300 000 ms is also the Builder default, so this matches Options.Builder().build() in
        // every field.
        val options = Options.Builder().setReadTimeout(300_000).build()
        return postJson(url, json.toString(), options)
    }
}
