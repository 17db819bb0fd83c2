package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.peldenia.android_apps.keeper.securityauditapi.SecurityAuditActivityReference;
import com.peldenia.android_apps.keeper.securityauditimpl.presentation.SecurityAuditViewModel;
import com.peldenia.android_apps.keeper.securityauditimpl.reusedpasswords.ReusedPasswordRow;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SecurityAuditScreenTest extends StandInScreenTest {
    /**
     * Job 38: the audit lists the vault's records that share a password, and leaves the one with its own out; the sync
     * that follows the saves reports their count to the server (e/set_reused_passwords), the enterprise's security data.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void auditListsTheRecordsThatShareAPassword() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = registerThroughScreens();
        Set<String> reused = new HashSet<>();
        reused.add(saveLogin("Bank", "alice", "Same-pass-2024", "", "").getUid());
        reused.add(saveLogin("Mail", "alice", "Same-pass-2024", "", "").getUid());
        saveLogin("Shop", "alice", "x9$Qv!m2Lr#8Tz", "", "");

        Class<FragmentActivity> type = (Class<FragmentActivity>) SecurityAuditActivityReference.ACTIVITY_CLASS;
        FragmentActivity audit = Robolectric.buildActivity(type, new Intent(app, type)).setup().visible().get();
        SecurityAuditViewModel model = new ViewModelProvider(audit).get(SecurityAuditViewModel.class);
        List<ReusedPasswordRow> rows = await(() -> model.getUiState().getReusedPasswordsScreenState().getRows()
                .isEmpty() ? null : model.getUiState().getReusedPasswordsScreenState().getRows(),
                () -> "no reused passwords listed: " + model.getUiState() + "; screens: " + screens(audit));
        Set<String> listed = new HashSet<>();
        for (ReusedPasswordRow row : rows) {
            listed.add(row.getRecordUid());
            assertEquals(2, row.getNumOfPasswordReuse());
        }
        assertEquals(reused, listed);
        assertEquals(3, model.getUiState().getPasswordsStrengthScreenState().getRows().size());

        sync(app);
        await(() -> reusedAtServer(email).optBoolean("sent") && reusedAtServer(email).optInt("count") == 2 ? Boolean.TRUE
                : null, () -> "the server holds no reused count of 2: " + reusedAtServer(email));
    }

    /** The account's reused-password count as the stand-in holds it (its own test call). */
    private static JSONObject reusedAtServer(String email) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                    + "/standin/reused?username=" + URLEncoder.encode(email, "UTF-8")).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
