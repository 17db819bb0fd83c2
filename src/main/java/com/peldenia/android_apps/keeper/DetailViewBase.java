/*
 * Base layout for detail screens. It holds the owning activity and a custom-field factory and
 * tells whether a string is a URL, phone number or email for linkable display. Phone detection is
 * decided once at construction and is enabled only when the device has both telephony and a
 * dialer.
 */
package com.peldenia.android_apps.keeper;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.util.Patterns;
import android.widget.LinearLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.TextMatchers;
import unnamed.CustomFieldFactory;

public class DetailViewBase extends LinearLayout {
    protected CustomFieldFactory fieldFactory;
    public DetailActivity activity;
    private boolean phoneLinkingEnabled;

    public DetailViewBase(DetailActivity activity) {
        super(activity);
        this.activity = activity;
        this.fieldFactory = new CustomFieldFactory(this.activity);
        this.phoneLinkingEnabled = activity.isTelephonyAvailable() && activity.isDialerAvailable();
    }

    /**
     * True only when the whole string matches the pattern and the filter accepts the last match
     * the scan finds. For example, "abc" against a digits pattern fails the full match and returns
     * false without calling the filter.
     */
    public static boolean matchesWithFilter(final Pattern pattern, Linkify.MatchFilter filter, String string) {
        boolean matchFound = false;
        if(pattern.matcher(string).matches()) {
            Matcher m = pattern.matcher(string);
            while (m.find()) {
                matchFound = filter.acceptMatch(string, m.start(), m.end());
            }
        }
        return matchFound;
    }

    public static boolean isUrl(String check) {
        return matchesWithFilter(Patterns.WEB_URL, Linkify.sUrlMatchFilter, check) || TextMatchers.isWebAddress(check);
    }

    public String getString2(int stringId) {
        return this.activity.getString(stringId);
    }

    public final boolean isPhoneNumber(String check) {
        return this.phoneLinkingEnabled && matchesWithFilter(Patterns.PHONE, Linkify.sPhoneNumberMatchFilter, check);
    }

    public final boolean isEmail(String check) {
        return TextMatchers.isEmail(check);
    }

    /**
     * Underlines the whole text, from its first character to its last.
     */
    protected SpannableString underline(String text) {
        SpannableString s = new SpannableString(text);
        s.setSpan(new UnderlineSpan(), 0, s.length(), 0);
        return s;
    }
}
