package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers a content observer for each known browser provider and maps localized browser names to
 * them, so callers look an observer up by its display name.
 */
public class BookmarkObserverRegistry {

    private final static String TAG = "baj";

    public static final Uri htcBookmarksUri = Uri.parse("content://com.htc.sense.legacy.browser/bookmarks");
    public static final Uri chromeBookmarksUri = Uri.parse("content://com.android.chrome.browser/bookmarks");
    public static final Uri samsungHistoryUri = Uri.parse("content://com.sec.android.app.sbrowser.browser/history");
    public static final Uri asusBookmarksUri = Uri.parse("content://asusbrowser/bookmarks");
    public static final Uri defaultBookmarksUri = Uri.parse("content://browser/bookmarks");

    Map<String, BrowserHistoryObserver> observersByName;

    private BrowserHistoryObserver
            chromeObserver,
            asusObserver,
            samsungHistoryObserver,
            htcObserver,
            defaultObserver;

    Context context;

    public BookmarkObserverRegistry(Context context) {
        this.context = context;
        registerObservers();
    }

    private void registerObservers() {
        defaultObserver = registerObserver(defaultBookmarksUri);
        samsungHistoryObserver = registerObserver(samsungHistoryUri);
        chromeObserver = registerObserver(chromeBookmarksUri);
        htcObserver = registerObserver(htcBookmarksUri);
        asusObserver = registerObserver(asusBookmarksUri);

        populateObservers();
    }

    private BrowserHistoryObserver registerObserver(Uri uri) {
        try {
            // new Handler() binds to the calling thread's looper, so this class must be
            // constructed on a thread that has one, normally the main thread.
            BrowserHistoryObserver bookmarkObserver = new BrowserHistoryObserver(new Handler(), context, uri);

            // notifyForDescendants is true, so changes to any path under the URI also trigger the
            // observer.
            context.getContentResolver().registerContentObserver(uri, true, bookmarkObserver);

            return bookmarkObserver;
        } catch (SecurityException e) {
            // The provider is not accessible to this app
            return null;
        }
    }

    private void populateObservers() {
        observersByName = new HashMap<>();

        putObserver(R.string.other_android_HTC, samsungHistoryObserver);
        putObserver(R.string.other_android_Chrome, chromeObserver);
        putObserver(R.string.other_android_AOSP, defaultObserver);
        putObserver(R.string.other_android_SGS, defaultObserver);

        // Before KitKat this name falls back to the default provider's observer.
        BrowserHistoryObserver htcOrDefault = DeviceUtils.isKitKatOrLater() ?
                htcObserver :
                defaultObserver;

        BrowserHistoryObserver asusObserver2 = isAsusBrowserInstalled() ?
                asusObserver :
                defaultObserver;

        putObserver(R.string.browser_htc, htcOrDefault);

        putObserver(R.string.other_android_AsusBrowser, asusObserver2);
    }

    private void putObserver(int name, BrowserHistoryObserver observer) {
        // Observers whose registration failed are left out, so hasObserver reports false for their
        // names.
        if (observer == null) return;
        // Keys are resource strings in the current locale, so lookups must use the same localized
        // text.
        observersByName.put(context.getString(name), observer);
    }

    public BrowserHistoryObserver getObserver(String extension) {
        return observersByName.get(extension);
    }

    public boolean hasObserver(String extension) {
        return observersByName.containsKey(extension);
    }

    public void unregisterObservers() {
        for (BrowserHistoryObserver observer : observersByName.values()) {
            context.getContentResolver().unregisterContentObserver(observer);
        }
    }

    private boolean asusChecked;
    private boolean asusInstalled;

    private boolean isAsusBrowserInstalled() {
        // The result is cached only after a full scan. The early null returns leave it unchecked,
        // so the next call scans again.
        if(asusChecked) return asusInstalled;

        if(context == null) return false;
        if(context.getPackageManager() == null) return false;

        List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);

        if (packs == null) return false;

        for (PackageInfo info : packs) {
            if (info == null) continue;
            if (info.providers == null) continue;

            for (ProviderInfo provider : info.providers) {
                if (provider == null) continue;
                if (TextUtils.isEmpty(provider.authority)) continue;

                // Any provider authority that contains this substring counts as a match.
                if (provider.authority.contains("asusbrowser")) {
                    return asusChecked = asusInstalled = true;
                }
            }
        }

        asusChecked = true;

        return asusInstalled;
    }
}
