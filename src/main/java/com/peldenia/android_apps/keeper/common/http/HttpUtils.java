/*
 * Static helpers for HTTP work that keep no state. They split a URI's raw query into decoded
 * name/value pairs, pick a response charset with a UTF-8 fallback, clear WebView cookies and build
 * the API user-agent string. Both user-agent paths go through one formatter, so the fallback
 * string and the real one share the same layout.
 */
package com.peldenia.android_apps.keeper.common.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.webkit.CookieManager;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import com.peldenia.android_apps.keeper.httpapi.NameValuePair;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpUtils {

    private static final String TAG = "HttpUtils";

    private static final char QP_SEP_A = '&';
    private static final char QP_SEP_S = ';';
    private static final char[] QP_SEPS = { QP_SEP_A, QP_SEP_S };
    /**
     * Builds the regex character class "[&;]", so the query splits on either separator.
     */
    private static final String QP_SEP_PATTERN = "[" + new String(QP_SEPS) + "]";
    /**
     * Positional fields: 1 is the version name, 2 is the version code (an int, because of %d) and
     * 3 is the http.agent property.
     */
    private static final String HttpUserAgentFormat = "Peldenia Keeper for Android 1.0 (%1$s/%2$d) %3$s";

    private HttpUtils() {
    }

    /**
     * Returns pairs in query order, and a null or empty query gives an immutable empty list.
     * Example: the raw query "a=1;b&c=x%20y" gives (a,"1"), (b,null) and (c,"x y"). Only the first
     * '=' splits a token, so "k=a=b" has the value "a=b".
     */
    public static List<NameValuePair> parse(final URI uri, final String charset) {
        // The raw form is used so that an encoded '&' or ';' inside a value is not taken as a
        // separator; each part is decoded only after splitting.
        final String query = uri.getRawQuery();
        if (query != null && query.length() >= 1) {
            final List<NameValuePair> list = new ArrayList<>();
            final Scanner scanner = new Scanner(query);
            scanner.useDelimiter(QP_SEP_PATTERN);
            while (scanner.hasNext()) {
                final String token = scanner.next();
                final int i = token.indexOf('=');
                final String name;
                final String value;
                if (i != -1) {
                    name = urlDecode(token.substring(0, i).trim(), charset);
                    value = urlDecode(token.substring(i + 1).trim(), charset);
                } else {
                    name = urlDecode(token.trim(), charset);
                    // A token with no '=' is kept as a bare name with a null value, not an empty
                    // string.
                    value = null;
                }
                list.add(new NameValuePair(name, value));
            }
            return list;
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * URLDecoder also turns '+' into a space. An unknown charset name yields null instead of
     * throwing, so a pair may carry a null name or value.
     */
    private static String urlDecode(String s, String charset) {
        if (s == null) {
            return null;
        } else {
            try {
                return URLDecoder.decode(s, charset);
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        }
    }

    public static void clearWebViewCookies() {
        clearCookies();
    }

    private static void clearCookies() {
        // Removal is asynchronous and the callback ignores its result, so cookies may still exist
        // when this returns.
        CookieManager.getInstance().removeAllCookies(
                b -> {}
        );
    }

    /**
     * Walks response, body, content type and charset parameter, returning "UTF-8" as soon as any
     * is missing; "text/html; charset=ISO-8859-1" gives "ISO-8859-1".
     */
    public static String getCharset(final Response response) {
        final String defaultCharset = StandardCharsets.UTF_8.name();

        if (response == null) {
            return defaultCharset;
        }

        final ResponseBody body = response.body();
        if (body == null) {
            return defaultCharset;
        }

        final MediaType contentType = body.contentType();
        if (contentType == null) {
            return defaultCharset;
        }

        final Charset contentCharset = contentType.charset();
        if (contentCharset == null) {
            return defaultCharset;
        }

        return contentCharset.name();
    }

    /**
     * Return a String for API user-agent models.
     *
     * @return String of "Peldenia Keeper for Android 1.0 (versionName/versionCode) {http.agent}"
     */
    @SuppressWarnings("unused")
    public static String getAPIUserAgent(Context context) {
        // Falls back to "?" and -1 when there is no context or package manager, or when the
        // package lookup fails.
        try {
            if ( context == null || context.getPackageManager() == null) {
                return getDefaultApiUserAgent();
            } else {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                return getUserAgent(info.versionName, info.versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            return getDefaultApiUserAgent();
        }
    }

    private static String getDefaultApiUserAgent() {
        return getUserAgent("?", -1);
    }

    private static String getUserAgent(String versionName, int versionCode) {
        return String.format(Locale.US, HttpUserAgentFormat, versionName, versionCode, System.getProperty("http.agent"));
    }
}
