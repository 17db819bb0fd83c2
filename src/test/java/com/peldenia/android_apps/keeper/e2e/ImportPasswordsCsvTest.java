package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.compose.ui.semantics.SemanticsNode;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.VaultActivity;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.common.record.RecordProxy;
import com.peldenia.android_apps.keeper.common.reference.activity.LoginActivityReference;
import com.peldenia.android_apps.keeper.importerimpl.ImportPasswordsActivity;
import com.peldenia.android_apps.keeper.importerimpl.PasswordImportLauncherActivity;
import com.peldenia.android_apps.keeper.login.fragments.LoginFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

public class ImportPasswordsCsvTest extends StandInScreenTest {
    /**
     * Jobs 37, 44: a password file exported from Google, opened with the app from a file manager while logged out, is
     * imported once the user logs in, through the importer's screens: each row becomes a login record, uploaded to the
     * server. A file that is no such export gets the importer's error.
     */
    @Test
    public void googleCsvOpenedWithTheAppBecomesRecordsUploadedToTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        LoginStatus.INSTANCE.logout(app);
        ActivityController<VaultActivity> vault = Robolectric.buildActivity(VaultActivity.class, openedWithTheApp(
                "name,url,username,password,note\n"
                + "Bank,https://bank.example.com,alice,pa55-word,PIN in the drawer\n"
                + "Mail,https://mail.example.com,bob,s3cret-mail,\n")).setup();
        Intent toLogin = awaitStarted(vault.get(), LoginActivityReference.ACTIVITY_CLASS.getName());
        FragmentActivity login = Robolectric.buildActivity(activityClass(toLogin), toLogin).setup().visible().get();
        Fragment form = awaitFragment(login, LoginFragment.TAG);
        type(form, R.id.password, MASTER_PASSWORD);
        tap(form, R.id.submit);
        await(() -> login.isFinishing() ? Boolean.TRUE : null, () -> "not logged in; screens: " + screens(login));
        // Back from the login screen, the vault hands the file to the importer.
        FragmentActivity screen = importFrom(vault.pause().resume().get());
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

        importFrom(Robolectric.buildActivity(VaultActivity.class, openedWithTheApp("just,some\ntext,here\n")).setup().get());
        String error = app.getString(R.string.password_import_could_not_import);
        await(() -> ComposeScreen.windows().stream().flatMap(window -> ComposeScreen.nodes(window).stream())
                .anyMatch(node -> ComposeScreen.texts(node.getConfig()).contains(error)) ? Boolean.TRUE : null,
                () -> "no error for a malformed file; records " + new RecordDaoFacade().getAllRecords());
    }

    /** Job 37: a file picker cancelled from the importer's first screen leaves that screen, with no file to import. */
    @Test
    public void cancelledFilePickerStaysOnTheFirstScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        FragmentActivity screen = Robolectric.buildActivity(ImportPasswordsActivity.class,
                new Intent(app, ImportPasswordsActivity.class)).setup().visible().get();
        String upload = app.getString(R.string.password_import_upload_passwords_csv);
        ComposeScreen.click(await(() -> ComposeScreen.clickable(screen, upload),
                () -> "no " + upload + " button: " + ComposeScreen.texts(screen)));
        ShadowActivity.IntentForResult picker = await(() -> shadowOf(screen).getNextStartedActivityForResult(),
                () -> "no file picker; screens: " + screens(screen));
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> shown = ComposeScreen.texts(screen);
        assertTrue("shown: " + shown, shown.contains(upload) && !shown.contains(app.getString(R.string.next)));
    }

    /** The file as a file manager opens it with the app: a VIEW intent with its uri and type, to what takes it. */
    private static Intent openedWithTheApp(String csv) throws Exception {
        File file = File.createTempFile("Chrome Passwords", ".csv");
        Files.writeString(file.toPath(), csv);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "text/csv");
        ResolveInfo taker = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(VaultActivity.class.getName(), taker == null ? null : taker.activityInfo.name);
        return view.setClassName(taker.activityInfo.packageName, taker.activityInfo.name);
    }

    /** From the vault, the importer's options (Google Password Manager), then the import screen's Next. */
    private static FragmentActivity importFrom(VaultActivity vault) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent toOptions = CredentialManagerImportTest.startedForResult(vault, PasswordImportLauncherActivity.class).intent;
        FragmentActivity options = Robolectric.buildActivity(PasswordImportLauncherActivity.class, toOptions)
                .setup().visible().get();
        CredentialManagerImportTest.chooseImport(options, app.getString(R.string.password_import_google_password_manager));
        Intent toImport = awaitStarted(options, ImportPasswordsActivity.class.getName());
        FragmentActivity screen = Robolectric.buildActivity(ImportPasswordsActivity.class, toImport).setup().visible().get();
        String next = app.getString(R.string.next);
        SemanticsNode button = await(() -> ComposeScreen.clickable(screen, next),
                () -> "no " + next + " button: " + ComposeScreen.texts(screen));
        ComposeScreen.click(button);
        return screen;
    }
}
