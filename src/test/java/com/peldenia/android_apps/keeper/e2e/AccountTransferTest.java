package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.util.Base64;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.restrictions.ShareAccountToProcessor;
import com.peldenia.android_apps.keeper.common.util.KeyManager;
import com.peldenia.android_apps.keeper.login.fragments.LoginFragment;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AccountTransferTest extends StandInScreenTest {
    /**
     * Job 50, account transfer: the account's enterprise requires that it be shared with one of its roles. At login
     * the app prompts for it and, on accept, hands the role the account's data key sealed to the role's key
     * (share_account), then logs in unrestricted.
     */
    @Test
    public void loginSharesTheAccountWithTheEnterpriseRoleOnAccept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = registerThroughScreens();
        byte[] dataKey = KeyManager.getInstance().getDataKey();
        LoginStatus.INSTANCE.logout(app);
        assertTrue(transfer(email, "&role_id=7").getBoolean("due"));

        FragmentActivity login = openLogin();
        Fragment screen = awaitFragment(login, LoginFragment.TAG);
        type(screen, R.id.password, MASTER_PASSWORD);
        tap(screen, R.id.submit);
        AlertDialog prompt = await(() -> {
            DialogFragment shown = (DialogFragment) login.getSupportFragmentManager()
                    .findFragmentByTag(ShareAccountToProcessor.class.getSimpleName());
            return shown != null && shown.getDialog() != null && shown.getDialog().isShowing()
                    ? (AlertDialog) shown.getDialog() : null;
        }, () -> "no transfer prompt; screens: " + screens(login));
        assertFalse(LoginStatus.INSTANCE.isLoggedIn());
        assertTrue(prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick());

        await(() -> login.isFinishing() ? Boolean.TRUE : null, () -> "not logged in; screens: " + screens(login));
        assertTrue(LoginStatus.INSTANCE.isLoggedIn());
        JSONObject done = transfer(email, "");
        assertFalse(done.getBoolean("due"));
        assertEquals(Base64.encodeToString(dataKey, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING),
                done.getString("received"));
    }

    /** The stand-in's own test call: the role that the account must be shared with, and what it received. */
    private static JSONObject transfer(String email, String more) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/standin/transfer?username="
                + URLEncoder.encode(email, "UTF-8") + more).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
