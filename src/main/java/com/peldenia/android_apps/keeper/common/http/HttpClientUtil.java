/*
 * Runs blocking GET and POST requests, multipart uploads and downloads over OkHttp, and returns
 * status codes with bodies as text, bytes, streams or bitmaps. Each call parses the URL and gets a
 * per-request client from getOkHttpClient, which copies the shared base client and applies an
 * Options value (timeouts, redirects, size cap). It then executes the request synchronously on the
 * calling thread, reads the body through getResponse, and releases the body in a finally block.
 * HTTPS requests to the HostProvider keeperApp host also get certificate pinning. IOExceptions are
 * wrapped in HttpException, while an unparseable URL yields null, -1 or 0 instead in every request
 * method except uploadFile.
 */
package com.peldenia.android_apps.keeper.common.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Size;

import com.peldenia.android_apps.keeper.common.api.HostProvider;
import com.peldenia.android_apps.keeper.httpapi.HttpClientBinaryResponse;
import com.peldenia.android_apps.keeper.httpapi.HttpClientRawResponse;
import com.peldenia.android_apps.keeper.httpapi.HttpClientResponse;
import com.peldenia.android_apps.keeper.httpapi.LastModifiedDateHelper;
import com.peldenia.android_apps.keeper.httpapi.UserAgentInterceptor;
import com.peldenia.android_apps.keeper.utils.FileUtils;
import com.peldenia.android_apps.keeper.utils.IOUtils;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utilsui.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.net.ssl.HostnameVerifier;

import okhttp3.CertificatePinner;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class HttpClientUtil {
    private static final String TAG = HttpClientUtil.class.getSimpleName();
    private static final String UTF_8 = "UTF-8";
    public static final MediaType JSON = MediaType.parse("application/json; charset=" + UTF_8);
    private static final MediaType TEXT_PLAIN = MediaType.parse("text/plain; charset=" + UTF_8);
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
    /**
     * Five minutes: 1000 * 60 * 5 = 300000 ms.
     */
    private static final int DEFAULT_READ_TIMEOUT_MS = 1000 * 60 * 5;
    /**
     * Thirty seconds: 1000 * 30 = 30000 ms.
     */
    private static final int DEFAULT_CONNECTION_TIMEOUT_MS = 1000 * 30;
    /**
     * Pin hashes applied only to the keeperApp host; setupCertPinning skips any blank entry.
     */
    private final List<String> pinningCerts = Arrays.asList(
        "sha256/ZQxKF2UN6YAjZfjbwGeZ20KinMjc5DsM7NS2PrX9mTA=",
        "sha256/PzQzP1/XIV5+UJU0H7ZkkuFpjZmMKWm4HOP/IFQTPKI=",
        "sha256/c23udhFMSD6EOHNl4SrAYrP3uzzNIVZEx8mcEr+WErY="
    );
    private final Context context;
    /**
     * Base client that is never used directly; getOkHttpClient calls newBuilder on it for each
     * request, so derived clients share its connection pool and dispatcher.
     */
    private final OkHttpClient client;
    private final HostnameVerifier emulatorHostnameVerifier = (hostname, session) -> true;

    /**
     * Both arguments must be non-null; context is used only to build the User-Agent string.
     */
    public HttpClientUtil(Context context, OkHttpClient client) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(client);
        this.context = context;
        this.client = client;
    }

    /**
     * Injection entry point, which gives every instance its own default OkHttpClient as the base.
     */
    @Inject
    public HttpClientUtil(Context context) {
        this(context, new OkHttpClient());
    }

    /**
     * Sends raw bytes as application/octet-stream with a 5-minute read timeout and a 10-second
     * connect timeout. Any status code, including errors, comes back with its body bytes. Null is
     * returned only for an unparseable URL or a response with no body.
     */
    public HttpClientRawResponse post(String url, byte[] payload) throws HttpException {
        Objects.requireNonNull(url);
        Objects.requireNonNull(payload);
        Options options = new Options.Builder().readTimeout(DEFAULT_READ_TIMEOUT_MS)
                .connectionTimeout(10 * 1000) //10 seconds
                .build();
        HttpUrl httpUrl = HttpUrl.parse(url);

        if (httpUrl == null) {
            return null;
        }
        HttpUrl.Builder httpUrlBuilder = httpUrl.newBuilder();
        Response response = null;
        try {
            RequestBody requestBody = RequestBody.create(payload, OCTET_STREAM);
            response = executePostRequest(httpUrlBuilder.build(), requestBody, options);
            log(response);
            // Buffers the whole body in memory, bounded only by options.maxSize, which is -1 here.
            byte[] responseBody = getResponse(response, options);
            if (responseBody == null) {
                return null;
            }
            return new HttpClientRawResponse(response.code(), responseBody);
        } catch (IOException e) {
            throw new HttpException("Error during HTTP POST", e);
        } finally {
            close(response);
        }
    }

    /**
     * Serializes the JSON and delegates to the String overload, keeping the default 30-second
     * connect timeout.
     */
    public HttpClientResponse post(String url, JSONObject jsonPayload) throws HttpException {
        Objects.requireNonNull(url);
        Objects.requireNonNull(jsonPayload);
        Options options = new Options.Builder().readTimeout(DEFAULT_READ_TIMEOUT_MS).build();
        return post(url, jsonPayload.toString(), options);
    }

    /**
     * Returns the status code and body text for any status, with "" when the body is empty or
     * absent. Options may be null, because getOkHttpClient and getResponse both fall back to
     * defaults.
     */
    public HttpClientResponse post(String url, String payload, Options options)
            throws HttpException {
        Objects.requireNonNull(url);
        Objects.requireNonNull(payload);
        HttpUrl httpUrl = HttpUrl.parse(url);
        Response response = null;
        if (httpUrl == null) {
            return null;
        }
        HttpUrl.Builder httpUrlBuilder = httpUrl.newBuilder();
        try {
            RequestBody body = RequestBody.create(payload, JSON);
            response = executePostRequest(httpUrlBuilder.build(), body, options);
            log(response);
            String resp = responseToString(response, options);
            return new HttpClientResponse(response.code(), resp != null ? resp : "");
        } catch (IOException e) {
            throw new HttpException("Error during HTTP POST", e);
        } finally {
            close(response);
        }
    }

    /**
     * Unlike the other post overloads, a non-2xx status returns null rather than a response
     * carrying its code.
     */
    public HttpClientResponse post(String url, Map<String, String> postParameters)
            throws HttpException {
        Objects.requireNonNull(url);
        Objects.requireNonNull(postParameters);
        Options options = new Options.Builder().build();
        HttpUrl httpUrl = HttpUrl.parse(url);
        Response response = null;

        if (httpUrl == null) {
            return null;
        }
        HttpUrl.Builder httpUrlBuilder = httpUrl.newBuilder();
        try {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : postParameters.entrySet()) {
                // Keys and values are URL-encoded here and then added with addEncoded, so FormBody
                // does not encode them again; for example "a b" is sent as "a+b", and a null value
                // is sent as an empty string.
                builder.addEncoded(
                        URLEncoder.encode(entry.getKey(), UTF_8),
                        URLEncoder.encode(entry.getValue() != null ? entry.getValue() : "", UTF_8)
                );
            }
            response = executePostRequest(httpUrlBuilder.build(), builder.build(), options);
            log(response);
            if (response.isSuccessful()) {
                String resp = responseToString(response, options);
                return new HttpClientResponse(response.code(), resp != null ? resp : "");
            }
            return null;
        } catch (IOException e) {
            throw new HttpException("Error during HTTP GET", e);
        } finally {
            close(response);
        }
    }

    /**
     * Executes synchronously and hands back an open Response, so the caller must close its body
     * through close().
     */
    private Response executePostRequest(HttpUrl url, RequestBody body, Options options)
            throws IOException {
        Objects.requireNonNull(url);
        Objects.requireNonNull(body);
        OkHttpClient client = getOkHttpClient(url.url().toString(), options);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        logHeaders(request.headers());
        return client.newCall(request).execute();
    }

    public String get(String url) throws HttpException {
        Objects.requireNonNull(url);
        return get(url, Collections.emptyMap(), null);
    }

    public String get(String url, Map<String, String> params) throws HttpException {
        Objects.requireNonNull(url);
        Objects.requireNonNull(params);
        return get(url, params, null);
    }

    /**
     * Returns body text only for a 2xx status. It returns null for an unparseable URL, a non-2xx
     * status or an empty body. Query parameters are encoded by OkHttp's addQueryParameter.
     */
    public String get(String url, Map<String, String> params, Options options)
            throws HttpException {
        Objects.requireNonNull(url);
        Objects.requireNonNull(params);
        Response response = null;
        try {
            response = executeGetRequest(url, params, options);
            if (response != null && response.isSuccessful()) {
                return responseToString(response, options);
            }
            return null;
        } catch (IOException e) {
            throw new HttpException("Error during HTTP GET", e);
        } finally {
            close(response);
        }
    }

    /**
     * Returns -1 with a null body for an unparseable URL. A non-2xx status gives its code with a
     * null body and no headers, and only a 2xx status carries the body bytes and the flattened
     * headers.
     */
    public HttpClientBinaryResponse getBinary(String url, Map<String, String> params,
                                              Options options) throws HttpException {
        Objects.requireNonNull(url);
        Objects.requireNonNull(params);
        Response response = null;
        try {
            HttpUrl httpUrl = HttpUrl.parse(url);

            if (httpUrl == null) {
                return new HttpClientBinaryResponse(-1, null, Collections.emptyMap());
            }

            HttpUrl.Builder httpUrlBuilder = httpUrl.newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Keys and values are pre-encoded with URLEncoder and added as already-encoded, so
                // OkHttp leaves them unchanged.
                httpUrlBuilder.addEncodedQueryParameter(
                        URLEncoder.encode(entry.getKey(), UTF_8),
                        URLEncoder.encode(entry.getValue(), UTF_8)
                );
            }

            response = executeGetRequest(httpUrlBuilder.build(), options);
            int responseCode = response.code();
            if (response.isSuccessful()) {
                byte[] responseBody = getResponse(response, options);
                Map<String, String> headers = getHeaders(response);
                return new HttpClientBinaryResponse(responseCode, responseBody, headers);
            } else {
                return new HttpClientBinaryResponse(responseCode, null, Collections.emptyMap());
            }
        } catch (IOException e) {
            throw new HttpException("Error during HTTP GET", e);
        } finally {
            close(response);
        }
    }

    /**
     * Flattens the headers to one value per name; Response.header returns the last value when a
     * name repeats. The HashMap keys keep the case returned by names(), so lookups are
     * case-sensitive.
     */
    private Map<String, String> getHeaders(Response response) {
        Map<String, String> headers = new HashMap<>();
        Set<String> headerNames = response.headers().names();
        for(String name : headerNames) {
            String headerValue = response.header(name);
            if (headerValue != null)
                headers.put(name, headerValue);
        }
        return headers;
    }

    /**
     * Closing the body releases the underlying connection. The method is a no-op for a null
     * response or a missing body, so it can run in every finally block.
     */
    private void close(Response response) {
        if (response == null) {
            return;
        }
        ResponseBody body = response.body();
        if (body == null) {
            return;
        }
        body.close();
    }

    public void downloadFileToStream(String url, OutputStream out) throws HttpException {
        Objects.requireNonNull(url);
        Objects.requireNonNull(out);
        downloadFileToStream(url, out, null);
    }

    /**
     * Streams the body into out in bufferSize chunks, passing options.maxSize to IOUtils.copy as
     * its limit. An unparseable URL or a non-2xx status writes nothing and raises no error.
     */
    public void downloadFileToStream(String url, OutputStream out, Options options)
            throws HttpException {
        Objects.requireNonNull(url);
        Objects.requireNonNull(out);
        if (options == null) {
            options = new Options.Builder().build();
        }
        Response response = null;
        try {
            response = executeGetRequest(url, Collections.emptyMap(), options);
            if (response != null && response.isSuccessful()) {
                ResponseBody body = response.body();
                if (body != null) {
                    IOUtils.copy(body.byteStream(), out, options.bufferSize, options.maxSize);
                }
            }
        } catch (IOException e) {
            throw new HttpException("Error during HTTP GET", e);
        } finally {
            close(response);
        }
    }

    /**
     * Buffers the entire download in memory and then decodes it downsampled toward maxSize. It
     * returns null when nothing was written, which covers an unparseable URL, a non-2xx status and
     * an empty body.
     */
    public Bitmap downloadBitmap(String url, Options options, Size maxSize) throws HttpException {
        Objects.requireNonNull(url);
        Objects.requireNonNull(options);
        Objects.requireNonNull(maxSize);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        downloadFileToStream(url, out, options);
        byte[] output = out.toByteArray();
        if (output.length > 0) {
            return BitmapUtils.decodeSampledBitmapFromBytes(output, maxSize.getWidth(), maxSize.getHeight());
        }
        return null;
    }

    /**
     * Issues a full GET, not a HEAD, and parses the Last-Modified header. It returns 0 for an
     * IOException, an unparseable URL or a non-2xx status; on success it returns whatever
     * LastModifiedDateHelper gives for the header, including when the header is absent.
     */
    public Long getHttpLastModified(String url) {
        Objects.requireNonNull(url);
        Response response = null;
        try {
            response = executeGetRequest(url, Collections.emptyMap(), null);
            if (response != null && response.isSuccessful()) {
                Headers headers = response.headers();
                return parseAsDate(headers.get("last-modified"));
            }
        } catch (IOException e) {
            // Supress error
        } finally {
            close(response);
        }
        return 0L;
    }

    /**
     * Selects whether uploadFile adds an extra Content-Type form field ahead of the file part.
     */
    public enum Type {RecordFile, ProfilePic}

    /**
     * Builds a multipart form in three steps: one text/plain part per parameter in map iteration
     * order, then a Content-Type field for ProfilePic, then the file part named "file" last.
     * fileParam is used only as the fallback filename when the "key" parameter is blank. Any
     * status returns its code and body text, and try-with-resources closes the response.
     */
    public HttpClientResponse uploadFile(String url,
                                         Map<String, String> postParameters,
                                         String fileParam,
                                         File file,
                                         Type uploadType) throws HttpException {
        Objects.requireNonNull(url);
        Objects.requireNonNull(postParameters);
        Objects.requireNonNull(fileParam);
        Objects.requireNonNull(file);
        Objects.requireNonNull(uploadType);
        Options options = new Options.Builder().build();
        OkHttpClient client = getOkHttpClient(url, options);
        // The MIME type is guessed from the file name's extension by FileUtils and is used both as
        // the file part's media type and as the ProfilePic form field.
        String mimeType = FileUtils.getMimeType(file.getName());
        MediaType mediaType = MediaType.parse(mimeType);
        String fileName = postParameters.get("key");
        if (StringUtil.isBlank(fileName)) {
            fileName = fileParam;
        }
        MultipartBody.Builder multiPartBuilder = new MultipartBody.Builder();
        multiPartBuilder.setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : postParameters.entrySet()) {
            RequestBody value = RequestBody.create(param.getValue(), TEXT_PLAIN);
            multiPartBuilder.addFormDataPart(param.getKey(), null, value);
        }
        if (uploadType == Type.ProfilePic) {
            multiPartBuilder.addFormDataPart(
                    "Content-Type",
                    null,
                    RequestBody.create(mimeType, TEXT_PLAIN)
            );
        }
        multiPartBuilder.addFormDataPart(
                "file",
                fileName,
                RequestBody.create(file, mediaType)
        );
        Request request = new Request.Builder()
                .url(url)
                .post(multiPartBuilder.build())
                .build();
        try (Response response = client.newCall(request).execute()) {
            log(response);
            String resp = responseToString(response, options);
            return new HttpClientResponse(response.code(), resp != null ? resp : "");
        } catch (IOException e) {
            throw new HttpException("Error during HTTP POST", e);
        }
    }

    /**
     * Returns null when the URL cannot be parsed, so every caller checks for null before using the
     * response.
     */
    private Response executeGetRequest(String url, Map<String, String> params, Options options)
            throws IOException {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return null;
        }
        HttpUrl.Builder httpUrlBuilder = httpUrl.newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return executeGetRequest(httpUrlBuilder.build(), options);
    }

    /**
     * Runs synchronously on the calling thread with a client configured for this URL; the caller
     * owns and must close the Response.
     */
    private Response executeGetRequest(HttpUrl url, Options options) throws IOException {
        OkHttpClient client = getOkHttpClient(url.url().toString(), options);
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        return client.newCall(request).execute();
    }

    private long parseAsDate(String value) {
        return LastModifiedDateHelper.parseLastModified(value);
    }

    /**
     * Decodes the body with the charset chosen by HttpUtils.getCharset. An empty body gives null
     * rather than "", so the post methods substitute "" themselves.
     */
    private String responseToString(Response response, Options options) throws IOException {
        byte[] statusResponse = getResponse(response, options);
        if (statusResponse != null && statusResponse.length >= 1) {
            String charset = HttpUtils.getCharset(response);
            return new String(statusResponse, charset);
        }
        return null;
    }

    /**
     * Reads the entire body into a byte array in 2048-byte chunks, passing options.maxSize to
     * IOUtils.copy as its limit. The bufferSize option is not used here. The input stream is
     * closed in finally even if the copy fails.
     */
    private byte[] getResponse(Response response, Options options) throws IOException {
        if (options == null) {
            options = new Options.Builder().build();
        }
        InputStream in = null;
        try {
            ResponseBody body = response.body();
            if (body == null) {
                return null;
            }
            in = body.byteStream();
            long dataLengthKnown = body.contentLength();
            // Pre-sizes the buffer from Content-Length when the server sends it, for example 10000
            // bytes gives a 10000-byte buffer; an unknown length (-1) starts at 2048 bytes.
            int length = dataLengthKnown == -1 ? 2048 : (int) dataLengthKnown;
            ByteArrayOutputStream out = new ByteArrayOutputStream(length);
            IOUtils.copy(in, out, 2048, options.maxSize);
            return out.toByteArray();
        } finally {
            IOUtils.close(in);
        }
    }

    /**
     * Derives a client for one request from the base client, applying the Options timeouts and
     * redirect flag and adding a network interceptor that sets the User-Agent. Null options fall
     * back to the Builder defaults.
     */
    private OkHttpClient getOkHttpClient(String url, Options options) {
        if (options == null) {
            options = new Options.Builder().build();
        }
        OkHttpClient.Builder builder = this.client.newBuilder()
                .readTimeout(options.readTimeout, TimeUnit.MILLISECONDS)
                .connectTimeout(options.connectionTimeout, TimeUnit.MILLISECONDS)
                .addNetworkInterceptor(new UserAgentInterceptor(getUserAgent()))
                .followRedirects(options.followRedirects);
        if (url.contains(HostProvider.get().keeperApp()) && isHttps(url)) {
            setupCertPinning(builder);
        }
        return builder.build();
    }

    /**
     * Pins every non-blank hash to the host of the keeperApp URL. keeperApp() must therefore be a
     * full URL, because HttpUrl.get throws IllegalArgumentException on anything else.
     */
    private void setupCertPinning(OkHttpClient.Builder builder) {
        CertificatePinner.Builder certPinner = new CertificatePinner.Builder();
        for (String cert : pinningCerts) {
            if (isCertDefined(cert)) {
                certPinner.add(HttpUrl.get(HostProvider.get().keeperApp()).host(), cert);
            }
        }
        CertificatePinner pinner = certPinner.build();
        builder.certificatePinner(pinner);
    }

    private boolean isCertDefined(String cert) {
        return StringUtil.notBlank(cert);
    }

    private boolean isHttps(String url) {
        if (StringUtil.isBlank(url)) {
            return false;
        }
        String lowerCaseUrl = url.toLowerCase();
        return lowerCaseUrl.startsWith("https://");
    }

    private void log(Response response) {
    }

    private void logHeaders(Headers headers) {
    }

    private String getUserAgent() {
        return HttpUtils.getAPIUserAgent(context);
    }

    /**
     * Holds per-request settings that are set only through Builder and read directly by the outer
     * class.
     */
    public static class Options {
        private long readTimeout;
        private boolean followRedirects;
        /**
         * Passed unchanged to IOUtils.copy as its size limit; -1 is the default.
         */
        private int maxSize;
        /**
         * Used only by downloadFileToStream; getResponse always copies with 2048-byte chunks.
         */
        private int bufferSize;
        private long connectionTimeout;

        private Options() { }

        /**
         * Defaults are a 5-minute read timeout, a 30-second connect timeout, redirects followed, a
         * 2048-byte buffer and a maxSize of -1. Builder has no setters for followRedirects or
         * bufferSize, so those two always keep their defaults.
         */
        public static class Builder {
            private long readTimeout = DEFAULT_READ_TIMEOUT_MS;
            private boolean followRedirects = true;
            private int maxSize = -1;
            private int bufferSize = 2048;
            private long connectionTimeout = DEFAULT_CONNECTION_TIMEOUT_MS;

            public Builder readTimeout(long readTimeout) {
                this.readTimeout = readTimeout;
                return this;
            }

            public Builder maxSize(int maxSize) {
                this.maxSize = maxSize;
                return this;
            }

            public Builder connectionTimeout(long connectionTimeout) {
                this.connectionTimeout = connectionTimeout;
                return this;
            }

            /**
             * Creates a new Options on each call, so one Builder can produce several independent
             * instances.
             */
            public Options build() {
                Options options = new Options();
                options.maxSize = maxSize;
                options.followRedirects = followRedirects;
                options.readTimeout = readTimeout;
                options.bufferSize = bufferSize;
                options.connectionTimeout = connectionTimeout;
                return options;
            }
        }

        @Override
        public String toString() {
            return "Options{" +
                    "readTimeout=" + readTimeout +
                    ", followRedirects=" + followRedirects +
                    ", maxSize=" + maxSize +
                    ", bufferSize=" + bufferSize +
                    ", connectionTimeout=" + connectionTimeout +
                    '}';
        }
    }
}
