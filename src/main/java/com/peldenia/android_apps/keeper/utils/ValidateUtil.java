/*
 * Input checks for IP, email, URL, phone, TOTP key URIs and several scheme prefixes. URL and phone
 * checks go through matchesFilter, which first requires the whole string to match an Android
 * pattern and then lets a Linkify filter accept or reject it. The scheme checks compare a
 * fixed-length prefix case-insensitively.
 */
package com.peldenia.android_apps.keeper.utils;

import android.text.util.Linkify;
import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.validator.routines.EmailValidator;

public class ValidateUtil {

    public static boolean isValidIp(String text) {
        return Patterns.IP_ADDRESS.matcher(text).matches();
    }

    public static boolean isValidEmail(String text) {
        return EmailValidator.getInstance().isValid(text);
    }

    /** A TOTP key URI, such as otpauth://totp/Issuer:name?secret=..., compared case-insensitively. */
    public static boolean isTotpUrl(String text) {
        return text != null && text.regionMatches(true, 0, "otpauth://totp", 0, "otpauth://totp".length());
    }

    public static boolean isValidUrl(String text) {
        // A string that fails the URL pattern or its filter can still pass as an IP address.
        return (ValidateUtil.matchesFilter(Patterns.WEB_URL, Linkify.sUrlMatchFilter, text)
                || ValidateUtil.isValidIp(text));
    }

    public static boolean matchesFilter(Pattern pattern, Linkify.MatchFilter filter, String text) {
        // A full match is required first. A second matcher then scans the text, and the filter's
        // verdict on the last match found decides the result.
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
    public static boolean isValidPhoneNumber(String text) {
        return ValidateUtil.matchesFilter(Patterns.PHONE, Linkify.sPhoneNumberMatchFilter, text);
    }

    /**
     * Determines if the string matches a web url pattern
     */
    public static boolean isWebUrl(String text) {
        return text != null && Patterns.WEB_URL.matcher(text).matches();
    }

    public static boolean isFtpProtocol(String text) {
        return text != null && text.length() >= 6 && text.substring(0, 6).equalsIgnoreCase("ftp://");
    }

    public static boolean isSftpProtocol(String text) {
        return text != null && text.length() >= 7 && text.substring(0, 7).equalsIgnoreCase("sftp://");
    }

    public static boolean isFtpsProtocol(String text) {
        return text != null && text.length() >= 7 && text.substring(0, 7).equalsIgnoreCase("ftps://");
    }

    public static boolean isSshProtocol(String text) {
        return text != null && text.length() >= 6 && text.substring(0, 6).equalsIgnoreCase("ssh://");
    }

    public static boolean isRdpProtocol(String text) {
        return text != null && text.length() >= 6 && text.substring(0, 6).equalsIgnoreCase("rdp://");
    }
}
