package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StringUtils {
    public static cvj<String> NOT_BLANK_PREDICATE = s -> !isBlank(s);

    public static String newRandomId() {
        return new RandomId().toString();
    }

    public static String urlEncode(String val) {
        if (val == null) {
            return "";
        }
        try {
            return URLEncoder.encode(val, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static String normalizeUrl(String url) {
        if (StringUtils.isBlank(url) || url.matches("https?://")) {
            return "";
        }

        url = url.trim().replaceAll(" ", "");
        url = url.replaceAll("\t", "");
        url = url.replaceAll("\n", "");
        url = url.replaceAll("\r", "");

        url = url.replaceAll("http://", "");
        url = url.replaceAll("http:/", "");
        url = url.replaceAll("http/", "");
        url = url.replaceAll("http//:", "");

        if (!(url.startsWith("http://") || url.startsWith("https://"))) {
            url = "http://" + url;
        }

        return url;
    }

    public static String abbreviate(String str, int maxWidth) {
        if (str == null) {
            return "";
        }
        if (TextUtils.isEmpty(str)) {
            return "...";
        }

        if (maxWidth < 4) {
            throw new IllegalArgumentException("Minimum abbreviation is 3 chars");
        }

        if (str.length() <= maxWidth) {
            return str;
        }

        return str.substring(0, maxWidth - 3) + "...";
    }


    public static String escapeJavaString(String vals) {
        try {
            StringWriter writer = new StringWriter();
            escapeJava(vals, writer);
            writer.flush();
            return writer.toString();
        } catch (IOException ole) {
            return null;
        }
    }

    public static void escapeJava(String value, Writer out) throws IOException {
        escapeJavaChars(value, out, true);
    }

    private static void escapeJavaChars(String str, Writer out, boolean escapeQuote) throws IOException {
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            char c = chars[i];
            switch (c) {
                case '"':
                    out.write("\\\"");
                    break;
                case '\'':
                    if (escapeQuote) {
                        out.write("\\'");
                    } else {
                        out.write("'");
                    }
                    break;
                case '\\':
                    out.write("\\\\");
                    break;
                case '\b':
                    out.write("\\b");
                    break;
                case '\t':
                    out.write("\\t");
                    break;
                case '\n':
                    out.write("\\n");
                    break;
                case '\r':
                    out.write("\\r");
                    break;
                case '\u000b':
                    out.write("\\v");
                    break;
                case '\f':
                    out.write("\\f");
                    break;
                default:
                    if (c < ' ' || c > 127) {
                        out.write("\\u");
                        StringUtils.writePadded(out, Integer.toHexString(c).toUpperCase(), 4);
                    } else {
                        out.write(c);
                    }
                    break;
            }
        }
    }

    public static String removeWhitespace(String str) {
        return str.replaceAll("\\s+", "");
    }

    private static void writePadded(Writer outStream, String hex, int numChars) throws IOException {
        for (int i = numChars; i > hex.length(); --i) {
            outStream.write(48);
        }
        outStream.write(hex);
    }


    public static String toLowerCaseNoSpaces(String str) {
        return str.toLowerCase().replaceAll(" ", "");
    }

    public static String removeDashes(String str) {
        return str.replace("-", "");
    }

    public static String digitsOnly(String str) {
        return str.replaceAll("[^\\d]", "");
    }

    public static boolean isBlank(String str) {
        if (str == null || str.length() == 0) {
            return true;
        }
        int sz = str.length();
        for (int i = 0; i < sz; i++) {
            if (Character.isWhitespace(str.charAt(i)) == false) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(String str) {
        return !StringUtils.isBlank(str);
    }

    public static String joinArray(String[] stringArray, String delimiter) {
        if (stringArray == null || stringArray.length == 0 || delimiter == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < stringArray.length; i++) {
            sb.append(stringArray[i]);
            if (delimiter != null && i < stringArray.length - 1) {
                sb.append(delimiter);
            }
        }
        return sb.toString();
    }

    public static String joinSet(Set<String> strings, String delimiter) {
        if (strings == null || strings.isEmpty() || delimiter == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        list.addAll(strings);
        return joinArray(list.toArray(new String[list.size()]), delimiter);
    }

    public static Set<String> splitToSet(String concatenated, String delimiter) {
        if (isBlank(concatenated) || delimiter == null) {
            return new HashSet<>();
        }
        Set<String> result = new HashSet<>();
        for (String s : concatenated.split(delimiter)) {
            result.add(s);
        }
        return result;
    }

    public static String nullToEmpty(String val) {
        return val == null ? "" : val;
    }
}
