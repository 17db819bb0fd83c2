package com.peldenia.android_apps.keeper.utils;

import android.text.util.Linkify;
import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.validator.routines.EmailValidator;

public class ValidateUtil {

    public static boolean isValidIp(String str) {
        return Patterns.IP_ADDRESS.matcher(str).matches();
    }

    public static boolean isValidEmail(String str) {
        return EmailValidator.getInstance().isValid(str);
    }

    /** A TOTP key URI, such as otpauth://totp/Issuer:name?secret=..., compared case-insensitively. */
    public static boolean isTotpUrl(String str) {
        return str != null && str.regionMatches(true, 0, "otpauth://totp", 0, "otpauth://totp".length());
    }

    public static boolean isValidUrl(String str) {
        return (ValidateUtil.matchesFilter(Patterns.WEB_URL, Linkify.sUrlMatchFilter, str)
                || ValidateUtil.isValidIp(str));
    }

    /**
     * The whole text must match first; the result is then the filter's verdict on the last match
     * that find() reports.
     */
    public static boolean matchesFilter(Pattern pattern, Linkify.MatchFilter filter, String text) {
        boolean match = pattern.matcher(text).matches();
        if (match) {
            Matcher matcher = pattern.matcher(text);
            match = false;
            int start = 0;
            int end = 0;
            while (matcher.find()) {
                start = matcher.start();
                end = matcher.end();
                match = filter.acceptMatch(text, start, end);
            }
        }
        return match;
    }

    /**
     * Determines if the string matches a phone number pattern.
     */
    public static boolean isValidPhoneNumber(String str) {
        return ValidateUtil.matchesFilter(Patterns.PHONE, Linkify.sPhoneNumberMatchFilter, str);
    }

    /**
     * Determines if the string matches a web url pattern
     */
    public static boolean isWebUrl(String str) {
        return str != null && Patterns.WEB_URL.matcher(str).matches();
    }

    public static boolean isFtpProtocol(String str) {
        // Prefix checks ignore case; the length guard keeps substring in range for short input.
        return str != null && str.length() >= 6 && str.substring(0, 6).equalsIgnoreCase("ftp://");
    }

    public static boolean isSftpProtocol(String str) {
        return str != null && str.length() >= 7 && str.substring(0, 7).equalsIgnoreCase("sftp://");
    }

    public static boolean isFtpsProtocol(String str) {
        return str != null && str.length() >= 7 && str.substring(0, 7).equalsIgnoreCase("ftps://");
    }

    public static boolean isSshProtocol(String str) {
        return str != null && str.length() >= 6 && str.substring(0, 6).equalsIgnoreCase("ssh://");
    }

    public static boolean isRdpProtocol(String str) {
        return str != null && str.length() >= 6 && str.substring(0, 6).equalsIgnoreCase("rdp://");
    }
}
