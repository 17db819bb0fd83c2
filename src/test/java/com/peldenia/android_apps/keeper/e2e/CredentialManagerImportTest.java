package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.compose.ui.semantics.SemanticsNode;
import androidx.credentials.providerevents.ProviderEventsManager;
import androidx.credentials.providerevents.transfer.ImportCredentialsRequest;
import androidx.credentials.providerevents.transfer.ProviderImportCredentialsResponse;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.common.record.RecordProxy;
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment;
import com.peldenia.android_apps.keeper.getstartedapi.di.GetStartedActivityIntentApiProvider;
import com.peldenia.android_apps.keeper.getstartedimpl.GetStartedActivity;
import com.peldenia.android_apps.keeper.importerimpl.PasswordImportLauncherActivity;
import com.peldenia.android_apps.keeper.importerimpl.credentialmgr.CredentialManagerImportActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.coroutines.Continuation;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job 44, Credential Manager exchange: the get-started checklist's import, "other password managers"; the system
 * (not rebuilt: the shadow below) hands over what another password manager exports, in the Credential Exchange
 * Format, and the app, once the user confirms, saves each login as a record in a new folder and uploads it.
 */
@Config(shadows = CredentialManagerImportTest.ShadowProviderEventsManager.class)
public class CredentialManagerImportTest extends StandInScreenTest {
    /** Two logins, as the other manager exports them (CXF 1.0). */
    static final String EXPORT = "{\"version\":{\"major\":1,\"minor\":0},\"exporterRpId\":\"vault.example.org\","
            + "\"exporterDisplayName\":\"Other Vault\",\"timestamp\":1765800000,\"accounts\":[{\"id\":\"QWNjb3VudA\","
            + "\"username\":\"alice\",\"email\":\"alice@example.com\",\"collections\":[],\"items\":["
            + login("SXRlbTE", "Bank", "https://bank.example.com", "alice", "pa55-word") + ","
            + login("SXRlbTI", "Mail", "https://mail.example.com", "bob", "s3cret-mail") + "]}]}";
    static final List<String> requests = new ArrayList<>();

    @Test
    public void loginsExportedByAnotherManagerBecomeRecordsOnTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The import makes a folder, a paid feature.
        VaultBrowseScreenTest.registerPaid();
        Intent intent = new GetStartedActivityIntentApiProvider(app).getGetStartedActivityIntentApi().createIntent(app);
        FragmentActivity checklist = Robolectric.buildActivity(GetStartedActivity.class, intent).setup().visible().get();
        String importText = app.getString(R.string.Import);
        // The import card, last on the list; the first card still to do is the one open.
        if (await(() -> {
            ComposeScreen.scrollDown(checklist);
            return ComposeScreen.texts(checklist).contains(app.getString(R.string.import_passwords)) ? Boolean.TRUE : null;
        }, () -> "no import card: " + ComposeScreen.texts(checklist)) && ComposeScreen.clickable(checklist, importText) == null) {
            ComposeScreen.click(ComposeScreen.clickable(checklist, app.getString(R.string.import_passwords)));
        }
        ComposeScreen.click(await(() -> ComposeScreen.clickable(checklist, importText),
                () -> "no " + importText + " button: " + ComposeScreen.texts(checklist)));

        ShadowActivity.IntentForResult toLauncher = startedForResult(checklist, PasswordImportLauncherActivity.class);
        FragmentActivity launcher = Robolectric.buildActivity(PasswordImportLauncherActivity.class, toLauncher.intent)
                .setup().visible().get();
        chooseImport(launcher, app.getString(R.string.password_import_others));

        ShadowActivity.IntentForResult toImport = startedForResult(launcher, CredentialManagerImportActivity.class);
        FragmentActivity importer = Robolectric.buildActivity(CredentialManagerImportActivity.class, toImport.intent)
                .setup().visible().get();
        // The confirmation counts both logins; the user imports them.
        String confirmText = importText.toUpperCase(Locale.ROOT);
        SemanticsNode confirm = await(() -> ComposeScreen.clickable(confirmText),
                () -> "no confirmation; the system was asked " + requests + "; shown " + ComposeScreen.texts(importer));
        assertTrue(requests.toString(), new JSONObject(requests.get(0)).getJSONArray("credentialTypes").toString()
                .contains("basic-auth"));
        ComposeScreen.click(confirm);
        String ok = app.getString(R.string.OK).toUpperCase(Locale.ROOT);
        ComposeScreen.click(await(() -> ComposeScreen.clickable(ok),
                () -> "not imported; records " + new RecordDaoFacade().getAllRecords()));
        await(() -> importer.isFinishing() ? Boolean.TRUE : null, () -> "import screen left open");
        shadowOf(launcher).receiveResult(toImport.intent, shadowOf(importer).getResultCode(), shadowOf(importer).getResultIntent());
        await(() -> launcher.isFinishing() ? Boolean.TRUE : null, () -> "import options left open");
        shadowOf(checklist).receiveResult(toLauncher.intent, shadowOf(launcher).getResultCode(), shadowOf(launcher).getResultIntent());

        // Uploaded: the server gave each new record its first revision.
        for (String[] exported : new String[][] {{"Bank", "alice", "pa55-word"}, {"Mail", "bob", "s3cret-mail"}}) {
            Record record = await(() -> {
                for (Record saved : new RecordDaoFacade().getAllRecords()) {
                    if (exported[0].equals(saved.getTitle()) && saved.getRevision() > 0) {
                        return saved;
                    }
                }
                return null;
            }, () -> exported[0] + " was not uploaded: " + new RecordDaoFacade().getAllRecords());
            assertEquals(exported[1], RecordProxy.getInstance().getLogin(record));
            assertEquals(exported[2], RecordProxy.getInstance().getPassword(record));
        }
    }

    /** The import launcher's option with this text, tapped on its sheet. */
    static void chooseImport(FragmentActivity launcher, String option) throws InterruptedException {
        View chosen = await(() -> {
            DialogFragment sheet = (DialogFragment) launcher.getSupportFragmentManager()
                    .findFragmentByTag(SimpleBottomSheetDialogFragment.TAG);
            return sheet == null || sheet.getDialog() == null ? null
                    : ComposeScreen.withText(sheet.getDialog().getWindow().getDecorView(), option);
        }, () -> "no import options; screens: " + screens(launcher));
        while (!chosen.hasOnClickListeners()) {
            chosen = (View) chosen.getParent();
        }
        chosen.performClick();
    }

    /** The activity of this class, once started for a result from here (others on the way are let pass). */
    static ShadowActivity.IntentForResult startedForResult(FragmentActivity from, Class<?> type) throws InterruptedException {
        return await(() -> {
            ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
            return next != null && next.intent.getComponent() != null
                    && type.getName().equals(next.intent.getComponent().getClassName()) ? next : null;
        }, () -> type.getSimpleName() + " not started; screens: " + screens(from));
    }

    static String login(String id, String title, String url, String username, String password) {
        return "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"scope\":{\"urls\":[\"" + url + "\"],\"androidApps\":[]},"
                + "\"credentials\":[{\"type\":\"basic-auth\",\"username\":{\"fieldType\":\"string\",\"value\":\"" + username
                + "\"},\"password\":{\"fieldType\":\"concealed-string\",\"value\":\"" + password + "\"}}]}";
    }

    /** The system's credential exchange: the other manager, which the user picks there, answers with its export. */
    @Implements(ProviderEventsManager.class)
    public static class ShadowProviderEventsManager {
        @Implementation
        protected Object importCredentials(Context context, ImportCredentialsRequest request,
                Continuation<? super ProviderImportCredentialsResponse> continuation) {
            requests.add(request.getRequestJson());
            return new ProviderImportCredentialsResponse(EXPORT);
        }
    }
}
