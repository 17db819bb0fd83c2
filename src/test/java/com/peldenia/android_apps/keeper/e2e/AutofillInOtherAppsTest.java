package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.assist.AssistStructure;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.CancellationSignal;
import android.os.ICancellationSignal;
import android.os.IBinder;
import android.os.Looper;
import android.service.autofill.Dataset;
import android.service.autofill.FillCallback;
import android.service.autofill.FillContext;
import android.service.autofill.FillRequest;
import android.service.autofill.FillResponse;
import android.service.autofill.IFillCallback;
import android.text.InputType;
import android.view.View;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain;
import com.peldenia.android_apps.keeper.autofill_api.data.RequestAuthenticationDomains;
import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.AddRecordAuthorization;
import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.DefaultAddRecordAuthorizationRecordDao;
import com.peldenia.android_apps.keeper.autofill_api.util.AuthenticationDomainHelper;
import com.peldenia.android_apps.keeper.autofill.KeeperAutoFillService;
import com.peldenia.android_apps.keeper.autofill_impl.search.presentation.AutofillSearchActivity;
import com.peldenia.android_apps.keeper.autofill_impl.search.presentation.SearchDialogFragment;
import com.peldenia.android_apps.keeper.autofill_impl.selectoption.SelectOptionActivity;
import com.peldenia.android_apps.keeper.autofill_impl.fillcredentials.presentation.FillCredentialsActivity;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowDialog;

import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class AutofillInOtherAppsTest extends StandInScreenTest {
    /**
     * Job 39: the system hands the app's autofill service a fill request for the login form of another app that shows
     * bank.example.com; with the vault open, the answer offers the saved login for that site. The user picks it, the
     * system starts its authentication with the form's structure, the user links the record to the app and site, and
     * the answer fills the login's username and password into the two fields.
     */
    @Test
    public void loginFormOfAnotherAppIsOfferedTheMatchingRecord() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        Record record = saveLogin("Bank", "alice", "pa55-word", "https://bank.example.com", "");

        installOtherApp(app);
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout form = loginForm(other);
        Object answered = requestFill(other, form);
        assertTrue("answered " + answered, answered instanceof FillResponse);
        FillResponse response = (FillResponse) answered;
        assertNotNull(response.getDatasets());
        // The record's entry fills both fields, once the user has confirmed it in the app.
        List<AutofillId> both = List.of(form.getChildAt(0).getAutofillId(), form.getChildAt(1).getAutofillId());
        Dataset login = null;
        for (Dataset dataset : response.getDatasets()) {
            if (dataset.getFieldIds().equals(both)) {
                login = dataset;
            }
        }
        assertNotNull("datasets " + response.getDatasets(), login);
        assertNotNull(login.getAuthentication());

        Intent pick = new Intent(shadowOf(((RoboIntentSender) login.getAuthentication()).getPendingIntent())
                .getSavedIntent()).putExtra(AutofillManager.EXTRA_ASSIST_STRUCTURE, structure(other));
        Activity fill = Robolectric.buildActivity(FillCredentialsActivity.class, pick).setup().get();
        AlertDialog disclaimer = await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        assertTrue(disclaimer.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        await(() -> fill.isFinishing() ? Boolean.TRUE : null);
        assertEquals(Activity.RESULT_OK, shadowOf(fill).getResultCode());
        Dataset filled = shadowOf(fill).getResultIntent().getParcelableExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT);
        assertEquals(both, filled.getFieldIds());
        assertEquals("alice", filled.getFieldValues().get(0).getTextValue().toString());
        assertEquals("pa55-word", filled.getFieldValues().get(1).getTextValue().toString());
    }

    /**
     * Job 39: a login that autofill linked to bank.example.com alone (saved from the site) is offered to the other app
     * whose form shows that site; the disclaimer asks about the app that the login is not linked to, not the site.
     */
    @Test
    public void loginLinkedToTheSiteAsksAboutTheAppAlone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        Record record = saveLogin("Bank", "alice", "pa55-word", "https://bank.example.com", "");
        installOtherApp(app);
        new AddRecordAuthorization(new DefaultAddRecordAuthorizationRecordDao(new RecordDaoFacade(app)))
                .addRecordAuthorization(record.getUid(), new RequestAuthenticationDomains(AuthenticationDomainHelper.NONE,
                        new AuthenticationDomain("https://bank.example.com")));

        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout form = loginForm(other);
        FillResponse response = (FillResponse) requestFill(other, form);
        Intent pick = entryFor(response, FillCredentialsActivity.class, other);
        assertNotNull("no entry for the login in " + response.getDatasets(), pick);
        Robolectric.buildActivity(FillCredentialsActivity.class, pick).setup().get();
        AlertDialog disclaimer = await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        String message = ((TextView) disclaimer.findViewById(android.R.id.message)).getText().toString();
        assertEquals(app.getString(R.string.keeper_cannot_verify_app) + "\n\n"
                + app.getString(R.string.autofill_disclaimer).replace("XXX", "Example Bank"), message);
    }

    /**
     * Job 39: the answer's search entry opens the app's options; Search there opens the search dialog, which lists the
     * vault's records; the record tapped and Fill fill the form's username and password.
     */
    @Test
    public void searchDialogListsTheVaultAndFillsThePickedRecord() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        saveLogin("Bank", "alice", "pa55-word", "https://bank.example.com", "");

        installOtherApp(app);
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout form = loginForm(other);
        FillResponse response = (FillResponse) requestFill(other, form);
        Intent options = entryFor(response, SelectOptionActivity.class, other);
        assertNotNull("no search entry in " + response.getDatasets(), options);
        Activity select = Robolectric.buildActivity(SelectOptionActivity.class, options).setup().visible().get();
        ComposeScreen.tap(app.getString(R.string.Search).toUpperCase(java.util.Locale.ROOT));   // the button shows it in capitals
        Intent search = awaitStarted((FragmentActivity) select, AutofillSearchActivity.class.getName());
        FragmentActivity searching = Robolectric.buildActivity(AutofillSearchActivity.class, search).setup().visible().get();
        DialogFragment dialog = (DialogFragment) awaitFragment(searching, SearchDialogFragment.Companion.getTAG());
        RecyclerView list = dialog.requireView().findViewById(R.id.searchRecyclerView);
        View bank = await(() -> list.getChildCount() == 1 ? ComposeScreen.withText(list.getChildAt(0), "Bank") : null,
                () -> "listed: " + list.getChildCount() + " rows");
        while (!bank.hasOnClickListeners()) {
            bank = (View) bank.getParent();
        }
        assertTrue(bank.performClick());
        assertTrue(dialog.requireView().findViewById(R.id.fillButton).performClick());
        await(() -> searching.isFinishing() ? Boolean.TRUE : null, () -> "not filled; screens: " + screens(searching));
        assertEquals(Activity.RESULT_OK, shadowOf(searching).getResultCode());
        Dataset filled = shadowOf(searching).getResultIntent().getParcelableExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT);
        assertEquals(List.of("alice", "pa55-word"), List.of(filled.getFieldValues().get(0).getTextValue().toString(),
                filled.getFieldValues().get(1).getTextValue().toString()));
    }

    /** The login page of bank.example.com in the other app, as a web view shows it: the container has the domain. */
    static LinearLayout loginForm(Activity other) {
        LinearLayout form = new LinearLayout(other) {
            @Override
            public void onProvideAutofillStructure(ViewStructure structure, int flags) {
                super.onProvideAutofillStructure(structure, flags);
                structure.setWebDomain("bank.example.com");
            }
        };
        form.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
        form.setOrientation(LinearLayout.VERTICAL);
        form.addView(field(other, "Email or username", InputType.TYPE_CLASS_TEXT));
        form.addView(field(other, "Password", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
        other.setContentView(form);
        form.getChildAt(1).requestFocus();
        return form;
    }

    /** The answer's entry that opens this screen of the app, as the system hands it the other app's form. */
    static Intent entryFor(FillResponse response, Class<?> screen, Activity other) {
        for (Dataset dataset : response.getDatasets()) {
            Intent saved = dataset.getAuthentication() == null ? null
                    : shadowOf(((RoboIntentSender) dataset.getAuthentication()).getPendingIntent()).getSavedIntent();
            if (saved != null && screen.getName().equals(saved.getComponent().getClassName())) {
                return new Intent(saved).putExtra(AutofillManager.EXTRA_ASSIST_STRUCTURE, structure(other));
            }
        }
        return null;
    }

    /** The form's structure, as the system takes it from the other app's window once it is laid out. */
    static AssistStructure structure(Activity other) {
        shadowOf(Looper.getMainLooper()).idle();
        AssistStructure structure = new AssistStructure(other, true, 0);
        structure.setActivityComponent(new ComponentName("com.example.bank", "com.example.bank.LoginActivity"));
        return structure;
    }

    /** What the app's autofill service answers the system's fill request for the form: a response, or why none. */
    static Object requestFill(Activity other, LinearLayout form) throws InterruptedException {
        FillRequest request = new FillRequest(7, Collections.singletonList(
                new FillContext(7, structure(other), form.getChildAt(1).getAutofillId())),
                Collections.emptyList(), null, 0, null, null);
        AtomicReference<Object> answer = new AtomicReference<>();
        FillCallback callback = new FillCallback(new IFillCallback() {
            @Override public void onCancellable(ICancellationSignal cancellation) { }
            @Override public void onSuccess(FillResponse response) { answer.set(response == null ? "cancel" : response); }
            @Override public void onFailure(int requestId, CharSequence message) { answer.set("failure " + message); }
            @Override public IBinder asBinder() { return null; }
        }, 7);
        Robolectric.buildService(KeeperAutoFillService.class).create().get()
                .onFillRequest(request, new CancellationSignal(), callback);
        return await(answer::get);
    }

    /** The other app, as the device has it installed: its label and signing certificate (self-signed, EC P-256). */
    static void installOtherApp(Application app) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.bank";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Example Bank";
        info.signatures = new Signature[] {new Signature(Base64.getDecoder().decode(
                "MIIBRzCB7qADAgECAgkAg/65svzlXPswCgYIKoZIzj0EAwIwFzEVMBMGA1UEAxMMRXhhbXBsZSBCYW5rMCAXDTI2MTIxNTEyNTA0MVoYDzIwNTEwODA2MTI1MDQxWjAXMRUwEwYDVQQDEwxFeGFtcGxlIEJhbmswWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAARbYuB+ZNeLy6bxDeXnRq+kvMKhR6EIr9X70wsAVax/ovKoObdtHbq0/XTeou88Eck58AAo4sAPqwHa7z9/NkuFoyEwHzAdBgNVHQ4EFgQUi5QFKNk55qIz1hsF5qQfANoQiLowCgYIKoZIzj0EAwIDSAAwRQIhAMntujRacMMCWwoUAOnyNfsNlW6e4DClzcCpJ7sk4iUkAiBb3bB8ZuZ6RCpjjtR6lRmegoGjyuwhXWq2JzO4GqHcFQ=="))};
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    static EditText field(Activity activity, String hint, int inputType) {
        EditText field = new EditText(activity);
        field.setHint(hint);
        field.setInputType(inputType);
        return field;
    }
}
