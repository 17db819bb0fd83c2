/*
 * Connects to a host browser as an add-on service, adds a button to its add-on bar, and keeps
 * MainService informed of the page being viewed. When the browser connects, the static browser
 * reference is stored, the bar action is set up and the web-view and page listeners are
 * registered. Each listener event calls updateBrowserDetails, which tries the current tab first,
 * then the newest history entry, and clears the details if both fail. The static browser and
 * currentWebView fields are shared by the instance callbacks and the static update methods.
 */
package com.peldenia.android_apps.keeper.fastfill;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.peldenia.android_apps.keeper.KeeperApp;
import com.peldenia.android_apps.keeper.ResultsActivity;
import com.mimeren.browser.addons.AddonService;
import com.mimeren.browser.addons.Browser;
import com.mimeren.browser.addons.HistoryInfo;
import com.mimeren.browser.addons.IHttpAuthHandler;
import com.mimeren.browser.addons.IWebSettings;
import com.mimeren.browser.addons.IWebView;
import com.mimeren.browser.addons.OnClickListener;
import com.mimeren.browser.addons.WebViews;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.DatabaseManager;
import unnamed.FastFillUtils;

public class DolphinBrowserExtension extends AddonService {

    private static Browser browser;
    private static final String TAG = "DolphinBrowserExtension";
    protected static IWebView currentWebView;
    /**
     * Orders history entries newest first because a larger date sorts earlier; for example, dates
     * 5 and 9 come out as 9 then 5, so index 0 holds the latest visit.
     */
    private static Comparator<HistoryInfo> dateComparator = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            return compareByDate((HistoryInfo) o1, (HistoryInfo) o2);
        }

        public int compareByDate(HistoryInfo o1, HistoryInfo o2) {
            if (o1.date > o2.date) {
                return -1;
            } else if (o1.date < o2.date) {
                return 1;
            }
            return 0;
        }
    };

    @Override
    protected void onBrowserConnected(Browser browser) {
        // Stored before setup so the listeners and the static update methods can reach the
        // browser.
        DolphinBrowserExtension.browser = browser;
        try {
            setupAddonBar();
            registerWebViewListeners();
        } catch (RemoteException e) {
        }
    }

    private void setupAddonBar() throws RemoteException {
        Resources resources = getResources();
        Bitmap icon = BitmapFactory.decodeResource(resources, 2131230811);
        browser.addonBarAction.setIcon(icon);
        browser.addonBarAction.setTitle(getString(2131755332));
        browser.addonBarAction.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(Browser browser) {
                openKeeper();
            }
        });
        browser.addonBarAction.show();
    }

    private void registerWebViewListeners() throws RemoteException {

        browser.webViews.addListener(new WebViews.Listener() {

            @Override
            public void onWebViewCreated(IWebView webView) {
                // Creating a web view refreshes the details, while settings updates and page
                // starts are ignored.
                updateBrowserDetails();
            }

            @Override
            public void onUpdateWebSettings(IWebSettings webSettings) {
            }
        });

        browser.webViews.addPageListener(new WebViews.PageListener() {

            @Override
            public boolean onReceivedHttpAuthRequest(IWebView webView, IHttpAuthHandler handler, String host, String realm) {
                // Returns false for every HTTP auth request, so this add-on takes no action on it.
                return false;
            }

            @Override
            public void onPageStarted(IWebView webView, String url) {
            }

            @Override
            public void onPageFinished(IWebView webView, String url) {
                updateBrowserDetails();
            }

            @Override
            public void onReceiveTitle(IWebView webView, String title) {
                // Records the web view that received a title before refreshing, though
                // updateFromCurrentTab may replace it with the current tab's web view.
                currentWebView = webView;
                updateBrowserDetails();
            }
        });
    }

    @Override
    protected void onBrowserDisconnected(Browser browser) {
        // With the reference null, both update paths return false, so a later update clears the
        // details.
        DolphinBrowserExtension.browser = null;
    }

    private void openKeeper() {
        // A missing or empty stored email means nobody is signed in, and the login prompt is
        // posted to the main looper so it runs on the main thread.
        if (TextUtils.isEmpty(DatabaseManager.getString("email_address"))) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    MainService.showLoginPrompt(DolphinBrowserExtension.this);
                }
            });
        }
        else {
            KeeperApp app = (KeeperApp) getApplication();
            // Only when fast fill is not ready and enabling the accessibility service also fails
            // does the tour open and the method return without showing results.
            if (!FastFillUtils.isFastFillReady(this)) {
                if (!FastFillUtils.enableAccessibilityService(this)) {
                    Intent tourActivity = new Intent(this, TourActivity.class);
                    // NEW_TASK is required because these activities are started from a service
                    // context rather than from an activity.
                    tourActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(tourActivity);
                    return;
                }
            }
            Intent resultsActivity = new Intent(this, ResultsActivity.class);
            resultsActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(resultsActivity);
        }
    }

    /**
     * Returns true when either source supplied details, and a RemoteException ends the attempt so
     * the method falls through to clearing them.
     */
    public static final boolean updateBrowserDetails() {
        try {
            if (updateFromCurrentTab()) {
                return true;
            } else if (updateFromHistory()) {
                return true;
            }
        } catch (RemoteException e) {
        }
        MainService.clearBrowserDetails();
        return false;
    }

    private static boolean updateFromCurrentTab() throws RemoteException {
        // Each step of the chain is checked before it is used, because a null at any step means
        // there is no current page.
        if ((browser == null) || (browser.tabs == null) ||
            (browser.tabs.getCurrent() == null) || (browser.tabs.getCurrent().getWebView() == null)) {
            return false;
        }
        currentWebView = browser.tabs.getCurrent().getWebView();
        if (currentWebView != null) {
            MainService.setBrowserDetails(currentWebView.getTitle(), currentWebView.getUrl(), currentWebView.getFavicon());
            return true;
        }
        return false;
    }

    private static boolean updateFromHistory() throws RemoteException {
        if (browser == null) {
            return false;
        }
        // Selects only history entries with a nonzero visit count.
        List<HistoryInfo> his = browser.history.searchHistories("visits <> 0", null);
        if (his != null && his.size() > 0) {
            Collections.sort(his, dateComparator);
            HistoryInfo his0 = his.get(0);
            // History provides no favicon here, so null is passed in its place.
            MainService.setBrowserDetails(his0.title, his0.url, null);
            return true;
        }
        return false;
    }
}
