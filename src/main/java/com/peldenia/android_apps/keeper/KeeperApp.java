/*
 * Runs process-wide startup and supplies the WorkManager and Coil configuration. onCreate first
 * gives static holders the app context and stops if required splits are missing. It then runs data
 * migrations, initializes HostProvider, creates notification channels and starts the domain config
 * fetch. Lifecycle observers, the RxJava error handler and app shortcuts are set up last.
 * getRealApplication recovers the KeeperApp from a context that may hold it in a realApplication
 * field.
 */
package com.peldenia.android_apps.keeper;

import android.app.NotificationManager;
import android.content.Context;

import androidx.hilt.work.HiltWorkerFactory;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;
import androidx.work.Configuration;

import coil.ImageLoader;
import coil.ImageLoaderFactory;

import com.peldenia.android_apps.keeper.common.BuildConfigDecor;
import com.peldenia.android_apps.keeper.common.KeeperNotificationChannel;
import com.peldenia.android_apps.keeper.common.api.HostProvider;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.database.PreferenceMigration;
import com.peldenia.android_apps.keeper.common.database.Settings;
import com.peldenia.android_apps.keeper.common.database.room.KeeperDatabase;
import com.peldenia.android_apps.keeper.common.database.shared.SharedDatabaseFacade;
import com.peldenia.android_apps.keeper.common.database.shared.SharedDatabaseMigrator;
import com.peldenia.android_apps.keeper.common.keeperfill.FetchDomainConfigTask;
import com.peldenia.android_apps.keeper.common.login.AccountsSettingMigrator;
import com.peldenia.android_apps.keeper.common.login.LocalAccountHelper;
import com.peldenia.android_apps.keeper.common.reactive.RxErrorHandler;
import com.peldenia.android_apps.keeper.common.shortcut.ShortcutActionProvider;
import com.peldenia.android_apps.keeper.common.shortcut.ShortcutSetup;
import com.peldenia.android_apps.keeper.common.util.TestFairySetup;
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory;
import com.peldenia.android_apps.keeper.enforcement.EnforcementConstants;
import com.peldenia.android_apps.keeper.utils.Consts;
import com.google.android.play.core.missingsplits.MissingSplitsManager;
import com.google.android.play.core.missingsplits.MissingSplitsManagerFactory;

import dagger.hilt.android.HiltAndroidApp;

import io.reactivex.plugins.RxJavaPlugins;

import java.lang.reflect.Field;

import javax.inject.Inject;

@HiltAndroidApp
public class KeeperApp extends Hilt_KeeperApp implements Configuration.Provider, ImageLoaderFactory {

    private static final String TAG = KeeperApp.class.getSimpleName();
    /**
     * Registered once, in onCreate, as an observer of the process lifecycle.
     */
    private final BackgroundedListener backgroundedListener = new BackgroundedListener(this);

    /**
     * Assigned through KeeperApp_MembersInjector.injectWorkerFactory; read each time WorkManager
     * asks for its configuration.
     */
    @Inject HiltWorkerFactory workerFactory;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after the base context is attached and before onCreate, so classes in
        // secondary dex files can load during startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Both static context holders are set before the split check, so they hold a context even
        // when onCreate returns early.
        Consts.appContext = this;

        EnforcementConstants.setAppContext(this);

        MissingSplitsManager missingSplits = MissingSplitsManagerFactory.create(this);

        // A true result means required split APKs are missing and the app has been disabled; all
        // remaining startup is then skipped.
        if (missingSplits.disableAppIfMissingRequiredSplits()) {
            return;
        }

        // Migrations run first, so the Settings handed to HostProvider.init reads the database
        // only after every migration step has finished.
        doMigrations();
        HostProvider.init(BuildConfigDecor.fromConfig(), new Settings(Database.getDB(getApplicationContext()), EncrypterFactory.INSTANCE));
        createNotificationChannels();

        new FetchDomainConfigTask(this).downloadAsync();

        // ProcessLifecycleOwner reports the process as a whole, so the listener sees the app move
        // to and from the background, not single activities starting and stopping.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(backgroundedListener);
        registerActivityLifecycleCallbacks(new KeeperActivityLifecycleCallbacks());

        TestFairySetup.init(this);

        setupRxErrorHandler();

        setupAppShortcuts();
    }

    private void setupRxErrorHandler() {
        // Replaces RxJava's default handling of errors that cannot reach a subscriber, which
        // passes them to the thread's uncaught exception handler.
        RxJavaPlugins.setErrorHandler(new RxErrorHandler());
    }

    private void createNotificationChannels() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannels(KeeperNotificationChannel.getNotificationChannels(this));
        }
    }

    private void doMigrations() {
        KeeperDatabase.getDatabase(this);
        // The accounts migration runs both before and after the shared-preferences migration, each
        // time with a new helper and migrator.
        migrateAccountsToJson();
        migrateSharedPrefs();
        migrateAccountsToJson();
        PreferenceMigration.migrate(this);
    }

    private void migrateSharedPrefs() {
        // A separate Settings instance, built the same way as the one given to HostProvider.init.
        Settings settings = new Settings(Database.getDB(getApplicationContext()), EncrypterFactory.INSTANCE);
        SharedDatabaseMigrator databaseMigrator = new SharedDatabaseMigrator(
                this,
                SharedDatabaseFacade.INSTANCE,
                SharedDatabaseMigrator.getSessionSharedPrefs(this),
                settings);

        databaseMigrator.migrate();
    }

    private void migrateAccountsToJson() {
        LocalAccountHelper localAccountHelper = new LocalAccountHelper(this, SharedDatabaseFacade.INSTANCE);
        AccountsSettingMigrator accountsMigrator = new AccountsSettingMigrator(this, SharedDatabaseFacade.INSTANCE, localAccountHelper);
        accountsMigrator.migrate();
    }

    /**
     * Returns the context itself when it is a KeeperApp, otherwise reads its realApplication field
     * by reflection; the result is null when no KeeperApp can be found.
     */
    public static KeeperApp getRealApplication(Context context) {
        KeeperApp realApplication = null;
        if (context instanceof KeeperApp) {
            realApplication = (KeeperApp) context;
        } else {
            try {
                // getDeclaredField searches only the context's own class, not its superclasses; a
                // null context throws NullPointerException here, which the catch turns into a null
                // result.
                Field realApplicationField = context.getClass().getDeclaredField("realApplication");
                realApplicationField.setAccessible(true);
                realApplication = (KeeperApp) realApplicationField.get(context);
            } catch (NoSuchFieldException | IllegalAccessException | NullPointerException x) {
            }
        }

        return realApplication;
    }

    private void setupAppShortcuts() {
        Context context = getApplicationContext();

        ShortcutSetup shortcutSetup = new ShortcutSetup(context, new ShortcutActionProvider());
        shortcutSetup.setupShortcuts();
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        // Builds a new Configuration per call; HiltWorkerFactory lets workers receive injected
        // dependencies.
        return new Configuration.Builder()
                .setWorkerFactory(workerFactory)
                .build();
    }

    @Override
    public ImageLoader newImageLoader() {
        // Coil calls this when it first needs its shared ImageLoader; the loader itself comes from
        // KeeperCoilFactory.
        KeeperCoilFactory keeperCoilFactory = new KeeperCoilFactory();
        return keeperCoilFactory.createImageLoader(this);
    }
}
