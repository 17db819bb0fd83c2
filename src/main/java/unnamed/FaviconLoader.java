/*
 * Returns a site's icon as a Bitmap for a page URL, or null when nothing can be found. It first
 * looks in an encrypted store under the app cache directory's icons folder, keyed by a value the
 * cipher derives from the URL. On a miss it tries candidate locations in order: the page's
 * "shortcut icon" link, then https and http favicon.ico on the host. The first bitmap that
 * downloads is written back encrypted. The store is opened lazily on first use and is held until
 * close() is called. The same cipher serves for deriving keys, encrypting writes and decrypting
 * reads.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.webkit.URLUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Downloads website favicons.
 */
public class FaviconLoader {

    private static final String TAG = "cdo";

    private final Context context;
    private final Encrypter imageCache;
    private final RequestExecutor httpClient;

    private cno cache;

    /**
     * The AesCipherV1 acts as the Encrypter for both cache-key derivation and the stream cipher
     * and key spec.
     */
    public FaviconLoader(Context context, AesCipherV1 cipher, RequestExecutor http) {
        super();
        this.context = context;
        this.imageCache = cipher;
        this.httpClient = http;
    }

    /**
     * IOException, URISyntaxException and HttpException all collapse into a null result; runtime
     * exceptions still propagate.
     */
    public Bitmap loadIcon(String url) {
        Bitmap result = null;

        try {
            result = fetchIcon(url);

        } catch (IOException ignore) {

        } catch (URISyntaxException e) {
        } catch (HttpException e) {
        }

        return result;
    }

    public void close() {
        if (cache != null) {
            try {
                cache.close();
            } catch (IOException e) {
                // NO-OP
            }
        }
    }

    private Bitmap fetchIcon(String url)
            throws IOException, URISyntaxException, HttpException {

        // The derived bytes are Base64-encoded URL-safe, without padding or line breaks, then
        // lowercased. The key therefore holds only lowercase letters, digits, '-' and '_'.
        String key = Base64.encodeToString(imageCache.deriveKey(url), Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE).toLowerCase();
        // Capped at 64 characters. A 32-byte derivation, for example, encodes to 43 characters and
        // is kept whole.
        key = key.substring(0, Math.min(key.length(), 64));

        // A malformed URL throws here, before the cache is read, so it yields null without
        // touching the store.
        URI uri = new URI(url);

        // check cache
        Bitmap icon = readCachedIcon(key);

        List<URI> iconLocations = new ArrayList<>();

        // Candidates are gathered only on a cache miss. On a hit the list stays empty, so the loop
        // neither downloads nor rewrites.
        if (icon == null) {
            String domain = uri.getHost();

            // A bad href only drops the page-link candidate; the favicon.ico fallbacks are still
            // tried.
            try {
                iconLocations.add(findIconLink(uri));
            } catch (URISyntaxException ignore) {
            }

            // With no host only the page link is tried. https is listed before http, so the secure
            // location wins when both serve an icon.
            if (!StringUtils.isBlank(domain)) {
                iconLocations.add(httpsFaviconUrl(domain));
                iconLocations.add(httpFaviconUrl(domain));
            }
        }

        // findIconLink returns null when the page has no usable link; those entries are removed
        // before the loop.
        iconLocations.removeAll(Collections.singleton(null));
        // The loop stops at the first successful download. An HttpException from one location just
        // moves on to the next.
        for (URI loc : iconLocations) {
            if (icon != null) {
                break;
            }

            try {
                icon = downloadBitmap(loc.toString());
            } catch (HttpException ignore) {
            }
            if (icon != null) {
                // save to cache
                writeCache(key, icon);
            }
        }

        return (icon);
    }

    private URI findIconLink(URI target) throws URISyntaxException {
        Document document = fetchDocument(target);
        if (document == null) {
            return null;
        }
        String href = extractIconHref(document);
        if (StringUtils.isBlank(href)) {
            return null;
        }

        if (URLUtil.isValidUrl(href)) {
            return new URI(href);
        }

        if (href.startsWith("//")) {
            URI uri = new URI(href);
            if (uri.getHost() == null) {
                return null;
            }
            return new URI("https://".concat(uri.getHost()).concat(uri.getPath()));
        }

        final String slash = href.startsWith("/") ? "" : "/";
        return new URI("https://".concat(target.getHost()).concat(slash + href));
    }

    /**
     * Network and argument failures give null, which findIconLink treats as no link.
     */
    private Document fetchDocument(URI uri) {
        Document doc = null;

        try {
            Connection connection = Jsoup.connect(uri.toString());
            connection.userAgent(HttpUtils.buildUserAgent(context));

            doc = connection.get();

        } catch (IOException ignore) {
        } catch (IllegalArgumentException ex) {
        }

        return doc;
    }

    private String extractIconHref(Document document) {
        if (document == null) {
            return null;
        }

        // Matches only a rel value of exactly "shortcut icon". With no match the href is blank,
        // which findIconLink treats as absent.
        Elements elements = document.head().select("link[rel=\"shortcut icon\"]");
        return elements.attr("href");
    }

    /**
     * A null result from a(key) means nothing is stored. Otherwise stream 0 is decrypted and
     * decoded, and the snapshot is closed in finally even when decoding throws.
     */
    private Bitmap readCachedIcon(String key) throws IOException {
        cno.c snapshot = null;

        try {
            snapshot = openCache().a(key);
            if (snapshot == null) {
                return null;
            }

            return decodeStream(snapshot.a(0));

        } finally {
            if (snapshot != null) {
                snapshot.close();
            }
        }
    }

    /**
     * Built on first use in the icons subfolder of the app cache directory; later calls return the
     * same instance.
     */
    private cno openCache() throws IOException {
        if (cache == null) {
            File cacheDir = context.getCacheDir();
            String cacheDirPath = cacheDir.getAbsolutePath() + "/icons";
            cacheDir = new File(cacheDirPath);
            cache = cno.a(cacheDir, 246, 1, 500000L);
        }

        return cache;
    }

    /**
     * Decrypts with the same cipher and key spec writeCache uses; data that cannot be decoded
     * gives a null bitmap.
     */
    private Bitmap decodeStream(InputStream inputStream) {
        DecryptingInputStream decryptingStream = new DecryptingInputStream(inputStream, imageCache.getCipher(), imageCache.getKeySpec());
        return BitmapFactory.decodeStream(decryptingStream);
    }

    private Bitmap downloadBitmap(String loc) throws HttpException {
        Bitmap result;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Full decoding with inScaled off keeps the downloaded pixel size, whatever the screen
        // density.
        options.inJustDecodeBounds = false;
        options.inScaled = false;

        result = httpClient.getBitmap(loc, null, options);

        return (result);
    }

    private URI httpsFaviconUrl(String domain) throws URISyntaxException {
        return new URI("https://" + domain + "/" + "favicon.ico");
    }

    private URI httpFaviconUrl(String domain) throws URISyntaxException {
        return new URI("http://" + domain + "/" + "favicon.ico");
    }

    /**
     * A null editor from b(key) means nothing is written. Stream 0 receives the bitmap as PNG
     * through the encrypting stream.
     */
    private void writeCache(String key, Bitmap icon) throws IOException {
        cno.a editor = openCache().b(key);
        if (editor == null) {
            return;
        }

        OutputStream outputStream = editor.a(0);
        EncryptingOutputStream encrStream = null;
        try {
            encrStream = new EncryptingOutputStream(outputStream, imageCache.getCipher(), imageCache.getKeySpec());

            icon.compress(Bitmap.CompressFormat.PNG, 90, encrStream);
            encrStream.flush();

        } catch (IOException ignore) {

        } finally {
            // The encrypting stream is closed before editor.a(), and failures in either step are
            // ignored.
            IoUtils.closeQuietly(encrStream);

            try {
                editor.a();
            } catch (IOException ignore) {
            }
        }
    }
}
