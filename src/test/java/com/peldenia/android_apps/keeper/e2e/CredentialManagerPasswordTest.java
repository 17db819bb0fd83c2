package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.credentials.CredentialOption;

import androidx.activity.ComponentActivity;
import androidx.credentials.CreatePasswordRequest;
import androidx.credentials.CreatePasswordResponse;
import androidx.credentials.GetPasswordOption;
import androidx.credentials.PasswordCredential;
import androidx.credentials.provider.BeginCreatePasswordCredentialRequest;
import androidx.credentials.provider.BeginGetPasswordOption;
import androidx.credentials.provider.CallingAppInfo;
import androidx.credentials.provider.PasswordCredentialEntry;
import androidx.credentials.provider.PendingIntentHandler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.common.record.RecordProxy;
import com.peldenia.android_apps.keeper.login.fragments.LoginFragment;
import com.peldenia.android_apps.keeper.passkeyimpl.KeeperCredentialProviderService;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password.CreatePasswordCredentialActivity;
import com.peldenia.android_apps.keeper.passkeyimpl.createcredential.password.CreatePasswordCredentialViewModel;
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.GetCredentialEntriesActivity;
import com.peldenia.android_apps.keeper.passkeyimpl.getcredential.password.GetPasswordCredentialActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

public class CredentialManagerPasswordTest extends StandInScreenTest {
    /** Each method starts as a new process would, on a device without an account. */
    @After
    public void wipeDevice() throws Exception {
        freshInstall();
    }

    /**
     * Job 43: another app offers Credential Manager a new password, and the user adds it to the vault on the
     * provider's create screen: it becomes a login record for that app, uploaded to the server. When the app later
     * asks for a password, the provider offers that record and its screen hands over the login and password.
     */
    @Test
    public void passwordOfferedByAnotherAppIsSavedAsALoginRecordAndGivenBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        CallingAppInfo caller = CredentialManagerPasskeyTest.bankApp(app);
        KeeperCredentialProviderService service =
                Robolectric.buildService(KeeperCredentialProviderService.class).create().get();
        Record saved = savePasswordOffered(app, service, caller);
        // The vault also holds a login for the app with a password but no username, which cannot be offered.
        Record noUsername = saveLogin("Example Bank PIN", "", "4711-bank", "", "");
        noUsername.setNonSharedData(new JSONObject(saved.getNonSharedData().toString()));
        assertTrue(new RecordDaoFacade().save(noUsername));

        // Get: the same app asks for a password; the provider offers the saved login, and its screen hands it over.
        GetPasswordOption option = new GetPasswordOption();
        PasswordCredentialEntry entry = (PasswordCredentialEntry) CredentialManagerPasskeyTest.beginGet(service, caller,
                new BeginGetPasswordOption(Collections.emptySet(), option.getCandidateQueryData(), "password"))
                .getCredentialEntries().get(0);
        assertEquals("dave@example.com", entry.getUsername().toString());
        Intent get = shadowOf(entry.getPendingIntent()).getSavedIntent();
        get.putExtra("android.service.credentials.extra.GET_CREDENTIAL_REQUEST",
                new android.service.credentials.GetCredentialRequest(systemCaller(caller), List.of(new CredentialOption.Builder(
                        option.getType(), option.getRequestData(), option.getCandidateQueryData()).build())));
        // The user taps, so the screen is in touch mode (outside it, the sheet's drag handle shows its tooltip, which
        // keeps Robolectric's looper busy for ever).
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Activity getScreen = Robolectric.buildActivity(GetPasswordCredentialActivity.class, get)
                .setup().visible().get();
        String login = app.getString(R.string.login);
        ComposeScreen.click(await(() -> ComposeScreen.clickable(login), () -> "no " + login + " button; finishing " + getScreen.isFinishing()));
        await(() -> getScreen.isFinishing() ? Boolean.TRUE : null, () -> "not answered");
        assertEquals(Activity.RESULT_OK, shadowOf(getScreen).getResultCode());
        PasswordCredential given = (PasswordCredential) PendingIntentHandler
                .retrieveGetCredentialResponse(shadowOf(getScreen).getResultIntent()).getCredential();
        assertEquals("dave@example.com", given.getId());
        assertEquals("Tr0ub4dor&3-bank", given.getPassword());
    }

    /**
     * Job 43, signed out: the app asks for a password while the vault is logged out. The provider answers with its
     * sign-in action only, which opens the login screen; once the user logs in there, the request resumes and the
     * platform gets the entries, which hold the saved login.
     */
    @Test
    public void signedOutRequestGetsTheSavedLoginOnceTheUserLogsIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        CallingAppInfo caller = CredentialManagerPasskeyTest.bankApp(app);
        KeeperCredentialProviderService service =
                Robolectric.buildService(KeeperCredentialProviderService.class).create().get();
        savePasswordOffered(app, service, caller);
        LoginStatus.INSTANCE.logout(app);

        GetPasswordOption option = new GetPasswordOption();
        Intent signIn = shadowOf(CredentialManagerPasskeyTest.beginGet(service, caller, new BeginGetPasswordOption(
                Collections.emptySet(), option.getCandidateQueryData(), "password"))
                .getAuthenticationActions().get(0).getPendingIntent()).getSavedIntent();
        // The system adds the app's request to the chosen sign-in action's intent.
        signIn.putExtra("android.service.credentials.extra.BEGIN_GET_CREDENTIAL_REQUEST",
                new android.service.credentials.BeginGetCredentialRequest.Builder().setCallingAppInfo(systemCaller(caller))
                        .addBeginGetCredentialOption(new android.service.credentials.BeginGetCredentialOption(
                                "password", option.getType(), option.getCandidateQueryData())).build());
        FragmentActivity login = Robolectric.buildActivity(activityClass(signIn), signIn).setup().visible().get();
        Fragment screen = awaitFragment(login, LoginFragment.TAG);
        type(screen, R.id.password, MASTER_PASSWORD);
        tap(screen, R.id.submit);

        Intent resumed = awaitStarted(login, GetCredentialEntriesActivity.class.getName());
        Activity entries = Robolectric.buildActivity(GetCredentialEntriesActivity.class, resumed).setup().get();
        await(() -> entries.isFinishing() ? Boolean.TRUE : null, () -> "no entries given");
        assertEquals(Activity.RESULT_OK, shadowOf(entries).getResultCode());
        android.service.credentials.BeginGetCredentialResponse given = shadowOf(entries).getResultIntent()
                .getParcelableExtra("android.service.credentials.extra.BEGIN_GET_CREDENTIAL_RESPONSE",
                        android.service.credentials.BeginGetCredentialResponse.class);
        assertEquals("dave@example.com", PasswordCredentialEntry.fromCredentialEntry(given.getCredentialEntries().get(0))
                .getUsername().toString());
    }

    /**
     * The app offers a new password, and the user adds it on the provider's create screen: a login record named after
     * the app, holding it, which the server gave its first revision.
     */
    private static Record savePasswordOffered(Application app, KeeperCredentialProviderService service, CallingAppInfo caller)
            throws Exception {
        CreatePasswordRequest offered = new CreatePasswordRequest("dave@example.com", "Tr0ub4dor&3-bank");
        Intent create = CredentialManagerPasskeyTest.beginCreate(service,
                new BeginCreatePasswordCredentialRequest(caller, offered.getCandidateQueryData()));
        // The system adds the app's request to the chosen entry's intent.
        create.putExtra("android.service.credentials.extra.CREATE_CREDENTIAL_REQUEST",
                new android.service.credentials.CreateCredentialRequest(systemCaller(caller), PasswordCredential.TYPE_PASSWORD_CREDENTIAL, offered.getCredentialData()));
        Activity createScreen = Robolectric.buildActivity(CreatePasswordCredentialActivity.class, create)
                .setup().visible().get();
        // The screen shows its button before it has read the account's login template, off the main thread; the
        // user's tap comes after that.
        CreatePasswordCredentialViewModel model = new ViewModelProvider((ComponentActivity) createScreen)
                .get(CreatePasswordCredentialViewModel.class);
        Field template = CreatePasswordCredentialViewModel.class.getDeclaredField("enforcedLoginTemplate");
        template.setAccessible(true);
        await(() -> {
            try {
                return template.get(model);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }, () -> "no login template read; finishing " + createScreen.isFinishing());
        String add = app.getString(R.string.add_password);
        ComposeScreen.click(await(() -> ComposeScreen.clickable(add), () -> "no " + add + " button; finishing " + createScreen.isFinishing()));
        await(() -> createScreen.isFinishing() ? Boolean.TRUE : null, () -> "not saved");
        assertEquals(Activity.RESULT_OK, shadowOf(createScreen).getResultCode());
        assertTrue(PendingIntentHandler.retrieveCreateCredentialResponse(PasswordCredential.TYPE_PASSWORD_CREDENTIAL,
                shadowOf(createScreen).getResultIntent()) instanceof CreatePasswordResponse);

        // Saved: a login record named after the app, which the server gave its first revision.
        Record saved = await(() -> {
            for (Record record : new RecordDaoFacade().getAllRecords()) {
                if ("dave@example.com".equals(RecordProxy.getInstance().getLogin(record)) && record.getRevision() > 0) {
                    return record;
                }
            }
            return null;
        }, () -> "no password record uploaded: " + new RecordDaoFacade().getAllRecords());
        assertEquals("login", saved.getTypedRecord().getType());
        assertEquals("Example Bank", saved.getTitle());
        assertEquals("Tr0ub4dor&3-bank", RecordProxy.getInstance().getPassword(saved));
        return saved;
    }

    /** The calling app as the system hands it to the provider's screens. */
    private static android.service.credentials.CallingAppInfo systemCaller(CallingAppInfo caller) {
        return new android.service.credentials.CallingAppInfo(caller.getPackageName(), caller.getSigningInfo());
    }
}
