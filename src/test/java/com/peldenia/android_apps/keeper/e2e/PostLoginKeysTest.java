package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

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

import java.nio.charset.StandardCharsets;

import dagger.hilt.android.EntryPointAccessors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PostLoginKeysTest extends StandInScreenTest {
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
}
