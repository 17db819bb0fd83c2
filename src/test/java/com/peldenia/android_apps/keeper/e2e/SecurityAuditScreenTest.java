package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.common.totp.RecordTotpExtraUpdater;
import com.peldenia.android_apps.keeper.common.util.Uid;
import com.peldenia.android_apps.keeper.encryption.KeyType;
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.V2RecordSaver;
import com.peldenia.android_apps.keeper.recordimpl.edit.domain.V2RecordSnapshotData;
import com.peldenia.android_apps.keeper.securityauditapi.SecurityAuditActivityReference;
import com.peldenia.android_apps.keeper.securityauditimpl.presentation.SecurityAuditViewModel;
import com.peldenia.android_apps.keeper.securityauditimpl.reusedpasswords.ReusedPasswordRow;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SecurityAuditScreenTest extends StandInScreenTest {
    private static String save(Application app, String title, String password) {
        Record record = new Record();
        record.setUid(new Uid().toString());
        record.setRecordKeyType(KeyType.OWNER_DATA_KEY);
        assertTrue(new V2RecordSaver(new RecordTotpExtraUpdater(), new RecordDaoFacade(),
                new com.peldenia.android_apps.keeper.httpapi.NetworkStatus(app)).save(
                new V2RecordSnapshotData(title, "alice", password, null, "", new JSONArray(), new JSONArray(), ""),
                null, record));
        return record.getUid();
    }

    /** Job 38: the audit lists the vault's records that share a password, and leaves the one with its own out. */
    @Test
    @SuppressWarnings("unchecked")
    public void auditListsTheRecordsThatShareAPassword() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        Set<String> reused = new HashSet<>();
        reused.add(save(app, "Bank", "Same-pass-2024"));
        reused.add(save(app, "Mail", "Same-pass-2024"));
        save(app, "Shop", "x9$Qv!m2Lr#8Tz");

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
