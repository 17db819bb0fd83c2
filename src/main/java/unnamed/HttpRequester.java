/*
 * Wraps an injected HTTP client to send form and JSON POSTs, to run GETs that return text, bytes,
 * a stream copy, a Last-Modified time or a decoded bitmap, and to upload multipart files. Each
 * call first builds its own client in buildClient, starting from the injected client. That client
 * gets the RequestOptions read timeout and redirect flag, a fixed 30000 ms timeout and the
 * user-agent interceptor, plus host pins for HTTPS URLs on the HostProvider host, and on older
 * devices the TLS socket factory. Bodies are read through readBytes and readString, capped by the
 * options' maxSize. Each response is closed in a finally block or a try-with-resources.
 * IOExceptions are rethrown as HttpException.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;

/** Http Client wrapper
 *
 */
public class HttpRequester {
    /**
     * Media type for the text parts of a multipart upload, including each form parameter.
     */
    public final static MediaType TEXT_TYPE = MediaType.a("text/plain; charset=UTF-8");
    /**
     * Media type for every body sent by post, whatever the string holds.
     */
    public final static MediaType JSON_TYPE = MediaType.a("application/json; charset=UTF-8");

    /**
     * Strings handed to the certificate pinner in addPins, each registered for the HostProvider
     * host.
     */
    private final List<String> pins = Arrays.asList(
            "sha256/ZQxKF2UN6YAjZfjbwGeZ20KinMjc5DsM7NS2PrX9mTA=",
            "sha256/2r52Y1RaYrPLTU77JGn3zIxxvKcEP6dtkofatoK5vFo=",
            "sha256/c23udhFMSD6EOHNl4SrAYrP3uzzNIVZEx8mcEr+WErY="
    );


    private final HostnameVerifier hostnameVerifier = (hostname, session) -> true;

    private Context context;
    private NetworkChecker storage;
    /**
     * Base client; buildClient derives a per-request client from it for every call.
     */
    private final OkHttpClient client;

    /**
     * Lets callers inject the network checker and base client, so the defaults in the other
     * constructor can be replaced.
     */
    public HttpRequester(Context ctx, NetworkChecker storage, OkHttpClient client) {
        this.context = ctx;
        this.storage = storage;
        this.client = client;
    }

    public HttpRequester(Context ctx) {
        this(ctx, new NetworkChecker(ctx), new OkHttpClient());
    }

    /**
     * Serializes the JSON and posts it with a 300000 ms (5 minute) read timeout, the same value as
     * the builder default.
     */
    public HttpClientResponse postJson(String url, JSONObject data) throws HttpException {
        return post(url, data.toString(), 300000L);
    }

    /**
     * Returns an HttpClientResponse for any non-null response, with no r.c() check, so the caller
     * must inspect the status it carries.
     */
    public HttpClientResponse post(String url, String data, long readTimeout) throws HttpException {
        RequestOptions opts = new RequestOptions.Builder()
                .setReadTimeout(readTimeout)
                .build();

        // Parses the URL and then rebuilds it through the builder, so the request gets an HttpUrl
        // instead of a raw string.
        HttpUrl.Builder b = HttpUrl.e(url).o();

        Response r = null;
        try {
            RequestBody body = RequestBody.a(JSON_TYPE, data);
            r = executePost(b.c(), body, opts);
            onResponse(r);
            if (r != null) {
                // readString yields null for an empty body, so the response text may be null even
                // when a response exists.
                return new HttpClientResponse(r.b(), readString(r, opts));
            }
        } catch (IOException e) {
            throw new HttpException("Error during HTTP POST", e);
        } finally {
            closeResponse(r);
        }
        // Reached only when the client returned no response.
        return null;
    }

    /**
     * Sends parameters as a form body through executePost, not appended to the URL. Returns a
     * response only when r.c() is true, otherwise null.
     */
    public HttpClientResponse get(String url, Map<String, String> params) throws HttpException {
        RequestOptions opts = new RequestOptions.Builder()
                .build();

        HttpUrl.Builder b = HttpUrl.e(url).o();

        Response r = null;
        try {
            FormBody.Builder paramsBuilder = new FormBody.Builder();
            // Keys and values are URL-encoded here before going into the form, and a null value is
            // sent as an empty string.
            for (Map.Entry<String, String> p : params.entrySet()) {
                paramsBuilder.a(
                        URLEncoder.encode(p.getKey(), "UTF-8"),
                        URLEncoder.encode(p.getValue() != null ? p.getValue() : "", "UTF-8")
                );
            }
            FormBody body = paramsBuilder.a();
            r = executePost(b.c(), body, opts);
            onResponse(r);
            if (r != null && r.c()) {
                return new HttpClientResponse(r.b(), readString(r, opts));
            }
        } catch (IOException e) {
            throw new HttpException("Error during HTTP GET", e);
        } finally {
            closeResponse(r);
        }
        return null;
    }

    /**
     * Builds the client from the URL's string form, so the pinning check in buildClient sees the
     * parsed URL. Request headers reach onHeaders before the call runs.
     */
    private Response executePost(HttpUrl url, RequestBody body, RequestOptions opts) throws HttpException, IOException {
        OkHttpClient client = buildClient(url.a().toString(), opts);
        Request req = new Request.Builder().a(url).a(body).b();
        onHeaders(req.c());
        return client.a(req).a();
    }

    public String getString(String url) throws HttpException {
        return getString(url, Collections.emptyMap(), null);
    }

    /**
     * Params go through executeGet without the URLEncoder step that getBytes uses. A null options
     * value is allowed, because buildClient and readBytes both fall back to builder defaults.
     */
    public String getString(String url, Map<String, String> params, RequestOptions options) throws HttpException {
        Response r = null;
        try {
            r = executeGet(url, params, options);
            if (r != null && r.c()) {
                return readString(r, options);
            }
        } catch (IOException e) {
            throw new HttpException("Error during HTTP GET", e);
        } finally {
            closeResponse(r);
        }
        return null;
    }

    /**
     * Immutable set of request settings, made only through Builder because the constructor is
     * private.
     */
    public static class RequestOptions {
        private long readTimeout;
        private boolean followRedirects;
        private int maxSize;
        private int bufferSize;

        private RequestOptions() {
        }

        @Override
        public String toString() {
            return "Options{" +
                    "readTimeout=" + readTimeout +
                    ", followRedirects=" + followRedirects +
                    ", maxSize=" + maxSize +
                    ", bufferSize=" + bufferSize +
                    '}';
        }

        /**
         * Only readTimeout and maxSize have setters, so followRedirects always stays true and
         * bufferSize stays 2048.
         */
        public static class Builder {
            private long readTimeout = 300000L; // 5 minutes by default
            private boolean followRedirects = true;
            /**
             * Passed as the limit argument of IoUtils.copy in download and readBytes.
             */
            private int maxSize = -1;
            private int bufferSize = 2048;

            public Builder setReadTimeout(long readTimeout) {
                this.readTimeout = readTimeout;
                return this;
            }

            public Builder setMaxSize(int maxSize) {
                this.maxSize = maxSize;
                return this;
            }

            public RequestOptions build() {
                RequestOptions opts = new RequestOptions();
                opts.maxSize = maxSize;
                opts.followRedirects = followRedirects;
                opts.readTimeout = readTimeout;
                opts.bufferSize = bufferSize;
                return opts;
            }
        }
    }

    /**
     * Each key and value is URL-encoded before it joins the query, so every value must be non-null
     * or URLEncoder.encode throws. Returns null when r.c() is false.
     */
    public byte[] getBytes(String url, Map<String, String> params, RequestOptions options) throws HttpException {
        Response r = null;
        try {
            HttpUrl.Builder b = HttpUrl.e(url).o();
            for (Map.Entry<String, String> p : params.entrySet()) {
                b.b(URLEncoder.encode(p.getKey(), "UTF-8"), URLEncoder.encode(p.getValue(), "UTF-8"));
            }
            r = executeRequest(b.c(), options);
            if (r != null && r.c()) {
                return readBytes(r, options);
            }
        } catch (IOException e) {
            throw new HttpException("Error during HTTP GET", e);
        } finally {
            closeResponse(r);
        }
        return null;
    }

    /**
     * Null-safe. Checks both the response and r.f() before closing, so callers can pass a response
     * that was never set.
     */
    private void closeResponse(Response r) {
        if (r != null && r.f() != null) {
            r.f().close();
        }
    }

    public void download(String url, OutputStream outputStream) throws HttpException {
        download(url, outputStream, null);
    }

    /**
     * Copies the body straight into the caller's stream, with no buffering in memory, using the
     * options' bufferSize and maxSize. The stream is not closed here. If r.c() is false, nothing
     * is written and no exception is thrown.
     */
    public void download(String url, OutputStream outputStream, RequestOptions options) throws HttpException {
        if (options == null) {
            options = new RequestOptions.Builder().build();
        }
        Response r = null;
        try {
            r = executeGet(url, Collections.emptyMap(), options);
            if (r != null && r.c()) {
                InputStream inputStream = r.f().c();
                IoUtils.copy(inputStream, outputStream, options.bufferSize, options.maxSize);
            }
        } catch (IOException e) {
            throw new HttpException("Error during HTTP GET", e);
        } finally {
            closeResponse(r);
        }
    }

    /**
     * Never throws. Any IOException or HttpException, a missing header or an unparseable date all
     * leave the result at 0.
     */
    public Long getLastModified(String url) {
        long lastModifiedTime = 0;
        Response r = null;
        try {
            r = executeGet(url, Collections.emptyMap(), null);
            if (r != null && r.c()) {
                Headers headers = r.e();
                if (headers != null) {
                    // A header name in lower case still matches, because HTTP header names are
                    // case-insensitive.
                    lastModifiedTime = parseHttpDate(headers.a("last-modified"), 0L);
                }
            }
        } catch (IOException | HttpException e) {
        } finally {
            closeResponse(r);
        }
        return lastModifiedTime;
    }

    /**
     * Buffers the whole body in memory with the default options, returns null for an empty
     * download, and passes the decode options to BitmapFactory, which may itself return null.
     */
    public Bitmap getBitmap(String url, Rect rect, BitmapFactory.Options options) throws HttpException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        download(url, stream);
        byte[] buffer = stream.toByteArray();
        if (buffer == null || buffer.length < 1) {
            return null;
        }
        return BitmapFactory.decodeByteArray(buffer, 0, buffer.length, options);
    }

    public enum UploadType {RecordFile, ProfilePic}

    /**
     * The file part's name is params "key" when it is non-blank, otherwise fileName. Every param,
     * "key" included, is also sent as its own text part. The MIME type comes from the file name.
     * The response is returned whatever r.c() says.
     */
    public HttpClientResponse postMultipart(String url, Map<String, String> params, String fileName, File file, UploadType type) throws HttpException {
        RequestOptions options = new RequestOptions.Builder().build();
        OkHttpClient client = buildClient(url, options);
        String typeStr = FilePathResolver.getMimeTypeFromName(file.getName());
        MediaType fileType = MediaType.a(typeStr);

        String key = params.get("key");
        fileName = !StringUtils.isBlank(key) ? key : fileName;
        MultipartBody.Builder b = new MultipartBody.Builder();
        b.a(MultipartBody.e);
        for (Map.Entry<String, String> p : params.entrySet()) {
            RequestBody body = RequestBody.a(TEXT_TYPE, p.getValue());
            b.a(p.getKey(), null, body);
        }
        // Profile pictures carry an extra text part named "Content-Type" that holds the file's
        // MIME type.
        if (type == UploadType.ProfilePic) {
            b.a("Content-Type", null, RequestBody.a(TEXT_TYPE, typeStr));
        }
        b.a("file", fileName, RequestBody.a(fileType, file));
        RequestBody multipartBody = b.a();
        Request request = new Request.Builder().a(url).a(multipartBody).b();
        // Try-with-resources closes the response even when reading fails.
        try (Response r = client.a(request).a();) {
            onResponse(r);
            if (r != null) {
                String result = readString(r, options);
                return new HttpClientResponse(r.b(), result);
            }
        } catch (IOException e) {
            throw new HttpException("Error during HTTP POST", e);
        }
        return null;
    }

    /**
     * Adds each param to the query as given, with no encoding here, then hands off to
     * executeRequest.
     */
    private Response executeGet(String url, Map<String, String> params, RequestOptions options) throws HttpException, IOException {
        HttpUrl.Builder b = HttpUrl.e(url).o();
        for (Map.Entry<String, String> p : params.entrySet()) {
            b.a(p.getKey(), p.getValue());
        }
        Response response = executeRequest(b.c(), options);
        return response;
    }

    private Response executeRequest(HttpUrl url, RequestOptions options) throws HttpException, IOException {
        OkHttpClient client = buildClient(url.a().toString(), options);
        Request req = new Request.Builder().a(url).a().b();
        return client.a(req).a();
    }

    /**
     * Tries the app locale first, then Locale.US, because HTTP dates use English day and month
     * names. A new SimpleDateFormat on each call avoids sharing that non-thread-safe class.
     * Returns defVal for a blank input or when both parses fail.
     */
    private long parseHttpDate(String httpDate, long defVal) {
        Date date = null;
        if (StringUtils.isNotBlank(httpDate)) {
            try {
                date = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", getLocale()).parse(httpDate);
            } catch (ParseException e) {
                try {
                    date = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US).parse(httpDate);
                } catch (ParseException e2) {
                }
            }
        }
        return date == null ? defVal : date.getTime();
    }

    private Locale getLocale() {
        return LocaleHolder.INSTANCE.getLocale();
    }

    /**
     * Returns null for an empty body. Otherwise it decodes the bytes with the charset from
     * HttpUtils.getCharset, which falls back to UTF-8.
     */
    private String readString(Response r, RequestOptions options) throws IOException {
        byte[] buffer = readBytes(r, options);
        if (buffer == null || buffer.length < 1) {
            return null;
        }

        String charset = HttpUtils.getCharset(r);
        return new String(buffer, charset);
    }

    /**
     * Presizes the buffer to the reported content length when it is known, for example 500 gives a
     * 500-byte buffer, and to 2048 when the length is -1. The copy chunk stays at 2048 whatever
     * options.bufferSize holds. The stream is closed quietly even when the copy throws.
     */
    private byte[] readBytes(Response r, RequestOptions options) throws IOException {
        if (options == null) {
            options = new RequestOptions.Builder().build();
        }
        InputStream inputStream = null;
        try {
            inputStream = r.f().c();
            long contentLength = r.f().b();
            int initialBufferSize = contentLength == -1 ? 2048 : (int) contentLength;
            ByteArrayOutputStream stringBuffer = new ByteArrayOutputStream(initialBufferSize);
            IoUtils.copy(inputStream, stringBuffer, 2048, options.maxSize);
            byte[] buffer = stringBuffer.toByteArray();
            return buffer;
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
    }

    /**
     * Gives each request its own client, so per-call timeout and redirect settings are applied
     * without changing the base client.
     */
    private OkHttpClient buildClient(String url, RequestOptions opts) {
        if (opts == null) {
            opts = new RequestOptions.Builder().build();
        }
        final OkHttpClient.Builder b = client.y()
                .b(opts.readTimeout, TimeUnit.MILLISECONDS)
                .a(30000L, TimeUnit.MILLISECONDS)
                .a(new UserAgentInterceptor(getUserAgent()))
                .a(opts.followRedirects);
        if (url.contains(HostProvider.getInstance().getHost()) && isHttps(url)) {
            addPins(b);
        }

        // result unused
        "emulator_to_local".equals("gplayProduction");

        // Below Lollipop MR1, TLS sockets come from TlsSocketFactory, which sets their enabled
        // protocol versions.
        if (!AppHelper.isLollipopMr1OrLater()) {
            installTrustManager(b);
        }

        OkHttpClient clientWithOptions = b.a();
        return clientWithOptions;
    }

    /**
     * Registers each pin that passes isValidHost under the single HostProvider host, then sets the
     * built pinner on the client builder.
     */
    private void addPins(OkHttpClient.Builder b) {
        CertificatePinner.Builder builder = new CertificatePinner.Builder();
        for (String pin : pins) {
                if (isValidHost(pin)) {
                    builder.a(HostProvider.getInstance().getHost(), pin);
                }
        }
        b.a(builder.a());
    }

    private boolean isValidHost(String host) {
        return StringUtils.isNotBlank(host);
    }

    /**
     * Leaves the builder unchanged when no system trust manager is found or when the socket
     * factory cannot be created.
     */
    private void installTrustManager(OkHttpClient.Builder b) {
        final X509TrustManager trustManager = getSystemTrustManager();
        if (trustManager == null) {
            return;
        }
        try {
            b.a(new TlsSocketFactory(), trustManager);
        } catch (KeyManagementException | NoSuchAlgorithmException e) {
            // ignore
        }
    }

    /**
     * Initializing with a null KeyStore makes the factory use the platform's default trust store.
     * Exactly one X509TrustManager is required, otherwise null.
     */
    private X509TrustManager getSystemTrustManager() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            TrustManager[] trustManagers = tmf.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                return null;
            }
            return (X509TrustManager) trustManagers[0];
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            return null;
        }
    }

    private boolean isHttps(String url) {
        return StringUtils.isBlank(url) ? false : url.toLowerCase().startsWith("https://");
    }

    private void onHeaders(Headers headers) {
    }

    private void onResponse(Response response) {
    }

    private String getUserAgent() {
        return HttpUtils.buildUserAgent(context);
    }
}
