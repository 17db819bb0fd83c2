package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.compose.ui.semantics.SemanticsNode;
import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.common.record.RecordProxy;
import com.peldenia.android_apps.keeper.importerimpl.ImportPasswordsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class ImportPasswordsCsvTest extends StandInScreenTest {
    /**
     * Job 44: a password file exported from Google, opened with the app, is imported through its screens: each row
     * becomes a login record, uploaded to the server.
     */
    @Test
    public void googleCsvRowsBecomeRecordsUploadedToTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        File csv = File.createTempFile("Chrome Passwords", ".csv");
        Files.writeString(csv.toPath(), "name,url,username,password,note\n"
                + "Bank,https://bank.example.com,alice,pa55-word,PIN in the drawer\n"
                + "Mail,https://mail.example.com,bob,s3cret-mail,\n");
        Intent intent = new Intent(app, ImportPasswordsActivity.class)
                .putExtra("import_passwords_uri", Uri.fromFile(csv).toString())
                .putExtra("import_passwords_mime_type", "text/csv")
                .putExtra("import_passwords_start_destination", "GOOGLE");
        FragmentActivity screen = Robolectric.buildActivity(ImportPasswordsActivity.class, intent).setup().visible().get();

        String next = app.getString(R.string.next);
        SemanticsNode button = await(() -> ComposeScreen.clickable(screen, next),
                () -> "no " + next + " button: " + ComposeScreen.texts(screen));
        ComposeScreen.click(button);
        // Once imported and synced, the screen tells so and opens the vault.
        await(() -> screen.isFinishing() ? Boolean.TRUE : null,
                () -> "not imported; toast " + ShadowToast.getTextOfLatestToast() + "; shown " + ComposeScreen.texts(screen));
        // It counts the records that the upload added: both rows.
        String allImported = app.getString(R.string.password_import_x_passwords_imported).replace("XXX", "2");
        assertTrue("shown: " + ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast(allImported));

        // Uploaded: the server gave each new record its first revision.
        Record bank = await(() -> {
            for (Record record : new RecordDaoFacade().getAllRecords()) {
                if ("Bank".equals(record.getTitle()) && record.getRevision() > 0) {
                    return record;
                }
            }
            return null;
        }, () -> "the imported record was not uploaded: " + new RecordDaoFacade().getAllRecords());
        assertEquals("alice", RecordProxy.getInstance().getLogin(bank));
        assertEquals("pa55-word", RecordProxy.getInstance().getPassword(bank));
    }
}
