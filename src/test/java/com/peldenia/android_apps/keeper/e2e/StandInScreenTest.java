package com.peldenia.android_apps.keeper.e2e;

import com.peldenia.android_apps.keeper.KeeperApp;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.VaultActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.compose.ui.platform.AndroidUiDispatcher;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.startup.InitializationProvider;

import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.common.reference.activity.LoginActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.RegistrationActivityReference;
import com.peldenia.android_apps.keeper.common.reference.activity.VaultActivityReference;
import com.peldenia.android_apps.keeper.common.session.SessionMonitor;
import com.peldenia.android_apps.keeper.common.sharedservice.SharedService;
import com.peldenia.android_apps.keeper.common.sync.InternetSyncTask;
import com.peldenia.android_apps.keeper.common.sync.SyncHandler;
import com.peldenia.android_apps.keeper.common.totp.RecordTotpExtraUpdater;
import com.peldenia.android_apps.keeper.common.util.SelfDestructUtil;
import com.peldenia.android_apps.keeper.common.util.Uid;
import com.peldenia.android_apps.keeper.dialogs.KeeperDialogFragment;
import com.peldenia.android_apps.keeper.encryption.KeyType;
import com.peldenia.android_apps.keeper.httpapi.NetworkStatus;
import com.peldenia.android_apps.keeper.login.fragments.LoginFragment;
import com.peldenia.android_apps.keeper.navdrawerimpl.KeeperDrawerContentViewModel;
import com.peldenia.android_apps.keeper.navdrawerimpl.compose.DrawerRowState;
import com.peldenia.android_apps.keeper.navdrawerimpl.compose.DrawerSectionState;
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.V2RecordSaver;
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.V2RecordSnapshotData;
import com.peldenia.android_apps.keeper.registration.existinguser.password.presentation.ExistingUserAuthenticationFragment;
import com.peldenia.android_apps.keeper.registration.existinguser.username.presentation.ExistingUserUsernameFragment;
import com.peldenia.android_apps.keeper.registration.newuser.password.presentation.PasswordFragment;
import com.peldenia.android_apps.keeper.registration.newuser.username.presentation.UsernameFragment;
import com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.presentation.RegistrationVerifyAccountFragment;
import com.peldenia.android_apps.keeper.registration.welcome.WelcomeFragment;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import kotlin.coroutines.ContinuationInterceptor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowRestrictionsManager;
import org.robolectric.shadows.ShadowToast;

import standin.server.Main;

/**
 * Base of the end-to-end tests: the app's jobs against the stand-in backend (stubs/server), started in-process on a
 * loopback port and reached through the app's local-server configuration (README, "Stand-ins"). The tests go through
 * the app's screens as the user does (text typed into their fields, their buttons tapped), in KeeperApp with its Hilt
 * component. One test a class, each class in its own JVM (app/pom.xml): the app keeps its account state in process-wide
 * singletons, as one process per run allows, and Robolectric keeps those between the tests of one JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = KeeperApp.class)
public abstract class StandInScreenTest {
    static final String MASTER_PASSWORD = "Horse-Staple-Battery-42!";
    static Main server;
    /** What the last registration or login through the screens started: the vault. */
    static Intent vaultIntent;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // Run by the end-to-end execution only (a -Dtest pattern also selects them in the shared JVM of the others).
        Assume.assumeTrue("own".equals(System.getProperty("keeper.e2e.jvm")));
        installDeviceKeyStore();
        server = Main.start(0, Files.createTempDirectory("standin"), 1, 101);
        System.setProperty("veltalix.local.host", "127.0.0.1:" + server.port());
        Properties keys = new Properties();
        try (Reader in = Files.newBufferedReader(server.publicKeyFile())) {
            keys.load(in);
        }
        for (int slot = 1; slot <= 6; slot++) {
            String key = keys.getProperty("TRANSMISSION_PUB_KEY_" + slot);
            if (key != null) {
                System.setProperty("veltalix.local.TRANSMISSION_PUB_KEY_" + slot, key);
            }
        }
    }

    @AfterClass
    public static void stopStandIn() {
        if (server == null) {
            return;
        }
        server.stop();
        Security.removeProvider("AndroidKeyStore");
        System.clearProperty("veltalix.local.host");
        for (int slot = 1; slot <= 6; slot++) {
            System.clearProperty("veltalix.local.TRANSMISSION_PUB_KEY_" + slot);
        }
    }

    /** A device without a managed configuration (Robolectric's restrictions service answers none at all). */
    @Before
    public void noManagedConfiguration() {
        ShadowRestrictionsManager restrictions = Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(Context.RESTRICTIONS_SERVICE));
        restrictions.setApplicationRestrictions(new Bundle());
        // As the system does before the app starts (Robolectric creates no content provider by itself): the
        // manifest's startup provider, which attaches ProcessLifecycleOwner, whose start and stop tell the app that it
        // is in the foreground.
        Robolectric.setupContentProvider(InitializationProvider.class);
    }

    /**
     * The app's own bound service as the system binds it (the current sync task binds it): Robolectric answers a
     * bindService with no binder unless it is given the one that the service's onBind returns.
     */
    @Before
    public void bindAppService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, SharedService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, SharedService.class),
                Robolectric.buildService(SharedService.class, intent).create().get().onBind(intent));
    }

    /**
     * Each test runs in a new Application, as a new process would. The app's session monitor is a process-wide
     * singleton that keeps the Application it was made with, and opens the account's database in that one's folder
     * (Database caches its helper by file name, so the account's later reads go there too): a new process has none.
     */
    @Before
    public void noSessionMonitorOfAnEarlierApplication() {
        SessionMonitor.setInstance(null);
    }

    /**
     * Compose's UI dispatcher, one for the JVM, posts its callback to the main looper once and waits until it runs. A
     * post from another thread after a test's last step (a screen's coroutine woken by a timer or a background result)
     * is dropped by Robolectric's reset between tests, and the dispatcher waited for it forever: every Compose screen
     * of the later tests of the JVM froze. Its callback runs again here, as the looper of a real process would run it.
     */
    @Before
    public void wakeComposeUiDispatcher() throws Exception {
        Object dispatcher = AndroidUiDispatcher.Companion.getMain().get(ContinuationInterceptor.Key);
        Field callback = AndroidUiDispatcher.class.getDeclaredField("dispatchCallback");
        callback.setAccessible(true);
        new Handler(Looper.getMainLooper()).post((Runnable) callback.get(dispatcher));
        Choreographer.getInstance().postFrameCallback((Choreographer.FrameCallback) callback.get(dispatcher));
    }

    /** A working connection, as a device on the internet reports it (Robolectric's Wi-Fi is not marked validated). */
    @Before
    public void validatedNetwork() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    // ---- the screens, as the user goes through them ----

    /** Registration as the launcher opens it on a device without an account. */
    static FragmentActivity openRegistration() {
        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class).setup().get();
        Intent started = shadowOf(vault).getNextStartedActivity();
        assertEquals(RegistrationActivityReference.ACTIVITY_CLASS.getName(), started.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<FragmentActivity> type = (Class<FragmentActivity>) RegistrationActivityReference.ACTIVITY_CLASS;
        return Robolectric.buildActivity(type, started).setup().visible().get();
    }

    /**
     * This device wiped by the app's self-destruct, which then ends the process; the app starts again in a new one,
     * which holds none of the old process's flags (here the JVM stays, so they are cleared as a new process has them).
     * No sync that the app started outlives a real wipe: the app runs each on AsyncTask's serial executor, one after
     * another, so a step queued there behind them runs once they are done (their results then reach the main looper).
     */
    static void freshInstall() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        AtomicBoolean synced = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> synced.set(true));
        await(() -> synced.get() ? Boolean.TRUE : null, () -> "a sync that the app started has not ended");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new SelfDestructUtil(RuntimeEnvironment.getApplication()).selfDestructSynchronous());
        shadowOf(Looper.getMainLooper()).idle();
        LoginStatus.INSTANCE.setDidSelfDestruct(false);
        LoginStatus.isExiting = false;
    }

    static String registerThroughScreens() throws Exception {
        return registerThroughScreens("e2e-" + UUID.randomUUID() + "@example.com");
    }

    static String registerThroughScreens(String email) throws Exception {
        FragmentActivity registration = openRegistration();
        tap(awaitFragment(registration, WelcomeFragment.TAG), R.id.createAccountButton);
        Fragment username = awaitFragment(registration, UsernameFragment.TAG);
        type(username, R.id.username, email);
        tap(username, R.id.nextButton);
        Fragment password = awaitFragment(registration, PasswordFragment.TAG);
        type(password, R.id.passwordEditText, MASTER_PASSWORD);
        type(password, R.id.confirmPasswordEditText, MASTER_PASSWORD);
        tap(password, R.id.nextButton);
        Fragment verify = awaitFragment(registration, RegistrationVerifyAccountFragment.TAG);
        type(verify, R.id.verification_code_edit_text, mailbox(email));
        tap(verify, R.id.verifyButton);
        vaultIntent = assertVaultStarted(registration);
        return email;
    }

    static void logInThroughScreens(String email) throws Exception {
        finishLogIn(startLogIn(email));
    }

    /** Welcome, Log in and the email: the registration screens, at the step that the email leads to. */
    protected static FragmentActivity startLogIn(String email) throws Exception {
        FragmentActivity registration = openRegistration();
        tap(awaitFragment(registration, WelcomeFragment.TAG), R.id.loginButton);
        Fragment username = awaitFragment(registration, ExistingUserUsernameFragment.TAG);
        type(username, R.id.registration_email_address, email);
        tap(username, R.id.nextButton);
        return registration;
    }

    /** The master password on the login's password step; the vault opens. */
    protected static void finishLogIn(FragmentActivity registration) throws Exception {
        Fragment password = awaitFragment(registration, ExistingUserAuthenticationFragment.TAG);
        type(password, R.id.passwordEditText, MASTER_PASSWORD);
        tap(password, R.id.loginButton);
        vaultIntent = assertVaultStarted(registration);
    }

    /** This account logged in again through the screens, on a fresh install of the app. */
    protected static void logInOnFreshInstall(String email) throws Exception {
        freshInstall();
        logInThroughScreens(email);
    }

    /** The login screen as the launcher opens it once the account on the device is logged out. */
    protected static FragmentActivity openLogin() {
        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class).setup().get();
        Intent started = shadowOf(vault).getNextStartedActivity();
        assertEquals(LoginActivityReference.ACTIVITY_CLASS.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(activityClass(started), started).setup().visible().get();
    }

    /** After a logout, the login screen refuses the master password of registration and takes the new one. */
    protected static void assertOnlyTheNewPasswordLogsIn(String newPassword) throws Exception {
        LoginStatus.INSTANCE.logout(RuntimeEnvironment.getApplication());
        FragmentActivity again = openLogin();
        Fragment retry = awaitFragment(again, LoginFragment.TAG);
        type(retry, R.id.password, MASTER_PASSWORD);
        tap(retry, R.id.submit);
        DialogFragment refused = await(() -> (DialogFragment) again.getSupportFragmentManager()
                .findFragmentByTag(KeeperDialogFragment.TAG), () -> "old password not refused; screens: " + screens(again));
        assertFalse(LoginStatus.INSTANCE.isLoggedIn());
        refused.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        type(retry, R.id.password, newPassword);
        tap(retry, R.id.submit);
        await(() -> again.isFinishing() ? Boolean.TRUE : null, () -> "new password refused; screens: " + screens(again));
        assertTrue(LoginStatus.INSTANCE.isLoggedIn());
    }

    /** The activity class that an intent starts. */
    @SuppressWarnings("unchecked")
    protected static Class<FragmentActivity> activityClass(Intent intent) {
        try {
            return (Class<FragmentActivity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A login saved as the record editor saves it (V2RecordSaver), for the account logged in; not yet synced. */
    protected static Record saveLogin(String title, String login, String password, String url, String notes) {
        Record record = new Record();
        record.setUid(new Uid().toString());
        record.setRecordKeyType(KeyType.OWNER_DATA_KEY);
        assertTrue(new V2RecordSaver(new RecordTotpExtraUpdater(), new RecordDaoFacade(),
                new NetworkStatus(RuntimeEnvironment.getApplication())).save(new V2RecordSnapshotData(title, login,
                password, null, url, new JSONArray(), new JSONArray(), notes), null, record));
        return record;
    }

    /** The Compose root below a view, whose semantics the screen's nodes are read from. */
    protected static ViewRootForTest composeRoot(View view) {
        if (view instanceof ViewRootForTest) {
            return (ViewRootForTest) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewRootForTest found = composeRoot(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The vault is started (other intents on the way, such as a permission request, are let pass). */
    static Intent assertVaultStarted(FragmentActivity registration) throws InterruptedException {
        Intent started = awaitStarted(registration, VaultActivityReference.ACTIVITY_CLASS.getName());
        assertTrue(registration.isFinishing());
        return started;
    }

    /** The activity of this class, once started from here (other intents on the way are let pass). */
    /** Taps the vault drawer's row with this title. */
    static void tapDrawerRow(VaultActivity vault, int title) throws InterruptedException {
        KeeperDrawerContentViewModel drawer = new ViewModelProvider(vault).get(KeeperDrawerContentViewModel.class);
        drawer.handleDrawerRowClick(await(() -> {
            for (DrawerSectionState section : drawer.getUiState().getSectionStates()) {
                for (DrawerRowState row : section.getRowStates()) {
                    if (row.getTitle() == title) {
                        return row;
                    }
                }
            }
            return null;
        }, () -> "no row " + vault.getString(title) + " in the drawer"));
    }

    protected static Intent awaitStarted(ContextWrapper from, String className) throws InterruptedException {
        return await(() -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            return next != null && next.getComponent() != null && className.equals(next.getComponent().getClassName())
                    ? next : null;
        }, () -> className + " not started" + (from instanceof FragmentActivity
                ? "; screens: " + screens((FragmentActivity) from) : ""));
    }

    /** What the activity shows, for a failure's message: its fragments with their dialogs' texts, a toast, a dialog. */
    static String screens(FragmentActivity activity) {
        StringBuilder shown = new StringBuilder();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            shown.append(fragment.getClass().getSimpleName()).append(' ');
            if (fragment.getArguments() != null && fragment.getArguments().getCharSequence("title") != null) {
                shown.append("title \"").append(fragment.getArguments().getCharSequence("title")).append("\" ");
            }
            if (fragment.getArguments() != null && fragment.getArguments().getCharSequence("message") != null) {
                shown.append('"').append(fragment.getArguments().getCharSequence("message")).append("\" ");
            }
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            shown.append("toast \"").append(ShadowToast.getTextOfLatestToast()).append("\" ");
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(android.R.id.message) instanceof TextView) {
            shown.append("dialog \"").append(((TextView) dialog.findViewById(android.R.id.message)).getText()).append('"');
        }
        return shown.toString();
    }

    /** The screen under this tag, once it is shown and resumed. */
    static Fragment awaitFragment(FragmentActivity activity, String tag) throws InterruptedException {
        return await(() -> {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return fragment != null && fragment.isResumed() && fragment.getView() != null && fragment.getView().isShown()
                    ? fragment : null;
        }, () -> tag + " not shown; screens: " + screens(activity));
    }

    static void type(Fragment screen, int id, String text) {
        EditText field = screen.requireView().findViewById(id);
        assertTrue(field.isShown() && field.isEnabled());
        field.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Fragment screen, int id) throws InterruptedException {
        View button = screen.requireView().findViewById(id);
        assertTrue("not shown: " + button, button.isShown());
        await(() -> button.isEnabled() ? Boolean.TRUE : null);
        assertTrue(button.performClick());
    }

    /** The sync that the app starts after login and after a record is saved. */
    static void sync(Application app) throws Exception {
        Boolean[] outcome = {null};
        InternetSyncTask task = new InternetSyncTask(app, new InternetSyncTask.InternetSyncListener() {
            @Override
            public void onInternetSyncComplete(boolean success) {
                outcome[0] = success;
            }

            @Override
            public void onInternetSyncCancelled() {
                outcome[0] = false;
            }

            @Override
            public void onInternetSyncMessage(String message) {
            }
        });
        assertFalse("sync refused to start: not logged in", task.isCancelled());
        task.execute();
        assertTrue("sync failed: " + SyncHandler.getLastError(), await(() -> outcome[0]));
    }

    /** The code that the stand-in "emailed": the stand-in's own test call. */
    static String mailbox(String email) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                + "/standin/mailbox?username=" + URLEncoder.encode(email, "UTF-8")).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("code");
        }
    }

    /** Runs the main looper (its clock too, for animations and delays) until the app has answered. */
    static <T> T await(Supplier<T> answer) throws InterruptedException {
        return await(answer, () -> "no answer within a minute");
    }

    static <T> T await(Supplier<T> answer, Supplier<String> failure) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T value = answer.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError(failure.get());
    }

    /**
     * The device's "AndroidKeyStore" provider, which Robolectric lacks: AES keys made and kept in memory, for the
     * app's encrypted preferences (androidx.security).
     */
    static void installDeviceKeyStore() {
        Map<String, Key> keys = new ConcurrentHashMap<>();
        Security.addProvider(new Provider("AndroidKeyStore", "1.0", "in-memory device key store") {
            {
                putService(new Service(this, "KeyStore", "AndroidKeyStore", "MemoryKeyStore", null, null) {
                    @Override
                    public Object newInstance(Object parameter) {
                        return new MemoryKeyStore(keys);
                    }
                });
                putService(new Service(this, "KeyGenerator", "AES", "MemoryAesKeyGenerator", null, null) {
                    @Override
                    public Object newInstance(Object parameter) {
                        return new KeyGeneratorSpi() {
                            private String alias;
                            private int bits = 256;

                            @Override
                            protected void engineInit(SecureRandom random) {
                            }

                            @Override
                            protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
                                alias = ((KeyGenParameterSpec) spec).getKeystoreAlias();
                                bits = ((KeyGenParameterSpec) spec).getKeySize() > 0 ? ((KeyGenParameterSpec) spec).getKeySize() : 256;
                            }

                            @Override
                            protected void engineInit(int keySize, SecureRandom random) {
                                bits = keySize;
                            }

                            @Override
                            protected SecretKey engineGenerateKey() {
                                byte[] raw = new byte[bits / 8];
                                new SecureRandom().nextBytes(raw);
                                SecretKey key = new SecretKeySpec(raw, "AES");
                                keys.put(alias, key);
                                return key;
                            }
                        };
                    }
                });
            }
        });
    }

    private static final class MemoryKeyStore extends KeyStoreSpi {
        private final Map<String, Key> keys;

        MemoryKeyStore(Map<String, Key> keys) {
            this.keys = keys;
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            return keys.get(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return new Date();
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            keys.put(alias, key);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            keys.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(keys.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return keys.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return keys.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return keys.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}
