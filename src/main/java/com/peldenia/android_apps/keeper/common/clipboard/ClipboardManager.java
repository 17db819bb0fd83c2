/*
 * Copies text to the Android system clipboard with the sensitive-content flag set, and can clear
 * it again after a delay read from stored settings. copyToClipboard writes the clip, shows a toast
 * when CoreUtils.hasAndroid13() is false, and, if a timeout is requested and the copy worked,
 * calls beginClipboardMonitor. That method builds a ClipboardMonitor whose timer completes on the
 * computation scheduler. Completion is observed on the main thread and calls
 * clearClipboardContents, which clears the clip, shows a toast and drops the monitor. The monitor
 * field and the subscription set are shared state, and only beginClipboardMonitor is synchronized.
 */
package com.peldenia.android_apps.keeper.common.clipboard;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.os.PersistableBundle;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.database.Settings;
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory;
import com.peldenia.android_apps.keeper.utils.CoreUtils;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Objects;

public class ClipboardManager {

    /**
     * A stored expiration equal to this value (0) turns auto-clear off: beginClipboardMonitor
     * returns before subscribing to any timer.
     */
    public static final int DEFAULT_CLIPBOARD_EXPIRATION_SECS = 0;
    public static final String SAMSUNG_CLIPBOARD_PACKAGE = "com.samsung.clipboardsaveservice";
    private static final String TAG = ClipboardManager.class.getSimpleName();

    /**
     * Set by every beginClipboardMonitor call, even when the expiration is 0 and no timer is
     * armed, and set back to null after a clear. clearClipboardContents acts only while it is
     * non-null.
     */
    private ClipboardMonitor clipboardMonitor;
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * Errors from the timer stream are dropped with no action.
     */
    private final Consumer<Throwable> logError = e -> {};

    public synchronized void beginClipboardMonitor(final Context context) {
        // Any earlier monitor and pending timer are discarded first, so a second copy restarts the
        // countdown instead of leaving two timers running.
        if (clipboardMonitor != null || subscriptions.isDisposed()) {
            clearClipboardMonitor();
        }

        Settings settings = new Settings(Database.getDB(), EncrypterFactory.INSTANCE);

        clipboardMonitor = new ClipboardMonitor(settings);
        // Example: a stored value of 30 arms a timer that clears the clipboard 30 seconds after
        // this call; a stored 0 stops here.
        int expirationTimeSeconds = clipboardMonitor.getClipboardExpirationSeconds();
        if (expirationTimeSeconds == DEFAULT_CLIPBOARD_EXPIRATION_SECS) {
            return;
        }

        Disposable clipboardSubscription = clipboardMonitor.observeClipboardMonitor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> clearClipboardContents(context),
                        logError);
        subscriptions.add(clipboardSubscription);
    }

    private void clearClipboardMonitor() {
        // clear() disposes the held subscriptions but leaves the composite open, so later add
        // calls still take effect.
        subscriptions.clear();
        clipboardMonitor = null;
    }

    public void clearClipboardContents(final Context context) {
        android.content.ClipboardManager clipboard =
                (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // With no active monitor this does nothing, so the clipboard is cleared only as part of an
        // armed or pending auto-clear.
        if (clipboard != null && clipboardMonitor != null) {
            clipboard.clearPrimaryClip();
            showClipboardClearedMessage(context);
            clearClipboardMonitor();
        }
    }

    private void showClipboardClearedMessage(Context context) {
        DisplayUtils.makeSecureToast(context, R.string.clipboard_cleared, Toast.LENGTH_LONG).show();
    }

    public void copyToClipboard(Context context, String text, boolean showText, boolean clipboardTimeoutEnabled) {
        if (context == null)
            return;

        boolean copied = copyToClipboard(context, text);
        // The toast needs a successful copy; when showText is set, the message gains a new line
        // with the text cut by StringUtil.abbreviate to a length of 30.
        if (copied && !CoreUtils.hasAndroid13()) {
            String message = context.getString(R.string.android_DetailView_itemCopied);
            if (showText) {
                message += "\n" + StringUtil.abbreviate(text, 30);
            }
            Toast toast = DisplayUtils.makeSecureToast(context, message, Toast.LENGTH_SHORT);
            toast.show();
        }

        // A timer is armed only after a real copy, so blank text or a missing clipboard service
        // never schedules a clear.
        if (clipboardTimeoutEnabled && copied){
            beginClipboardMonitor(context);
        }
    }

    /**
     * Returns false for blank text or when no clipboard service is available; a null context
     * throws NullPointerException.
     */
    private boolean copyToClipboard(Context context, String text) {
        Objects.requireNonNull(context);
        if (StringUtil.isBlank(text))
            return false;

        android.content.ClipboardManager clipboard =
                (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null)
            return false;

        // Mark the clip as sensitive so the system hides its content
        ClipData clip = ClipData.newPlainText(null, text);
        PersistableBundle extras = new PersistableBundle();
        extras.putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true);
        clip.getDescription().setExtras(extras);
        // Replaces whatever primary clip the system held before.
        clipboard.setPrimaryClip(clip);
        return true;
    }
}
