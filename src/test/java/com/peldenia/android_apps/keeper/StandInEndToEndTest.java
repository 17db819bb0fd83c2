package com.peldenia.android_apps.keeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;

import com.peldenia.android_apps.keeper.common.account.AccountSummaryKeysAggregator;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.common.sync.InternetSyncTask;
import com.peldenia.android_apps.keeper.common.sync.SyncHandler;
import com.peldenia.android_apps.keeper.common.totp.RecordTotpExtraUpdater;
import com.peldenia.android_apps.keeper.common.util.MasterPasswordUtil;
import com.peldenia.android_apps.keeper.common.util.SelfDestructUtil;
import com.peldenia.android_apps.keeper.common.util.Uid;
import com.peldenia.android_apps.keeper.coroutines.CoroutineContextProviderKtKt;
import com.peldenia.android_apps.keeper.encryption.KeyType;
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.V2RecordSaver;
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.V2RecordSnapshotData;
import com.peldenia.android_apps.keeper.registration.existinguser.password.domain.EnterpriseAccountChecker;
import com.peldenia.android_apps.keeper.registration.existinguser.password.domain.ExistingUserAuthenticationPostProcessor;
import com.peldenia.android_apps.keeper.registration.existinguser.password.domain.ExistingUserSaveUserFacade;
import com.peldenia.android_apps.keeper.registration.existinguser.password.domain.LoginResultProcessor;
import com.peldenia.android_apps.keeper.registration.existinguser.password.domain.LoginResultProcessorResult;
import com.peldenia.android_apps.keeper.registration.existinguser.password.domain.RegistrationLoginParams;
import com.peldenia.android_apps.keeper.registration.existinguser.password.domain.ServerLoginFacadeResult;
import com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.domain.SaveUserDataUseCase;
import com.peldenia.android_apps.keeper.servicecallapi.di.AccountSummaryApiProvider;
import com.peldenia.android_apps.keeper.servicecallapi.di.KeeperRestApiProvider;
import com.peldenia.android_apps.keeper.servicecallimpl.twofactorlist.DefaultTwoFactorListApi;
import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.serverlogin.ServerLoginParams;
import com.peldenia.android_apps.keeper.common.api.serverlogin.ServerLoginV3;
import com.peldenia.android_apps.keeper.common.api.serverlogin.StartLoginParamsCreator;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModel;
import com.peldenia.android_apps.keeper.common.devicetoken.EncryptedDeviceTokenModelFactory;
import com.peldenia.android_apps.keeper.common.subfolders.EncrypterCreatorImpl;
import com.peldenia.android_apps.keeper.common.util.AppAuthenticationParams;
import com.peldenia.android_apps.keeper.common.util.NetworkStatus;
import com.peldenia.android_apps.keeper.common.util.encryption.EciesCryptoHelper;
import com.peldenia.android_apps.keeper.common.util.encryption.GCMEncrypterCreator;
import com.peldenia.android_apps.keeper.encryption.EcCryptoHelper;
import com.peldenia.android_apps.keeper.enforcement.EnforcementHelper;
import com.peldenia.android_apps.keeper.registration.existinguser.username.domain.NoOpRegionRedirectHandler;
import com.peldenia.android_apps.keeper.registration.newuser.password.domain.CreateUserRequestUseCase;
import com.peldenia.android_apps.keeper.registration.newuser.password.domain.RegisterNewUserParams;
import com.peldenia.android_apps.keeper.registration.newuser.password.domain.RegisterNewUserResult;
import com.peldenia.android_apps.keeper.registration.newuser.password.domain.RegisterNewUserUseCase;
import com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.presentation.RegistrationVerifyAccountNavigationEvent;
import com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.presentation.RegistrationVerifyAccountParams;
import com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.presentation.RegistrationVerifyAccountViewModel;
import com.peldenia.android_apps.keeper.registration.newuser.verifyaccount.presentation.RegistrationVerifyAccountViewModelFactory;
import com.peldenia.android_apps.keeper.servicecallapi.di.StartLoginApiProvider;
import com.peldenia.android_apps.keeper.servicecallapi.di.ValidateAuthHashApiProvider;
import com.peldenia.android_apps.keeper.servicecallapi.startlogin.StartLoginApi;
import com.peldenia.android_apps.keeper.common.util.ViewEvent;
import com.veltalix.proto.Authentication;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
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
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowRestrictionsManager;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import standin.server.Main;

/**
 * The account and vault jobs end to end against the stand-in backend (stubs/server), started in-process on a loopback port
 * and reached through the app's local-server configuration (README, "Stand-ins"). Each step runs the app's own
 * use cases and view models as its screens join them, in KeeperApp with its Hilt component.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = KeeperApp.class)
public class StandInEndToEndTest {
    private static final String MASTER_PASSWORD = "Horse-Staple-Battery-42!";
    private static Main server;

    @BeforeClass
    public static void startStandIn() throws Exception {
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
    }

    @Test
    public void newAccountIsCreatedVerifiedAndSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = register(app);

        assertEquals(email, Database.getStringSetting("email_address"));
    }

    @Test
    public void loginTakesTheMasterPasswordAndRefusesAWrongOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = register(app);

        StartLoginApi.StartLoginResult wrong = serverLogin(app).loginToServer(loginParams(email, "not-" + MASTER_PASSWORD));
        assertTrue(wrong instanceof StartLoginApi.StartLoginResult.Failure);
        assertEquals("auth_failed", ((StartLoginApi.StartLoginResult.Failure) wrong).getErrorJson().optString("result_code"));

        StartLoginApi.StartLoginResult right = serverLogin(app).loginToServer(loginParams(email, MASTER_PASSWORD));
        assertTrue(right instanceof StartLoginApi.StartLoginResult.Success);
        Authentication.LoginResponse response = ((StartLoginApi.StartLoginResult.Success) right).getLoginResponse();
        assertEquals(Authentication.LoginState.LOGGED_IN, response.getLoginState());
        assertEquals(email, response.getPrimaryUsername());
        assertTrue(response.getEncryptedSessionToken().size() > 0);
    }

    @Test
    public void recordSavedOnOneInstallSyncsDownToAFreshInstallDecrypted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = register(app);
        Record record = new Record();
        record.setUid(new Uid().toString());
        record.setRecordKeyType(KeyType.OWNER_DATA_KEY);
        assertTrue(new V2RecordSaver(new RecordTotpExtraUpdater(), new RecordDaoFacade(),
                new com.peldenia.android_apps.keeper.httpapi.NetworkStatus(app)).save(
                new V2RecordSnapshotData("Bank", "alice", "pa55-word", null, "https://bank.example.com",
                        new JSONArray(), new JSONArray(), "PIN in the drawer"), null, record));
        sync(app);

        assertTrue(new SelfDestructUtil(app).selfDestructSynchronous());
        logInOnThisDevice(app, email);
        assertNull(new RecordDaoFacade().getRecordByUid(record.getUid()));
        sync(app);

        Record synced = new RecordDaoFacade().getRecordByUid(record.getUid());
        assertNotNull("the record did not come back by sync", synced);
        assertEquals("Bank", synced.getTitle());
        assertEquals("alice", synced.getLogin());
        assertEquals("pa55-word", synced.getPassword());
        assertEquals("PIN in the drawer", synced.getNotes());
    }

    // ---- the app's own steps, joined as its screens join them ----

    /**
     * The password screen (RegisterNewUserUseCase, wired as PasswordViewModelFactory does), then the verify-account
     * screen's view model with the code the stand-in "emailed".
     */
    private static String register(Application app) throws Exception {
        String email = "e2e-" + UUID.randomUUID() + "@example.com";
        RegisterNewUserUseCase useCase = new RegisterNewUserUseCase(
                app,
                new CreateUserRequestUseCase(new API(app, API.ProgressType.NONE), app),
                new EciesCryptoHelper(),
                EncryptedDeviceTokenModelFactory.create(app),
                AppAuthenticationParams.INSTANCE,
                new EcCryptoHelper(),
                new EncrypterCreatorImpl(),
                new GCMEncrypterCreator(),
                EnforcementHelper.newInstance(app));
        RegisterNewUserResult result = useCase.registerNewUser(
                new RegisterNewUserParams.NewUserParams(email, MASTER_PASSWORD, null, false, "", null, null));
        assertTrue(String.valueOf(result), result instanceof RegisterNewUserResult.Success);

        RegistrationVerifyAccountViewModel verify = new RegistrationVerifyAccountViewModelFactory(app,
                RegistrationVerifyAccountParams.CREATOR.fromRegistrationVerifyAccountParams((RegisterNewUserResult.Success) result))
                .create(RegistrationVerifyAccountViewModel.class);
        verify.processVerifyCreateAccountToken(mailbox(email));
        Object event = await(() -> {
            ViewEvent<?> dialog = verify.getViewEvents().getValue();
            if (dialog != null) {
                return dialog.peek();
            }
            ViewEvent<?> nav = verify.getNavigationEvents().getValue();
            return nav == null ? null : nav.peek();
        });
        assertEquals(RegistrationVerifyAccountNavigationEvent.UserAccountCreated.INSTANCE, event);
        return email;
    }

    /** As the login screen builds it (ServerLoginV3Factory's wiring, which is not in the build yet). */
    private static ServerLoginV3 serverLogin(Application app) {
        return new ServerLoginV3(
                AppAuthenticationParams.INSTANCE,
                new ValidateAuthHashApiProvider(app).getValidateAuthHashApi(),
                new StartLoginParamsCreator(EncryptedDeviceTokenModel.Companion.create(app), AppAuthenticationParams.INSTANCE),
                new StartLoginApiProvider(app).getStartLoginApi(),
                new NoOpRegionRedirectHandler());
    }

    private static ServerLoginParams loginParams(String email, String password) {
        return new ServerLoginParams(Authentication.LoginType.NORMAL, Authentication.LoginMethod.EXISTING_ACCOUNT,
                Authentication.PasswordMethod.ENTERED, false, email, password, null, null);
    }

    /**
     * The existing-user password screen on a device without the account: ServerLoginFacade's steps (login, account
     * summary, two-factor list; the facade itself is not in the build yet), then its LoginResultProcessor, wired as
     * ExistingUserAuthenticationViewModelFactory does, which saves the account to the device.
     */
    private static void logInOnThisDevice(Application app, String email) throws Exception {
        StartLoginApi.StartLoginResult start = serverLogin(app).loginToServer(loginParams(email, MASTER_PASSWORD));
        assertTrue(start instanceof StartLoginApi.StartLoginResult.Success);
        ServerLoginFacadeResult login = new ServerLoginFacadeResult.Success(
                ((StartLoginApi.StartLoginResult.Success) start).getLoginResponse(),
                new AccountSummaryApiProvider(app).getBasicAccountSummaryApi().requestAccountSummary(),
                new DefaultTwoFactorListApi(new KeeperRestApiProvider(app).getKeeperRestApi()).getTwoFactorList());
        LoginResultProcessor processor = new LoginResultProcessor(
                CoroutineContextProviderKtKt.getDefaultCoroutineContextProvider(),
                ExistingUserAuthenticationPostProcessor.newInstance(app),
                new ExistingUserSaveUserFacade(SaveUserDataUseCase.newInstance(app),
                        AccountSummaryKeysAggregator.Companion.create(app), EncryptedDeviceTokenModel.Companion.create(app)),
                new EnterpriseAccountChecker(app),
                new LoginResultProcessor.StateHelper(),
                new MasterPasswordUtil(app));
        RegistrationLoginParams params = new RegistrationLoginParams(email, MASTER_PASSWORD, null,
                Authentication.LoginType.NORMAL, Authentication.LoginMethod.EXISTING_ACCOUNT, null, null);
        LoginResultProcessorResult result = inBackground(() -> BuildersKt.<LoginResultProcessorResult>runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> processor.processLoginResult(login, params, null, continuation)));
        assertTrue(String.valueOf(result), result instanceof LoginResultProcessorResult.LoginProcessingComplete);
    }

    /** The sync that the app starts after login and after a record is saved. */
    private static void sync(Application app) throws Exception {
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

    private static <T> T inBackground(Callable<T> work) throws Exception {
        CompletableFuture<T> future = CompletableFuture.supplyAsync(() -> {
            try {
                return work.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        await(() -> future.isDone() ? Boolean.TRUE : null);
        return future.get();
    }

    /** The code that the stand-in "emailed": the stand-in's own test call. */
    private static String mailbox(String email) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                + "/standin/mailbox?username=" + URLEncoder.encode(email, "UTF-8")).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("code");
        }
    }

    /** Runs the main looper until the view model has answered. */
    private static <T> T await(Supplier<T> answer) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = answer.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no answer within a minute");
    }

    /**
     * The device's "AndroidKeyStore" provider, which Robolectric lacks: AES keys made and kept in memory, for the
     * app's encrypted preferences (androidx.security).
     */
    private static void installDeviceKeyStore() {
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
