/*
 * String helpers for URLs, escaping, normalisation and blank checks. convertToHttps,
 * convertToDomainName and getHostAndPathFromUrl turn typed addresses into canonical forms, and
 * jsEscape prepares text for embedding in script. Several other methods rely on isBlank for their
 * empty-input handling.
 */
package com.peldenia.android_apps.keeper.utils;

import android.text.TextUtils;

import io.reactivex.functions.Predicate;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class StringUtil {
    private static final String TAG = "StringUtil";

    /**
     * RxJava predicate that passes only strings containing at least one non-whitespace character.
     */
    public static Predicate<String> notEmpty = s -> !StringUtil.isBlank(s);

    public static String convertToHttps(String url) {
        return StringUtil.convertToHttps(url, false);
    }

    /**
     * Cleans up a url and makes sure it starts with https://. A url starting with http://
     * is only kept as http when keepHttp is set.
     */
    public static String convertToHttps(String url, boolean keepHttp) {
        if (StringUtil.isBlank(url) || url.matches("https?://")) return "";

        String finishedUrl = url.trim();

        // remove spaces that may be inside the protocol, such as in "h ttps://"
        finishedUrl = finishedUrl.replaceAll(" ", "");
        // remove tabs
        finishedUrl = finishedUrl.replaceAll("\t", "");
        // remove newline characters
        finishedUrl = finishedUrl.replaceAll("\n", "");
        // remove carriage return, used in Windows systems
        finishedUrl = finishedUrl.replaceAll("\r", "");

        // Strip malformed protocol prefixes such as "https/", "http/" and "http//:"
        finishedUrl = finishedUrl.replaceAll("(?i)https/", "");
        finishedUrl = finishedUrl.replaceAll("(?i)http/", "");
        finishedUrl = finishedUrl.replaceAll("(?i)http//:", "");


        // http is only allowed for url starting with http://
        boolean httpOnly = false;

        if (keepHttp) {
            // normalize the case of "http://"
            finishedUrl = finishedUrl.replaceAll("(?i)http://", "http://");
            if (finishedUrl.startsWith("http://")) {
                httpOnly = true;
            }
        }
        if (httpOnly) {
            // if neither https:// or http:// exist, throw https:// on there
            if (!(finishedUrl.startsWith("https://") || finishedUrl.startsWith("http://"))) {
                finishedUrl = "https://" + finishedUrl;
            }
        } else {
            // Remove occurrences of "http://" and "http:/"
            finishedUrl = finishedUrl.replaceAll("(?i)http://", "");
            finishedUrl = finishedUrl.replaceAll("(?i)http:/", "");

            // normalize the case of a leading "https://"
            finishedUrl = finishedUrl.replaceFirst("(?i)^https://", "https://");

            // All lower https:// is added here
            if (!finishedUrl.startsWith("https://")) {
                finishedUrl = "https://" + finishedUrl;
            }
        }

        return finishedUrl;
    }

    public static String convertToDomainName(String url) {
        if (StringUtil.isBlank(url)) {
            return "";
        }
        // The host starts after '//' when present, otherwise at index 0. It ends at the first ':'
        // or '/' after that point, whichever comes first.
        int doubleSlash = url.indexOf("//");
        int host = doubleSlash == -1 ? 0 : 2 + doubleSlash;
        int path = url.indexOf('/', host);
        if (path < 0) path = url.length();
        int port = url.indexOf(':', host);
        String hostName = url.substring(host, port > 0 && port < path ? port : path);
        int dotIndex = hostName.indexOf('.');
        int lastDotIndex = hostName.lastIndexOf('.');

        // Start of the domain is just after the second to last dot
        int domainStart = 0;
        while (dotIndex < lastDotIndex) {
            domainStart = dotIndex + 1;
            dotIndex = hostName.indexOf('.', domainStart);
        }

        String res = domainStart > 0 ? hostName.substring(domainStart) : hostName;

        return res;
    }

    public static boolean isHttp(String url) {
        return url.startsWith("http://");
    }

    public static String getHostAndPathFromUrl(String url) {
        if (StringUtil.isBlank(url)) {
            return null;
        }
        try {
            // A string without a scheme parses as a relative URI with a null host, so
            // 'example.com/a' comes back through the path alone. A syntax error such as an inner
            // space gives null.
            URI uri = new URI(url);
            String host = nullToEmpty(uri.getHost());
            String path = nullToEmpty(uri.getPath());
            return host + path;
        } catch (URISyntaxException e) {
            return null;
        }
    }

    public static String abbreviate(String str, int maxWidth) {
        String defaultAbbrevMarker = "...";
        if (str == null) {
            return "";
        }

        if (android.text.TextUtils.isEmpty(str)) {
            return defaultAbbrevMarker;
        }

        // maxWidth must leave room for at least one character plus the three-character marker, so
        // any value below 4 throws.
        if (maxWidth < defaultAbbrevMarker.length() + 1) {
            throw new IllegalArgumentException("Minimum abbreviation is 3 chars");
        }

        if (str.length() <= maxWidth) {
            return str;
        }


        // Keeps maxWidth minus 3 characters and appends the marker. 'abcdefgh' with maxWidth 6
        // becomes 'abc...', which is exactly maxWidth long.
        return str.substring(0, maxWidth - defaultAbbrevMarker.length()) + defaultAbbrevMarker;
    }

    public static String removeWhiteSpaces(String s) {
        return s.replaceAll("\\s+", "");
    }

    /**
     * Escapes text for use inside a JavaScript string literal (single or double quoted): quotes,
     * backslash, slash and control characters get backslash escapes; other characters outside
     * printable ASCII become \\uXXXX.
     */
    public static String jsEscape(String src) {
        // Twice the input length is only a starting capacity. One character can grow to six, and
        // the StringWriter expands as needed.
        StringWriter dst = new StringWriter(src.length() * 2);
        try {
            for (int i = 0; i < src.length(); i++) {
                char c = src.charAt(i);
                switch (c) {
                    case '\'': dst.write("\\'"); break;
                    case '"': dst.write("\\\""); break;
                    case '\\': dst.write("\\\\"); break;
                    // Escaping '/' keeps a sequence such as '</script>' from closing an enclosing
                    // HTML script block.
                    case '/': dst.write("\\/"); break;
                    case '\n': dst.write("\\n"); break;
                    case '\r': dst.write("\\r"); break;
                    case '\t': dst.write("\\t"); break;
                    case '\b': dst.write("\\b"); break;
                    case '\f': dst.write("\\f"); break;
                    default:
                        // Control characters and anything past '~' become a four-hex-digit escape,
                        // so 'é' (0xE9) is written as backslash-u00E9. A character outside the BMP
                        // is two UTF-16 chars, and each is escaped on its own.
                        if (c < 0x20 || c > 0x7e) {
                            dst.write("\\u");
                            zeropad(dst, Integer.toHexString(c).toUpperCase(Locale.ROOT), 4);
                        } else {
                            dst.write(c);
                        }
                }
            }
        } catch (IOException e) {
            // StringWriter performs no real I/O, so the IOException that Writer declares is not
            // expected here; it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        return dst.toString();
    }

    // Writes src to dst, left-padded with zeros up to size characters
    private static void zeropad( Writer dst, String src, int size ) throws IOException  {
        while( size > src.length() ) {
            dst.write('0');
            size--;
        }
        dst.write(src);
    }


    public static String normalizeSecurityAnswer(String answer) {
        // Lower-cases with the default locale and removes plain spaces only; tabs and other
        // whitespace remain.
        return answer.toLowerCase().replaceAll(" ","");
    }

    public static String normalizeCreditCardNumber(String creditCardNumber) {
        // Builds a regex character class from every CardNumberDivider's character, then strips all
        // occurrences of those characters from the number.
        StringBuilder sb = new StringBuilder("[");
        for(CardNumberDivider divider: CardNumberDivider.values()) {
            sb.append(divider.getDividerChar());
        }
        sb.append("]");
        return creditCardNumber.replaceAll(sb.toString(),"");
    }

    public static String onlyDigits(String source) {
        // In Java's default regex mode \d means ASCII 0-9, so every other character is removed.
        return source.replaceAll("[^\\d]", "");
    }

    public static boolean isBlank(CharSequence cs) {
        int strLen;
        // Null, empty and whitespace-only input (by Character.isWhitespace) all count as blank.
        if (cs == null || (strLen = cs.length()) == 0) {
            return true;
        }

        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    public static boolean isNotEmpty(CharSequence cs) {
        return cs != null && cs.length() > 0;
    }

    public static boolean notBlank(CharSequence charSequence) {
        return !isBlank(charSequence);
    }

    public static String join(String[] stringArray, String separator) {
        // A null or empty array, or a null separator, gives null rather than an empty string.
        if (stringArray == null || stringArray.length == 0 || separator == null) {
            return null;
        }

        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < stringArray.length; i++) {
            stringBuilder.append(stringArray[i]);
            if (separator != null && i < stringArray.length - 1) {
                stringBuilder.append(separator);
            }
        }
        return stringBuilder.toString();
    }

    public static String join(Set<String> stringSet, String separator) {
        if (stringSet == null || stringSet.isEmpty() || separator == null) {
            return null;
        }

        List<String> stringList = new ArrayList<>();
        stringList.addAll(stringSet);

        // Output order follows the set's iteration order, so a HashSet gives no fixed order.
        return join(stringList.toArray(new String[stringList.size()]), separator);
    }

    public static Set<String> stringToSet(String string, String regex) {
        if (StringUtil.isBlank(string) || regex == null) {
            return new HashSet<>();
        }

        Set<String> stringSet = new HashSet<>();

        // split drops trailing empty strings but keeps leading and inner ones, so 'a,,b' with ','
        // yields {'a', '', 'b'}. Duplicates collapse in the set.
        for (String s : string.split(regex)) {
            stringSet.add(s);
        }

        return stringSet;
    }

    public static boolean isNumeric(String str) {
        // Accepts an optional leading minus, digits, and an optional fraction with at least one
        // digit. '-12.5' passes; '1.' and '+3' do not.
        return str != null && str.matches("-?\\d+(\\.\\d+)?");
    }

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
