/*
 * Sticky background service that tracks which app is in the foreground and drives a fill hint and
 * registration flow around it. Each start command applies optional accessibility and login extras,
 * then startTimer creates a single Timer whose WatchdogTimerTask runs every second and reaches
 * this service's private state through the static accessor methods. Counters and flags are static,
 * so static entry points such as startAccessibility, requestStop and applyDelayIfNeeded share them
 * with the running instance. A stop is only a flag until consumeStopRequest cancels the timer.
 * waitAndKill can schedule an alarm that restarts the service with saved login info before it ends
 * the process.
 */
package com.peldenia.android_apps.keeper.fastfill;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.fastfill.proxy.data.GlobalVO;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedMap;
import java.util.Timer;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;

import unnamed.AppSettings;
import unnamed.CachedJsonLoader;
import unnamed.DeviceUtils;
import unnamed.FastFillManager;
import unnamed.FillServiceHelper;
import unnamed.LoginInfoProvider;
import unnamed.Prefs;
import unnamed.RestoreState;
import unnamed.SessionState;
import unnamed.SnackbarActionListener;
import unnamed.SnackbarDismissListener;
import unnamed.StringUtils;
import unnamed.TabletChecker;
import unnamed.WatchdogTimerTask;
import unnamed.WhitelistFetchTask;
import unnamed.WhitelistListener;

@TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
public class KeeperFillWatchdog extends Service {
    private final static String TAG = KeeperFillWatchdog.class.getSimpleName();

    /**
     * Stored in accessibilityState when accessibility is switched on; any value of 0 or above
     * counts as active in isAccessibilityActive.
     */
    private final static int COUNTDOWN_MAX = 180;
    private static int countdown;
    /**
     * -1 means no pending kill. waitAndKill acts only when this is exactly 0, and
     * applyDelayIfNeeded sets it to 60 for the decrement accessor to count down.
     */
    private static int delayCounter = -1;
    /**
     * Must be above 0 for isForegroundTargetApp to return true; resetSuppressCount restores it to
     * -1.
     */
    private static int suppressCount = -1;

    /**
     * -1 means inactive. The start command stores 180 or -1, startTimer stores 2, and
     * stopAccessibility stores -1.
     */
    private static AtomicInteger accessibilityState = new AtomicInteger(-1);
    private static final AtomicBoolean enabledFlag = new AtomicBoolean(false);
    /**
     * Set by requestStop from any thread and read-and-cleared atomically by consumeStopRequest, so
     * one request stops the timer once.
     */
    private static final AtomicBoolean stopRequested = new AtomicBoolean(false);

    private Timer timer;

    private String foregroundApp = "";
    private String previousApp = "";

    private boolean snackbarShown;
    /**
     * Weak so this service does not keep a dismissed snackbar reachable; dismissSnackbar checks
     * that it still resolves.
     */
    private WeakReference snackbarRef;

    /**
     * Package names loaded from keeperfill_whitelist.json; null until the first successful load.
     */
    private Set whitelist;

    private int launchCounter = 0;

    private boolean initialCheck = true;

    /**
     * -1 makes the first age check in isWhitelisted exceed the 24-hour limit, which forces a load.
     */
    private long whitelistFetchTime = -1;
    private WhitelistFetchTask fetchTask;

    // Static accessors used by the timer task and listener classes
    public static int setSuppressCount(int count) {
        suppressCount = count;
        return count;
    }

    public static int setLaunchCounter(KeeperFillWatchdog watchdog, int counter) {
        watchdog.launchCounter = counter;
        return counter;
    }

    public static String setForegroundApp(KeeperFillWatchdog watchdog, String app) {
        watchdog.foregroundApp = app;
        return app;
    }

    public static boolean consumeStopRequest(KeeperFillWatchdog watchdog) {
        return watchdog.consumeStopRequest();
    }

    public static boolean isEnabled(KeeperFillWatchdog watchdog, Context context) {
        return watchdog.isEnabled(context);
    }

    public static boolean setSnackbarShown(KeeperFillWatchdog watchdog, boolean shown) {
        watchdog.snackbarShown = shown;
        return shown;
    }

    public static int setDelayCounter(int counter) {
        delayCounter = counter;
        return counter;
    }

    public static void startBackgroundTask(KeeperFillWatchdog watchdog, String apiRequest) {
        watchdog.startBackgroundTask(apiRequest);
    }

    public static boolean handleDisabledState(KeeperFillWatchdog watchdog) {
        return watchdog.handleDisabledState();
    }

    public static String getForegroundAppName(KeeperFillWatchdog watchdog) {
        return watchdog.getForegroundAppName();
    }

    public static String setPreviousApp(KeeperFillWatchdog watchdog, String app) {
        watchdog.previousApp = app;
        return app;
    }

    public static void onIdleState(KeeperFillWatchdog watchdog) {
        watchdog.onIdleState();
    }

    /**
     * Post-decrement: returns the value before the change. For example, a countdown of 0 returns 0
     * and leaves -1. The other decrement and increment accessors behave the same way.
     */
    public static int decrementCountdown() {
        return countdown--;
    }

    public static int incrementLaunchCounter(KeeperFillWatchdog watchdog) {
        return watchdog.launchCounter++;
    }

    public static int decrementSuppressCount() {
        return suppressCount--;
    }

    public static boolean waitAndKill(KeeperFillWatchdog watchdog) {
        return watchdog.waitAndKill();
    }

    public static int getLaunchCounter(KeeperFillWatchdog watchdog) {
        return watchdog.launchCounter;
    }

    public static AtomicInteger getAccessibilityState() {
        return accessibilityState;
    }

    public static int decrementDelayCounter() {
        return delayCounter--;
    }

    public static boolean isForegroundTargetApp(KeeperFillWatchdog watchdog) {
        return watchdog.isForegroundTargetApp();
    }

    public static void showSnackbar(KeeperFillWatchdog watchdog) {
        watchdog.showSnackbar();
    }

    public static void dismissSnackbar(KeeperFillWatchdog watchdog) {
        watchdog.dismissSnackbar();
    }

    public static boolean isTargetApp(KeeperFillWatchdog watchdog) {
        return watchdog.isTargetApp();
    }

    public static boolean isForegroundChanged(KeeperFillWatchdog watchdog) {
        return watchdog.isForegroundChanged();
    }

    public static String getForegroundApp(KeeperFillWatchdog watchdog) {
        return watchdog.foregroundApp;
    }

    public static void launchRegistration(KeeperFillWatchdog watchdog) {
        watchdog.launchRegistration();
    }

    public static void showErrorToast(KeeperFillWatchdog watchdog) {
        watchdog.showErrorToast();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is null when the system recreates this sticky service; in that case only the
        // timer is started.
        if (intent != null) {
            if (intent.hasExtra("start_accessibility")) {
                boolean start = intent.getBooleanExtra("start_accessibility", false);
                // true stores COUNTDOWN_MAX (180) and false stores -1. If the timer is created in
                // this same call, startTimer then overwrites the value with 2.
                int duration = (start == true) ? COUNTDOWN_MAX : -1;
                accessibilityState.getAndSet(duration);
            }

            // Login info arrives under the "extra" key, the same key scheduleRestart uses for its
            // restart intent.
            Bundle bundle = intent.getBundleExtra("extra");
            if (bundle != null) {
                GlobalVO loginInfo = (GlobalVO)bundle.getParcelable("login_info");
                applyLoginInfo(loginInfo);
            }
        }
        startTimer();

        // START_STICKY asks the system to recreate the service after it is killed, which is why
        // onStartCommand accepts a null intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private synchronized void startTimer() {
        // Synchronized with stopTimer, so repeated start commands create at most one Timer.
        // countdown and accessibility state are reset only when a new timer is made.
        if (timer == null) {
            countdown = -1;
            accessibilityState.getAndSet(2);
            timer = new Timer();
            // The first run comes after 1000 ms, then runs repeat every 1000 ms at a fixed rate.
            timer.scheduleAtFixedRate(new WatchdogTimerTask(this, this), 1000, 1000);
        }
    }

    /**
     * Sets the restart alarm and kills the application process after a delay.
     */
    private boolean waitAndKill() {
        // Only a delay counter of exactly 0 triggers the kill; -1 or any positive count returns
        // false.
        if (delayCounter != 0) {
            return false;
        }

        scheduleRestart();

        // Sleeps 1000 ms on the calling thread between setting the alarm and killing the process.
        // An interrupt is only printed, and the kill still happens.
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        killProcess();
        return true;
    }

    public static boolean isAccessibilityActive() {
        int value = accessibilityState.intValue();
        // Any value of 0 or above counts as active, so 2, 180 and 0 are active and -1 is not.
        return (value >= 0) ? true : false;
    }

    private boolean isEnabled(Context context) {
        // Needs both an enabled fill service and a logged-in state; either one alone returns
        // false.
        return FillServiceHelper.isServiceEnabled(context)
                && RestoreState.INSTANCE.isLoggedIn();
    }

    private boolean consumeStopRequest() {
        if (stopRequested.getAndSet(false)) {
            stopTimer();
            return true;
        }
        return false;
    }

    private synchronized void stopTimer() {
        // Also persists should_start_keeperfill as false. Callers must reach this only while a
        // timer exists, because the field is dereferenced directly.
        Prefs.putBoolean("should_start_keeperfill", false);
        timer.cancel();
        timer.purge();
        timer = null;
    }

    private boolean handleDisabledState() {
        // When isFastFillEnabled is false, stops the timer, persists the disabled state, and
        // returns true to tell the caller the service has gone idle.
        if (!isFastFillEnabled(this)) {
            stopTimer();
            setEnabled(false);
            return true;
        }
        return false;
    }

    public static boolean isFastFillEnabled(Context context) {
        // Preferences are reloaded from storage only while the session is unlocked.
        if (SessionState.INSTANCE.isUnlocked()) {
            Prefs.reload();
        }
        // True when the preference is on and the fill service is supported, or when the fill
        // service is already enabled regardless of the preference.
        return (Prefs.getBoolean("enable_fastfill") && FillServiceHelper.isSupported(context))
                   || FillServiceHelper.isServiceEnabled(context);
    }

    private String getForegroundAppName() {
        // The literal text "NULL" is returned when no usage stats are available.
        String foregroundApp = "NULL";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            UsageStatsManager usageStatsManager = (UsageStatsManager)getSystemService(
                    Context.USAGE_STATS_SERVICE);

            long time = System.currentTimeMillis();

            // We get usage stats for the last 1000 seconds
            List<UsageStats> stats = usageStatsManager.queryUsageStats(
                    UsageStatsManager.INTERVAL_DAILY, time - 1000 * 1000, time);

            // Sort the stats by the last time used
            if (stats != null && stats.size() > 0) {
                // Keyed by last-used time, so lastKey() gives the most recently used package.
                // Entries with equal times overwrite each other, keeping the one later in the
                // list.
                SortedMap mySortedMap = new TreeMap();
                for (UsageStats usageStats : stats) {
                    mySortedMap.put(usageStats.getLastTimeUsed(), usageStats);
                }

                if (!mySortedMap.isEmpty()) {
                    foregroundApp = ((UsageStats)mySortedMap.get(mySortedMap.lastKey()))
                                            .getPackageName();
                }
            }
        } else {
            ActivityManager am = (ActivityManager)this.getSystemService(ACTIVITY_SERVICE);
            // The pre-Lollipop path takes the first running process as the foreground one.
            List taskList = am.getRunningAppProcesses();
            ActivityManager.RunningAppProcessInfo runningAppProcessInfo =
                    (ActivityManager.RunningAppProcessInfo)taskList.get(0);
            foregroundApp = runningAppProcessInfo.processName;
        }

        Log.d(TAG, "Current App in foreground is: " + foregroundApp);

        return foregroundApp;
    }

    private void setEnabled(boolean enabled) {
        // Keeps the in-memory flag, the stored preference and the AppSettings notification in
        // step.
        enabledFlag.set(enabled);
        Prefs.putBoolean("should_start_keeperfill", enabled);
        AppSettings.onKeeperFillStateChanged(this);
    }

    private void onIdleState() {

    }

    private boolean isForegroundTargetApp() {
        boolean isTarget = isTargetApp();
        // Uses non-short-circuit &, so isWhitelisted, which may reload the whitelist file, runs on
        // every call even when suppressCount is not positive. Example: suppressCount 3 with a
        // target package that lacks "chrome" and is in the whitelist gives true; suppressCount 0
        // gives false.
        return (suppressCount > 0)
                & isTarget
                & !foregroundApp.contains("chrome")
                & isWhitelisted();
    }

    public static void resetSuppressCount() {
        suppressCount = -1;
    }

    private boolean isWhitelisted() {
        long timeSinceFetch = System.currentTimeMillis() - whitelistFetchTime;

        // Reloads when never loaded or when older than the limit. A failed load returns false and
        // leaves the previous set and fetch time unchanged, so the next call tries again.
        if (whitelist == null || timeSinceFetch > 86400000) { // 24 hours
            JSONArray apps = CachedJsonLoader.load(this, "keeperfill_whitelist.json", 86400000L);
            if (apps == null) {
                return false;
            }

            // A new set replaces the old one rather than adding to it, so packages dropped from
            // the file stop matching.
            whitelist = new HashSet();
            for (int i = 0, l = apps.length(); i < l; i++) {
                String value = apps.optString(i);
                whitelist.add(value);
            }
            whitelistFetchTime = System.currentTimeMillis();
        }

        return whitelist.contains(foregroundApp);
    }

    private boolean isForegroundChanged() {
        // Case-insensitive, so package names that differ only in case count as unchanged.
        return !foregroundApp.equalsIgnoreCase(previousApp);
    }

    private boolean isTargetApp() {
        // Non-short-circuit |, so isSupportedPackage is always called; this app's own package also
        // qualifies.
        boolean isTargetApp = MainService.isSupportedPackage(this, foregroundApp)
                | foregroundApp.contains("com.peldenia.android_apps.keeper");

        // A package containing this test name is never a target, even if it is supported.
        if (foregroundApp.contains("com.htc.android.ssdtest")) {
            isTargetApp = false;
        }

        // Exclusion overrides the checks above; for example, a supported package whose name
        // contains com.android.settings is still rejected.
        return !isExcludedApp() & isTargetApp;
    }

    // setup wizards, fingerprint, settings and Google services screens are ignored
    private boolean isExcludedApp() {
        return foregroundApp.contains("com.htc.android.htcsetupwizard")
                       || foregroundApp.contains("com.htc.fingerprint")
                       || foregroundApp.contains("com.android.settings")
                       || foregroundApp.contains("com.google.android.gms");
    }

    public static void requestStop() {
        stopRequested.set(true);
    }

    private void applyLoginInfo(GlobalVO loginInfo) {
        if (loginInfo != null) {
            // The password is copied into RestoreState and then cleared from the parcel object
            // before the session is marked unlocked.
            if (loginInfo.getMasterPassword() != null && loginInfo.getMasterPassword().length > 0) {
                RestoreState.INSTANCE.setMasterPassword(new String(loginInfo.getMasterPassword()));
                loginInfo.clearMasterPassword();
                SessionState.INSTANCE.setUnlocked(true);
                SessionState.INSTANCE.onUnlocked();

                if (SessionState.INSTANCE.needsSync()) {
                    // compareAndSet only raises the flag from false to true, so an already pending
                    // sync is left as it is.
                    FastFillManager.syncRequested.compareAndSet(false, true);
                }
            }
            if (!StringUtils.isEmpty(loginInfo.getSessionToken())) {
                FastFillManager.INSTANCE.setSessionToken(loginInfo.getSessionToken());
            }
            // The device token is applied only when device tokens are enabled and the token is
            // non-empty; the session token above does not depend on that setting.
            if (RestoreState.INSTANCE.isDeviceTokenEnabled()) {
                if (!StringUtils.isEmpty(loginInfo.getDeviceToken())) {
                    FastFillManager.INSTANCE.setDeviceToken(loginInfo.getDeviceToken(), loginInfo.getDtScope());
                }
            }
        }
    }

    private void showSnackbar() {
        // Shows at most once per service instance, because snackbarShown stays true afterwards. It
        // is also skipped while a snackbar is already showing or while the hint is turned off.
        if (!FastFillSnackbar.isShowing()
                && AppSettings.shouldShowKeeperFillHint(this)
                && !snackbarShown) {
            TabletChecker tabletChecker = new TabletChecker(this);
            int message = (tabletChecker.isTablet())
                               ? R.string.keeperfill_snackbar_message_tablet
                               : R.string.keeperfill_snackbar_message_phone;
            FastFillSnackbar snackbar = FastFillSnackbar
                                                .make(this, message, 0)
                                                .setAction(R.string.hint_keeperfill_snackbar_action,
                                                        new SnackbarActionListener(this));
            snackbarRef = new WeakReference(snackbar);
            snackbar.setCallback(new SnackbarDismissListener(this));
            snackbar.show();
            snackbarShown = true;
        }
    }

    private void dismissSnackbar() {
        // Guarded by isSnackbarShowing, so a collected reference or an already hidden snackbar is
        // not dismissed.
        if (isSnackbarShowing()) {
            FastFillSnackbar snackbar = (FastFillSnackbar)snackbarRef.get();
            snackbar.dismiss();
            snackbarRef.clear();
        }
    }

    private boolean isSnackbarShowing() {
        return snackbarRef != null
                && snackbarRef.get() != null
                && FastFillSnackbar.isShowing();
    }

    private void launchRegistration() {
        Intent intent = new Intent("com.veltalix.external.registration.REGISTRATION");
        // A service has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        AppSettings.setShowKeeperFillHint(this, false);
        // Only flags the stop; the timer is cancelled the next time consumeStopRequest runs.
        requestStop();
    }

    private void showErrorToast() {
        Toast.makeText(this, R.string.msg_fastfill_registration_required, Toast.LENGTH_LONG).show();
        AppSettings.setShowKeeperFillHint(this, false);
        requestStop();
    }

    private void startBackgroundTask(String apiRequest) {
        // Fetches only while logged out. A still-running earlier fetch is cancelled before the new
        // one starts.
        if (!RestoreState.INSTANCE.isLoggedIn()) {
            if (fetchTask != null && fetchTask.getStatus() == AsyncTask.Status.RUNNING) {
                fetchTask.cancel(true);
            }

            fetchTask = new WhitelistFetchTask(
                    this, apiRequest, new WhitelistListener(this, this));

            fetchTask.execute();
        }
    }

    public static void startAccessibility(Context context) {
        if (isFastFillEnabled(context)) {
            // Sets the state right away, so isAccessibilityActive is true before the service
            // handles the intent, which stores the same value again.
            accessibilityState.getAndSet(COUNTDOWN_MAX);
            Intent serviceIntent = new Intent(context, KeeperFillWatchdog.class);
            serviceIntent.putExtra("start_accessibility", true);
            context.startService(serviceIntent);
        }
    }

    public static void stopAccessibility(Context context) {
        if (isFastFillEnabled(context)) {
            Intent serviceIntent = new Intent(context, KeeperFillWatchdog.class);
            serviceIntent.putExtra("start_accessibility", false);
            context.startService(serviceIntent);

            // Set after the intent is sent; the service also stores -1 when it handles the false
            // extra.
            accessibilityState.getAndSet(-1);
            AppSettings.onKeeperFillStateChanged(context);
        }
    }

    private void scheduleRestart() {
        // Restarts only when enabled in SessionState; otherwise waitAndKill still kills the
        // process with no alarm set.
        if (SessionState.INSTANCE.isRestartEnabled()) {
            Context current = MainService.getContext();
            AlarmManager mgr = (AlarmManager)current.getSystemService(ALARM_SERVICE);
            Intent service = new Intent(current, KeeperFillWatchdog.class);
            service.setPackage(MainService.getContext().getApplicationContext().getPackageName());

            Bundle bundle = new Bundle();
            // The login info put here is what onStartCommand reads back and passes to
            // applyLoginInfo after the restart.
            bundle.putParcelable("login_info", LoginInfoProvider.getLoginInfo());

            service.putExtra("extra", bundle);
            PendingIntent restartService = PendingIntent.getService(current, 0, service, 0);

            // An RTC alarm 4000 ms from now; as an RTC type, it does not wake a sleeping device.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 4000, restartService);
            Log.i(TAG, "Set alarm");
        }
    }

    public static void killProcess() {
        // Ends this app's own process, using its own pid.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void applyDelayIfNeeded(Context context) {
        // Arms the kill delay at 60 only when the fill service is supported but the accessibility
        // service is off; otherwise delayCounter is left unchanged.
        if (FillServiceHelper.isSupported(context)
                && !DeviceUtils.isAccessibilityServiceOn(context)) {
            delayCounter = 60;
        }
    }
}
