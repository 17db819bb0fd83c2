/*
 * Exposes an add-on service to browser processes over Binder and keeps one Browser record per
 * calling process id. Each call on the Binder stub works out the caller's pid and fetches or
 * creates that record, so the first call from a process registers it; onBrowserDisconnected
 * removes it. Click listeners are stored under an id and handed out as Messages that reply to this
 * service's Messenger. When a browser sends one back, the handler finds the sender by the pid in
 * arg2 and fires the listener. On creation the service also polls a remote endpoint at most once a
 * day and may post a notification that opens an http or https link.
 */
package com.mimeren.browser.addons;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Process;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public abstract class AddonService extends Service {

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null whenever no instance
     * is alive.
     */
    private static AddonService sService;

    /**
     * Browser records keyed by process id. Every read and write of this array happens while
     * holding the service's monitor.
     */
    SparseArray mBrowsers = new SparseArray();

    private final Handler mHandler = new IncomingHandler();

    /**
     * Sent as replyTo on click messages, so the browser's replies are delivered to mHandler.
     */
    private final Messenger mMessenger = new Messenger(mHandler);

    /**
     * Pid taken from arg2 of the last handled message. getCallingBrowserPid falls back to it when
     * there is no remote Binder caller, so code run from a click callback resolves to the browser
     * that sent the click.
     */
    int mCallingPid;

    /**
     * Each getter and setter acts on the calling process's record and creates it first if needed,
     * so a browser need not register before any call.
     */
    private final IAddonConfig mAddonConfig = new IAddonConfig.Stub() {
        
        @Override
        public int getPid() {
            return Process.myPid();
        }

        @Override
        public IAddonBarExtention getAddonBarExtention() {
            return getCallingBrowserOrCreate().getAddonBarExtention();
        }

        @Override
        public IWebViewPageExtension getWebViewPageExtension() {
            return getCallingBrowserOrCreate().getWebViewPageExtension();
        }

        @Override
        public IWebViewExtension getWebViewExtension() {
            return getCallingBrowserOrCreate().getWebViewExtension();
        }

        @Override
        public IBrowserExtension getBrowserExtension() {
            return getCallingBrowserOrCreate().getBrowserExtension();
        }

        @Override
        public ITitleBarExtension getTitleBarExtension() {
            return getCallingBrowserOrCreate().getTitleBarExtension();
        }

        @Override
        public IDownloadExtension getDownloadExtension() {
            return getCallingBrowserOrCreate().getDownloadExtension();
        }
        
        @Override
        public void setUIUtil(UIUtil ui) {
            getCallingBrowserOrCreate().setUIUtil(ui);
        }

        @Override
        public void setTabManager(TabManager tab) {
            getCallingBrowserOrCreate().setTabManager(tab);
        }

        @Override
        public void setBrowserUtil(BrowserUtil browser) {
            getCallingBrowserOrCreate().setBrowserUtil(browser);
        }

        @Override
        public void onBrowserConnected(int version) {
            Browser browser = getCallingBrowserOrCreate();
            // The version is stored before the subclass callback runs, so onBrowserConnected can
            // read it from the record.
            browser.setApiVersion(version);
            AddonService.this.onBrowserConnected(browser);
        }

        @Override
        public void onBrowserDisconnected() {
            // The subclass sees the record before it is dropped. A call from an unknown pid
            // creates a record here that is removed straight after.
            AddonService.this.onBrowserDisconnected(getCallingBrowserOrCreate());
            synchronized (AddonService.this) {
                mBrowsers.remove(getCallingBrowserPid());
            }
            
        }
        
    };
    
    class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            Browser browser;
            synchronized (AddonService.this) {
                // The pid is written and the record read in one locked block, so both stay
                // consistent with lookups on other threads. Messages from a pid with no record are
                // ignored.
                mCallingPid = msg.arg2;
                browser = (Browser) mBrowsers.get(mCallingPid);
            }
            if ( browser != null ) {
                onHandleMessage(msg, browser);
            }
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return mAddonConfig.asBinder();
    }

    /**
     * A pid of 0, or this process's own pid, means the call did not come from another process over
     * Binder, for example when it runs on the handler thread. In that case the pid of the last
     * handled message is used instead.
     */
    final int getCallingBrowserPid() {
        int pid = Binder.getCallingPid();
        if (pid == 0 || Process.myPid() == pid) {
            pid = mCallingPid;
        }
        return pid;
    }

    /**
     * Synchronized, so two concurrent first calls from one pid cannot create two records.
     */
    final synchronized Browser getCallingBrowserOrCreate() {
        Browser browser;
        int pid = getCallingBrowserPid();
        browser = (Browser) mBrowsers.get(pid);

        if (browser == null) {
            browser = new Browser(pid);
            mBrowsers.put(pid, browser);
        }
        return browser;
    }

    
    public synchronized Browser getCallingBrowser() {
        int pid = getCallingBrowserPid();
        return (Browser) mBrowsers.get(pid);
    }

    
    public synchronized Browser getBrowser(int pid) {
        return (Browser) mBrowsers.get(pid);
    }
    
    public abstract void onBrowserConnected(Browser browser);

    public abstract void onBrowserDisconnected(Browser browser);


    @Override
    public void onCreate() {
        sService = this;
        checkUpdate();
    }

    @Override
    public void onDestroy() {
        sService = null;
    }

    public static AddonService getInstance() {
        return sService;
    }

    /**
     * The message's what field is the id assigned in obtainOnClickListenerMessage; unknown ids are
     * ignored.
     */
    final void onHandleMessage(Message message, Browser browser) {
        int msg = message.what;
        OnClickListener listener = mClickListeners.get(msg);
        if (listener != null) {
            listener.onClick(browser);
        }
    }

    private SparseArray<OnClickListener> mClickListeners = new SparseArray<OnClickListener>();

    public Message obtainOnClickListenerMessage(OnClickListener listener) {
        if (listener == null) {
            return null;
        } else {
            // The identity hash is stable for one listener object, so registering the same
            // listener twice yields the same what value and reuses its entry.
            int id = System.identityHashCode(listener);
            mClickListeners.put(id, listener);
            Message message = Message.obtain(null, id, 0, 0);
            message.replyTo = mMessenger;
            return message;
        }
    }

    protected static final String TAG = "AddonService";

    private void checkUpdate() {
        // The update check runs only when the INTERNET permission is not denied to this process.
        if (checkPermission(android.Manifest.permission.INTERNET, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_DENIED) {
            SharedPreferences prefs = getSharedPreferences("update", Context.MODE_PRIVATE);
            mLastCheckTime = prefs.getLong(PREF_LAST_CHECK_TIME, 0);
            long now = System.currentTimeMillis();
            // With no stored time the default of 0 makes the difference exceed the interval, so
            // the first launch always checks.
            if (now - mLastCheckTime >= CHECKING_INTERVAL) {
                mLastCheckTime = now;
                // The time is saved before the request starts, so a failed or empty fetch still
                // waits a full interval before the next try.
                prefs.edit().putLong(PREF_LAST_CHECK_TIME, now).commit();

                // The HTTP request runs off the main thread, and its result is handed back to the
                // main thread for showMessage.
                new AsyncTask<Void, Void, String>() {

                    @Override
                    protected String doInBackground(Void... params) {
                        return getMessageText();
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        showMessage(result);
                    }

                }.execute();
            }
        }
    }

    /**
     * 24 hours in milliseconds (24 × 60 × 60 × 1000).
     */
    private static final long CHECKING_INTERVAL = 86400000;

    private long mLastCheckTime;

    private static final String PREF_LAST_CHECK_TIME = "lct";

    /**
     * Sends a GET carrying the package name, its version code, the default locale and t=0. It
     * returns the body only on HTTP 200, and null on any other status or any exception; the
     * connection manager is shut down in every case.
     */
    final String getMessageText() {
        DefaultHttpClient httpclient = new DefaultHttpClient();
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            
            Uri uri = Uri.parse("https://pnsen.dolphin-browser.com/notification/android").buildUpon()
                    .appendPath("message.json").appendQueryParameter("pname", getPackageName())
                    .appendQueryParameter("version", String.valueOf(pi.versionCode))
                    .appendQueryParameter("locale", Locale.getDefault().toString()).appendQueryParameter("t", "0").build();

            HttpGet request = new HttpGet(uri.toString());
            HttpResponse response = httpclient.execute(request);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                return EntityUtils.toString(response.getEntity());
            }
        } catch (Exception e) {
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
        return null;
    }
    
    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service context.
     * Using the URL's hash as the request code gives different URLs separate PendingIntents, and
     * FLAG_UPDATE_CURRENT refreshes the one for a repeated URL.
     */
    private PendingIntent buildCommandIntent(Context context, String query)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(query));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent rc = PendingIntent.getActivity(context, query.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return rc;
    }

    /**
     * Expects
     * {"action":"Notification","value":{"clickAction":"OpenURL","title":…,"description":…,"clickValue":{"url":…}}};
     * any other action or click action shows nothing. A missing value, clickValue or url, or
     * malformed JSON, throws and is swallowed, so nothing is shown.
     */
    final void showMessage(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                String action = json.optString("action");
                if ("Notification".equals(action)) {
                    JSONObject value = json.optJSONObject("value");
                    String clickAction = value.optString("clickAction");
                    if ("OpenURL".equals(clickAction)) {
                        String title = value.optString("title");
                        String description = value.optString("description");
                        JSONObject clickValue = value.optJSONObject("clickValue");
                        String url = clickValue.getString("url");
                        String scheme = Uri.parse(url).getScheme();
                        // Only http and https links pass; any other scheme, or none at all, stops
                        // here.
                        if (!"https".equalsIgnoreCase(scheme) && !"http".equalsIgnoreCase(scheme)) {
                            return;
                        }
                        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        Notification notification = new Notification();
                        notification.icon = android.R.drawable.stat_sys_warning;
                        notification.setLatestEventInfo(this, title, description, buildCommandIntent(this, url));
                        notification.when = System.currentTimeMillis();
                        notification.flags |= Notification.FLAG_AUTO_CANCEL;
                        notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        // The payload's hash is the notification id, so the same response posted
                        // again replaces the earlier notification instead of adding another.
                        manager.notify(result.hashCode(), notification);
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
