/*
 * Static helpers that parse a URI query into name/value pairs, clear WebView cookies using the
 * call that fits the API level, choose a response charset, and build the User-Agent string.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.CookieManager;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

public class HttpUtils {
    private final static String TAG = "bgh";
    private final static char[] SEPARATORS = new char[]{'&', ';'};
    private final static String SEPARATOR_PATTERN = "[" + new String(SEPARATORS) + "]";

    private HttpUtils() {
    }

    /**
     * Splits the raw query on '&' or ';' and cuts each piece at its first '='. Names and values
     * are trimmed and URL-decoded. For example "a=1;b&c=x=y" gives (a,"1"), (b,null), (c,"x=y").
     * Repeated names are kept in order.
     */
    public static List<NameValuePair> parseQuery(URI uri, String charset) {
        String query = uri.getRawQuery();
        if (query == null || query.length() < 1) {
            return Collections.emptyList();
        }
        List<NameValuePair> result = new ArrayList<>();
        Scanner s = new Scanner(query);
        s.useDelimiter(SEPARATOR_PATTERN);
        while (s.hasNext()) {
            String p = s.next();
            int eq = p.indexOf('=');
            String name;
            String value;
            if (eq != -1) {
                name = decode(p.substring(0, eq).trim(), charset);
                value = decode(p.substring(eq + 1).trim(), charset);
            } else {
                name = decode(p.trim(), charset);
                value = null;
            }
            result.add(new NameValuePair(name, value));
        }
        return result;
    }

    /**
     * URLDecoder also turns '+' into a space. An unsupported charset yields null rather than an
     * exception.
     */
    private static String decode(String s, String charset) {
        try {
            return s == null ? null : URLDecoder.decode(s, charset);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * Lollipop and later use the asynchronous removal, whose callback result is ignored. Older
     * versions use the deprecated synchronous call.
     */
    public static void clearCookies() {
        if (AppHelper.isLollipopOrLater()) {
            clearCookiesLollipop();
        } else {
            clearCookiesLegacy();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void clearCookiesLollipop() {
        android.webkit.CookieManager.getInstance().removeAllCookies(result -> {
        });
    }

    @SuppressWarnings("deprecation")
    private static void clearCookiesLegacy() {
        android.webkit.CookieManager.getInstance().removeAllCookie();
    }

    /**
     * Falls back to UTF-8 when the response, r.f(), its media type or mediaType.b() is null.
     * Otherwise it returns the name from mediaType.b().
     */
    public static String getCharset(Response r) {
        if (r == null || r.f() == null) {
            return "UTF-8";
        }
        MediaType mediaType = r.f().a();
        if (mediaType == null || mediaType.b() == null) {
            return "UTF-8";
        }
        return mediaType.b().name();
    }

    /**
     * Uses "?" and -1 when the context or package manager is null, or when the package's own info
     * is not found.
     */
    public static String buildUserAgent(Context context) {
        try {
            if (context == null || context.getPackageManager() == null) return defaultUserAgent();
            final PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return formatUserAgent(info.versionName, info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return defaultUserAgent();
        }
    }

    private static String defaultUserAgent() {
        return formatUserAgent("?", -1);
    }

    /**
     * Locale.US keeps %d in ASCII digits. Version "2.3" with code 45 gives "(2.3/45)" in the
     * prefix, followed by the http.agent system property.
     */
    private static String formatUserAgent(String versionName, int versionCode) {
        return String.format(Locale.US, "Sample Vault for Android 1.0 (%1$s/%2$d) %3$s", versionName, versionCode, System.getProperty("http.agent"));
    }
}
