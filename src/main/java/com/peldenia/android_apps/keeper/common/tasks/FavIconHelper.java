package com.peldenia.android_apps.keeper.common.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.webkit.URLUtil;

import com.peldenia.android_apps.keeper.common.http.HttpClientUtil;
import com.peldenia.android_apps.keeper.common.http.HttpException;
import com.peldenia.android_apps.keeper.common.http.HttpUtils;
import com.peldenia.android_apps.keeper.common.util.HashUtil;
import com.peldenia.android_apps.keeper.common.util.IOUtils;
import com.peldenia.android_apps.keeper.common.util.StringUtil;
import com.peldenia.android_apps.keeper.common.util.encryption.Encrypter;
import com.peldenia.android_apps.keeper.common.util.encryption.KeeperCipherInputStream;
import com.peldenia.android_apps.keeper.common.util.encryption.KeeperCipherOutputStream;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class FavIconHelper {

    private static final String TAG = "FavIconHelper";
    private static final String HTTPS_URL_PREFIX = "https://";

    /**
     * Applies to the connection phase of each favicon download.
     */
    private static final long FAVICON_HTTP_CONNECT_TIMEOUT_MILLIS = 5000;
    private static final int VALUES_PER_ENTRY = 1;
    /**
     * Passed to DiskLruCache as its maximum size, which bounds the total bytes of all entries
     * together; least recently used entries are evicted past it.
     */
    private static final int MAX_VALUE_BYTES = 500000; // 500 KB
    private static final int CACHE_APP_VERSION = 616;

    private final Context context;
    private final Encrypter encrypter;
    private final HttpClientUtil httpClient;
    /**
     * Opened lazily by getCache and reused across calls; clearCache sets it back to null so the
     * next access reopens the directory.
     */
    private DiskLruCache cache;

    public FavIconHelper(final Context context, final Encrypter encrypter, final HttpClientUtil httpClient) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(encrypter);
        Objects.requireNonNull(httpClient);
        this.context = context;
        this.encrypter = encrypter;
        this.httpClient = httpClient;
    }

    /**
     * Every checked failure (bad URI, I/O, HTTP) is swallowed here, so callers get null both when
     * no icon exists and on errors; iconWebPath must be non-null, since hashing it is not covered
     * by this catch.
     */
    public Bitmap getFavIcon(String iconWebPath) {
        Bitmap retrievedIcon = null;
        try {
            retrievedIcon = retrieveIcon(iconWebPath);
        } catch (IOException | URISyntaxException | HttpException ignored) {
        }

        return retrievedIcon;
    }

    /**
     * Errors while closing are ignored, and nothing happens if the cache was never opened.
     */
    public void close() {
        if (cache != null) {
            try {
                cache.close();
            } catch (IOException ignored) {
            }
        }
    }

    private Bitmap retrieveIcon(String iconWebPath) throws IOException, URISyntaxException, HttpException {
        // The key comes from the full path, so two paths on the same host get separate entries.
        String iconKey = createCacheKey(iconWebPath);

        // Parsed before the cache lookup, so a malformed path throws URISyntaxException without
        // touching the cache.
        URI iconWebPathUri = new URI(iconWebPath);


        Bitmap bitmap = checkCache(iconKey);
        List<URI> candidateUris = new ArrayList<>();
        // Candidates are built only on a miss; on a hit the list stays empty and the loop below
        // does nothing.
        if (bitmap == null) {
            String host = iconWebPathUri.getHost();
            try {
                // A failure building the page-declared URI drops only that candidate and keeps the
                // host fallback.
                candidateUris.add(getFavIconWebPath(iconWebPathUri));
            } catch (URISyntaxException ignored) {
            }
            // A URI without a host, such as a relative path, gets no /favicon.ico fallback.
            if (!StringUtil.isBlank(host)) {
                candidateUris.add(getBasicHttpsFaviconUrl(host));
            }
        }

        // getFavIconWebPath returns null when the page offers no usable icon link; removing nulls
        // keeps toString in the loop from failing.
        candidateUris.removeAll(Collections.singleton(null));

        // The page-declared icon is tried first and the root favicon second, and the loop ends at
        // the first non-null bitmap; an HttpException from a download is not caught here and ends
        // the whole lookup.
        for (Iterator<URI> iterator = candidateUris.iterator(); bitmap == null && iterator.hasNext();) {
            bitmap = downloadFavicon(iterator.next().toString());
            if (bitmap != null) {
                // Only icons that decoded successfully are written to the cache.
                cacheIcon(iconKey, bitmap);
            }
        }

        return bitmap;
    }

    private String createCacheKey(String webPath) {
        // A SHA-256 digest is 32 bytes, which URL-safe Base64 without padding or line breaks turns
        // into 43 characters of letters, digits, '-' and '_'.
        final String bs64Sha = Base64.encodeToString(HashUtil.hashSha256(webPath.getBytes(StandardCharsets.UTF_8)), Base64.NO_PADDING | Base64.URL_SAFE | Base64.NO_WRAP);
        // Lowercasing leaves the key made only of lowercase letters, digits, '-' and '_'.
        final String lowerCased = bs64Sha.toLowerCase(Locale.ROOT);
        // limit the key to at most 64 characters
        final String limited = lowerCased.substring(0, Math.min(lowerCased.length(), 64));
        // With a 43-character encoding, the 64-character cap leaves every key unchanged.
        return limited;
    }

    /**
     * Returns null when the page can't be fetched or has no icon link; otherwise it turns the link
     * into an absolute https URI in one of three ways.
     */
    private URI getFavIconWebPath(URI uri) throws URISyntaxException {
        URI faviconUri = null;
        Document doc = getDocument(uri);
        if (doc != null) {
            String favIconPath = getFavIconPath(doc);
            if (!StringUtil.isBlank(favIconPath)) {
                // A complete URL that URLUtil accepts is used as it stands.
                if (URLUtil.isValidUrl(favIconPath)) {
                    faviconUri = new URI(favIconPath);
                } else if (favIconPath.startsWith("//")) {
                    // A protocol-relative link; without a host it yields no candidate.
                    URI relativeUri = new URI(favIconPath);

                    if (relativeUri.getHost() != null) {
                        faviconUri = new URI(HTTPS_URL_PREFIX.concat(relativeUri.getHost()).concat(relativeUri.getPath()));
                    }

                } else {
                    faviconUri = new URI(HTTPS_URL_PREFIX.concat(uri.getHost()).concat(favIconPath.startsWith("/") ? favIconPath : "/".concat(favIconPath)));
                }
            }
        }

        return faviconUri;
    }

    private Document getDocument(URI uri) {
        try {
            // Downloads and parses the page with the app's API user agent; IOException and
            // IllegalArgumentException both yield null, so the caller skips the page-declared
            // candidate.
            return Jsoup.connect(uri.toString()).userAgent(HttpUtils.getAPIUserAgent(context)).get();
        } catch (IOException | IllegalArgumentException ignored) {
            return null;
        }
    }

    private String getFavIconPath(Document doc) {
        if (doc == null) {
            return null;
        }

        // Matches only a link whose rel is exactly "shortcut icon"; Jsoup's attr gives the first
        // match's href, or an empty string when none matches, which the caller treats as blank.
        return doc.head().select("link[rel=\"shortcut icon\"]").attr("href");
    }

    /**
     * Returns null on a miss and also when the stored bytes fail to decode as an image.
     */
    private Bitmap checkCache(String key) throws IOException {
        DiskLruCache.Snapshot snapshot = null;
        Bitmap result = null;
        try {
            snapshot = getCache().get(key);

            if (snapshot == null) {
                return null;
            }

            // Decoding finishes before finally closes the snapshot, since the bitmap is read
            // straight from the snapshot's stream.
            result = decryptStream(snapshot.getInputStream(0));
        } finally {
            if (snapshot != null) {
                snapshot.close();
            }
        }

        return result;
    }

    private DiskLruCache getCache() throws IOException {
        if (cache == null) {
            // Entries live in an "icons" folder under the app's cache directory.
            final String cacheDir = context.getCacheDir().getAbsolutePath() + "/icons";
            // One value per entry, which reads and writes both address as index 0.
            cache = DiskLruCache.open(new File(cacheDir), CACHE_APP_VERSION, VALUES_PER_ENTRY, MAX_VALUE_BYTES);
        }
        return cache;
    }

    void clearCache() {
        try {
            // delete closes the cache and removes its directory; resetting the field makes the
            // next getCache open a new, empty one.
            getCache().delete();
            cache = null;
        } catch (IOException ignored) {
        }
    }

    private Bitmap decryptStream(InputStream in) {
        // Decrypts with the Encrypter's cipher and key; BitmapFactory returns null when the
        // decrypted bytes are not an image.
        KeeperCipherInputStream decryptedStream = new KeeperCipherInputStream(in, encrypter.getDecryptCipher(), encrypter.getSecretKeySpec());
        return BitmapFactory.decodeStream(decryptedStream);
    }

    private Bitmap downloadFavicon(String url) throws HttpException {
        HttpClientUtil.Options options = new HttpClientUtil.Options.Builder()
                .connectionTimeout(FAVICON_HTTP_CONNECT_TIMEOUT_MILLIS).build();
        // The whole response is buffered in memory before it is decoded.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        httpClient.downloadFileToStream(url, baos, options);
        return decodeAsBitmap(baos);
    }

    private Bitmap decodeAsBitmap(ByteArrayOutputStream inputStream) {
        byte[] data = inputStream.toByteArray();

        // An empty body yields null, so the caller moves on to the next candidate.
        if (data == null || data.length < 1) {
            return null;
        }

        // create options to decode the bitmap
        final BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false; // we want to actually decode the image
        opts.inScaled = false;            // we do not want the image scaled

        // and actually do the decoding
        return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
    }

    private URI getBasicHttpsFaviconUrl(String host) throws URISyntaxException {
        return new URI(HTTPS_URL_PREFIX.concat(host).concat("/").concat("favicon.ico"));
    }

    private void cacheIcon(String key, Bitmap bitmapIcon) throws IOException {
        // edit returns null while another edit of the same key is open; the icon is then simply
        // not cached.
        final DiskLruCache.Editor editor = getCache().edit(key);
        if (editor == null) {
            return;
        }

        final OutputStream rawOut = editor.newOutputStream(0);
        OutputStream out = null;
        boolean written = false;
        try {
            out = new KeeperCipherOutputStream(rawOut, encrypter.getDecryptCipher(), encrypter.getSecretKeySpec());
            // PNG is lossless, so the quality value 90 does not change the output.
            final boolean compressed = bitmapIcon.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            // Stays false if compress fails or flush throws, which makes the entry be aborted
            // below.
            written = compressed;
        } catch (IOException e) {
            // nothing to do
        } finally {
            // The cipher stream is closed before the entry is committed, so every written byte
            // reaches the entry file first; abort discards a partial write so no broken icon
            // becomes readable.
            IOUtils.close(out);
            try {
                if (written) {
                    editor.commit();
                } else {
                    editor.abort();
                }
            } catch (IOException e) {
            }
        }
    }
}
