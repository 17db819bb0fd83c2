/*
 * Sets up the process when the application starts. onCreate stores the static context and stops
 * early when StartupCheck declines. Otherwise it runs, in a fixed order, the startup work,
 * secondary services, app services, service registry, notification channels, crash reporting and
 * lifecycle hooks. The class also keeps process-wide static state (the ready flag, the presenter
 * factory and the context) and per-instance state: pending shares, and a list of dialogs that
 * dismissDialogs closes together.
 */
package com.peldenia.android_apps.keeper.common;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import unnamed.AppEnvironment;
import unnamed.AppHooks;
import unnamed.AppLifecycleCallbacks;
import unnamed.AppServices;
import unnamed.AppSettings;
import unnamed.AppState;
import unnamed.BuildInfo;
import unnamed.CrashReporter;
import unnamed.DebugConfig;
import unnamed.DebugTools;
import unnamed.DefaultPresenterFactory;
import unnamed.Idb;
import unnamed.NotificationChannels;
import unnamed.PresenterFactory;
import unnamed.SecondaryServices;
import unnamed.ServiceLocator;
import unnamed.ServiceRegistry;
import unnamed.SettingsAccess;
import unnamed.StartupAsync;
import unnamed.StartupCheck;
import unnamed.StartupRunner;
import unnamed.StartupTask;
import unnamed.TaskExecutors;
import unnamed.UncaughtErrorHandler;
import unnamed.rj;
import unnamed.wn;
import unnamed.yn;

public class KeeperApp extends Application {

    public enum ExitMode {
        QUIT,
        NONE
    }

    /**
     * Process-wide flag; setReady writes it and returns the value it was given.
     */
    public static boolean ready;
    public static Context appContext;
    public JSONArray pendingShares;
    /**
     * Created lazily by trackDialog and null until the first dialog is tracked.
     */
    public List<Dialog> dialogs = null;

    /**
     * Default factory, replaceable through setPresenterFactory; readers see whatever was set last.
     */
    public static PresenterFactory presenterFactory = new DefaultPresenterFactory();

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs when the base context is attached, before onCreate.
        rj.d(this);
    }

    public static boolean setReady(boolean ready) {
        KeeperApp.ready = ready;
        return ready;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static PresenterFactory getPresenterFactory() {
        return presenterFactory;
    }

    public static boolean isReady() {
        return ready;
    }

    public static void setPresenterFactory(PresenterFactory presenterFactory) {
        KeeperApp.presenterFactory = presenterFactory;
    }

    /**
     * Does nothing when AppState says dialogs should be kept. Only the ones still showing are
     * dismissed, and the list is emptied afterwards.
     */
    public void dismissDialogs() {
        if (AppState.shouldKeepDialogs()) {
            return;
        }

        if (dialogs != null) {
            for (Dialog dialog : dialogs) {
                if (dialog.isShowing()) {
                    try {
                        // An IllegalArgumentException from dismiss is swallowed, so the loop goes
                        // on to the remaining dialogs.
                        dialog.dismiss();
                    }
                    catch (IllegalArgumentException e) {
                        // ignore
                    }
                }
            }
            dialogs.clear();
        }
    }

    public final void initialize() {

        initBackgroundWork();
        initSecondaryServices();

        // Runs after the startup work and the secondary services.
        AppServices.init(this);
    }

    public JSONArray getPendingShares() {
        return pendingShares;
    }

    public final void initBackgroundWork() {
        // The async tasks and the runner both use the default executor, and run is called here on
        // the main thread during onCreate.
        StartupAsync tasks = new StartupAsync(getAppContext(), TaskExecutors.DEFAULT);
        new StartupRunner(this, TaskExecutors.DEFAULT, tasks).run();
    }

    public final void initSecondaryServices() {
        // Wraps the settings instance and the current environment for the secondary services.
        SettingsAccess settingsAccess = new SettingsAccess(
                AppSettings.getInstance(),
                AppEnvironment.CURRENT
        );
        new SecondaryServices(
                this,
                TaskExecutors.DEFAULT,
                SecondaryServices.createTasks(this),
                settingsAccess
        ).start();
    }

    public final void initDebugTools() {
        // Debug tools are installed only in debug builds.
        if (BuildInfo.isDebug()) {
            new DebugTools(getApplicationContext(), new DebugConfig()).install();
        }
    }

    public final void initEventBus() {
        Idb.a(new UncaughtErrorHandler());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, because StartupCheck and initBackgroundWork read it through
        // getAppContext.
        appContext = this;

        // When the check fails, onCreate returns here, and none of the services, channels or
        // callbacks below are set up.
        if (!StartupCheck.shouldStart(getAppContext())) {
            return;
        }

        initialize();

        // Registry setup comes after initialize and builds its own SettingsAccess from the same
        // settings and environment.
        ServiceRegistry.init(ServiceLocator.getInstance(), new SettingsAccess(AppSettings.getInstance(), AppEnvironment.CURRENT));

        createChannels();

        CrashReporter.init(this);

        wn.a(
                new yn(
                        this,
                        "YOUR_APP_KEY",
                        "production"
                )
        );

        new StartupTask(this).execute();

        // The callbacks object already exists, because field initializers run at construction,
        // before onCreate.
        registerActivityLifecycleCallbacks(this.lifecycleCallbacks);

        AppHooks.install(this);

        initEventBus();

        initDebugTools();
    }

    public void setPendingSharesFrom(JSONArray newShares) {
        this.pendingShares = newShares;
    }

    public final void createChannels() {
        // NotificationManager.createNotificationChannels is an API 26 call, and it runs only when
        // BuildInfo allows it.
        if (BuildInfo.supportsNotificationChannels()) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannels(NotificationChannels.createAll(this));
        }
    }

    public void trackDialog(Dialog dialog) {
        // Lazily allocates the list; the same dialog can be added more than once.
        if (this.dialogs == null) {
            dialogs = new ArrayList<>();
        }

        dialogs.add(dialog);
    }

    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new AppLifecycleCallbacks(this);
}
