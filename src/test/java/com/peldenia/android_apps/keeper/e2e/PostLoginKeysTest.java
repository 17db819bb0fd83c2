package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.util.KeyManager;
import com.peldenia.android_apps.keeper.encryption.EcEncryptionUtil;
import com.peldenia.android_apps.keeper.encryption.EcKeyPair;
import com.peldenia.android_apps.keeper.encryption.RsaEncryptionFacade;
import com.peldenia.android_apps.keeper.login.fragments.LoginFragment;
import com.peldenia.android_apps.keeper.servicecallapi.account.AccountSummaryApi;
import com.peldenia.android_apps.keeper.servicecallapi.di.AccountSummaryApiEntryPoint;
import com.veltalix.proto.AccountSummary.KeysInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import dagger.hilt.android.EntryPointAccessors;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PostLoginKeysTest extends StandInScreenTest {
    /** Each method starts on a device without an account, as a new process would. */
    @After
    public void wipeDevice() throws Exception {
        freshInstall();
    }

    /**
     * Job 17: a login through the login screen sets up the account's keys from what the server keeps: the ECC private
     * key that it holds pairs with the account's ECC public key on the server, and the RSA private key reads.
     */
    @Test
    public void loginSetsUpTheAccountKeysThatTheServerKeeps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        LoginStatus.INSTANCE.logout(app);
        assertNull(KeyManager.getInstance().getEccPrivateKey());

        FragmentActivity login = openLogin();
        Fragment screen = awaitFragment(login, LoginFragment.TAG);
        type(screen, R.id.password, MASTER_PASSWORD);
        tap(screen, R.id.submit);
        await(() -> login.isFinishing() ? Boolean.TRUE : null, () -> "not logged in; screens: " + screens(login));

        AccountSummaryApi.AccountSummaryResult summary = EntryPointAccessors
                .fromApplication(app, AccountSummaryApiEntryPoint.class).basicAccountSummaryApi().requestAccountSummary();
        assertTrue(summary instanceof AccountSummaryApi.AccountSummaryResult.Success);
        KeysInfo keys = ((AccountSummaryApi.AccountSummaryResult.Success) summary).getAccountSummaryElements().getKeysInfo();
        byte[] secret = "for the account's ECC key".getBytes(StandardCharsets.UTF_8);
        byte[] sealed = EcEncryptionUtil.INSTANCE.encrypt(
                EcEncryptionUtil.INSTANCE.decodeEcPublicKey(keys.getEccPublicKey().toByteArray()), secret);
        assertArrayEquals(secret, EcEncryptionUtil.INSTANCE.decrypt(
                EcKeyPair.Companion.getPrivateKeyFromECBigIntAndCurve(KeyManager.getInstance().getEccPrivateKey()), sealed));
        new RsaEncryptionFacade().convertToPrivateKey(KeyManager.getInstance().getPrivateKey());
    }

    /**
     * Job 17: when the account's enterprise asks for it in the account summary's settings, a login through the login
     * screen hands the enterprise the account's data key, sealed to the enterprise's ECC public key.
     */
    @Test
    public void loginSharesTheDataKeyWithTheEnterpriseThatAsksForIt() throws Exception {
        String email = registerThroughScreens();
        LoginStatus.INSTANCE.logout(RuntimeEnvironment.getApplication());
        assertTrue(standIn("policy", email, "&share_data_key=true").getBoolean("share_data_key"));

        FragmentActivity login = openLogin();
        Fragment screen = awaitFragment(login, LoginFragment.TAG);
        type(screen, R.id.password, MASTER_PASSWORD);
        tap(screen, R.id.submit);
        await(() -> login.isFinishing() ? Boolean.TRUE : null, () -> "not logged in; screens: " + screens(login));

        String opened = await(() -> standIn("enterprise_data_key", email, "").optString("data_key", null),
                () -> "the enterprise holds no data key of the account");
        assertEquals(Base64.encodeToString(KeyManager.getInstance().getDataKey(),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), opened);
    }

    /** The stand-in's own test call about the account (README, "Stand-ins"). */
    private static JSONObject standIn(String call, String email, String more) {
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/standin/" + call + "?username="
                + URLEncoder.encode(email, "UTF-8") + more).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new AssertionError(e);
        }
    }
}
