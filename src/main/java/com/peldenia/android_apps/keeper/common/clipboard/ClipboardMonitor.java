/*
 * Reads the clipboard auto-clear delay from settings and turns it into a one-shot timer.
 */
package com.peldenia.android_apps.keeper.common.clipboard;

import com.peldenia.android_apps.keeper.common.database.Settings;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ClipboardMonitor {

    private static final String TAG = ClipboardMonitor.class.getSimpleName();

    private final Settings settings;

    ClipboardMonitor(Settings settings) {
        this.settings = settings;
    }

    /**
     * The delay is read again at each call, and each subscription to the returned Completable
     * starts its own countdown.
     */
    public Completable observeClipboardMonitor() {
        int expirationSeconds = getClipboardExpirationSeconds();
        return Completable.timer(expirationSeconds, TimeUnit.SECONDS, Schedulers.computation());
    }

    public int getClipboardExpirationSeconds() {
        // A missing setting yields 0, which the caller treats as auto-clear disabled.
        return settings.getInt("clipboard_expiration_secs", ClipboardManager.DEFAULT_CLIPBOARD_EXPIRATION_SECS);
    }

}
