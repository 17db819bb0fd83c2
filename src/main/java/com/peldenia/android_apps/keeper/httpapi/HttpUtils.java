/*
 * Static helpers for HTTP work: clearing WebView cookies, building a User-Agent string from the
 * app's package version, picking a response's charset with a UTF-8 fallback, and splitting a URI
 * query into decoded NameValuePair entries. parseQuery sends each name and value through
 * decodeComponent, and getUserAgent and getDefaultUserAgent both format through buildUserAgent.
 */
package com.peldenia.android_apps.keeper.httpapi;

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
import java.util.Optional;
import java.util.Scanner;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class HttpUtils {
    public static final char[] QUERY_SEPARATORS = new char[]{'&',';'};
    /**
     * Forms a regex character class from QUERY_SEPARATORS, so either '&' or ';' ends a query pair;
     * it is built once when the class loads.
     */
    public static final String SEPARATOR_PATTERN = "[" + new String(QUERY_SEPARATORS) + "]";

    public static void clearCookies() {
        // Removes every cookie held by the WebView CookieManager; the empty callback discards the
        // result it reports.
        CookieManager.getInstance().removeAllCookies((value) -> {});
    }

    public static void resetCookies () {
        clearCookies();
    }

    public static String getUserAgent(Context context) {
        try {
            // A null context or package manager falls back to the default agent, as does a package
            // name the manager cannot find.
            if (context == null || context.getPackageManager() == null){
                return getDefaultUserAgent();
            }
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return buildUserAgent(info.versionName, info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return getDefaultUserAgent();
        }
    }

    public static String getResponseCharset(Response response) {
        // A null response, body, content type or charset at any step yields the name of UTF-8.
        return Optional.ofNullable(response)
                .map(Response::body)
                .map(ResponseBody::contentType)
                .map(MediaType::charset)
                .map(Charset::name)
                .orElse(StandardCharsets.UTF_8.name());
    }

    public static String getDefaultUserAgent() {
        // Puts "?" and -1 where the version name and code go, giving "(?/-1)".
        return buildUserAgent("?", -1);
    }

    public static String buildUserAgent(String version, int versionCode) {
        // Locale.US keeps the version code in ASCII digits; version "2.3" with code 17 gives
        // "Example Vault for Android 1.0 (2.3/17) " followed by the http.agent system property.
        return String.format(
                Locale.US,
                "Example Vault for Android 1.0 (%1$s/%2$d) %3$s",
                version,
                versionCode,
                System.getProperty("http.agent"));
    }

    public static List parseQuery(URI uri, String charset) {
        // The raw query keeps percent escapes, so an encoded '&', ';' or '=' in a value is decoded
        // only after splitting and cannot break a pair.
        String query = uri.getRawQuery();
        if(query != null && query.length() >= 1) {
            List list = new ArrayList();
            Scanner scanner = new Scanner(query);
            scanner.useDelimiter(SEPARATOR_PATTERN);

            while(scanner.hasNext()) {
                String nameValue = scanner.next();
                // Only the first '=' splits, so "a=b=c" gives name "a" and value "b=c"; a piece
                // without '=' gets a null value, so "x=1;y" yields (x,1) then (y,null).
                int idx = nameValue.indexOf('=');
                String name = null;
                String value = null;
                if(idx != -1) {
                    name = decodeComponent(nameValue.substring(0, idx).trim(), charset);
                    value = decodeComponent(nameValue.substring(idx + 1).trim(), charset);
                } else {
                    name = decodeComponent(nameValue.trim(), charset);
                }

                list.add(new NameValuePair(name, value));
            }

            return list;
        } else {
            // A null or empty query returns the shared immutable empty list, so callers must not
            // add to the result.
            return Collections.EMPTY_LIST;
        }
    }

    public static String decodeComponent(String content, String charset) {
        if(content == null) {
            return null;
        } else {
            try {
                // Turns '+' into a space and %xx escapes into characters of the given charset, so
                // "a%20b+c" becomes "a b c"; an unsupported charset name yields null.
                return URLDecoder.decode(content, charset);
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        }
    }
}
