package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.peldenia.android_apps.keeper.securityauditapi.SecurityAuditActivityReference;
import com.peldenia.android_apps.keeper.securityauditimpl.presentation.SecurityAuditViewModel;
import com.peldenia.android_apps.keeper.securityauditimpl.reusedpasswords.ReusedPasswordRow;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SecurityAuditScreenTest extends StandInScreenTest {
    /** Job 38: the audit lists the vault's records that share a password, and leaves the one with its own out. */
    @Test
    @SuppressWarnings("unchecked")
    public void auditListsTheRecordsThatShareAPassword() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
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
    }
}
