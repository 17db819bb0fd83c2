package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.peldenia.android_apps.keeper.autofill_api.data.AuthenticationDomain;
import com.peldenia.android_apps.keeper.autofill_api.data.AutofillClientInfo;
import com.peldenia.android_apps.keeper.autofill_api.data.RequestAuthenticationDomains;
import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.AddRecordAuthorization;
import com.peldenia.android_apps.keeper.autofill_api.disclaimer.domain.DefaultAddRecordAuthorizationRecordDao;
import com.peldenia.android_apps.keeper.autofill_api.util.AuthenticationDomainHelper;
import com.peldenia.android_apps.keeper.autofill_impl.createrecord.domain.RecordCreator;
import com.peldenia.android_apps.keeper.autofill_impl.recordassociation.AutofillRecordAssociationActivity;
import com.peldenia.android_apps.keeper.autofill_impl.save.DbDomainLookupFacade;
import com.peldenia.android_apps.keeper.autofill_impl.save.credentials.CredentialSaveUtil;
import com.peldenia.android_apps.keeper.common.di.keeperfill.TypedRecordCreatorProvider;
import com.peldenia.android_apps.keeper.common.login.LoginStatus;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.common.record.RecordProxy;
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordDetailMenuItem;
import com.peldenia.android_apps.keeper.recordimpl.detail.ui.RecordDetailViewModel;
import com.peldenia.android_apps.keeper.recordimpl.ui.RecordFragment;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@Config(qualifiers = "h800dp")
public class AutofillRecordAssociationTest extends StandInScreenTest {
    /**
     * Job 40, the record's links: a login that autofill linked to another app and its site lists both in the record
     * screen's Options, Autofill associated domains; removing the app there keeps the record with the site alone, on
     * the device and, by the sync that the screen starts, on the server (a fresh install's sync brings it back so).
     */
    @Test
    public void removingALinkedAppKeepsTheRecordWithItsSiteAlone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = registerThroughScreens();
        AuthenticationDomain site = new AuthenticationDomain("https://bank.example.com");
        Record record = saveAutofillLogin(app, "Bank", "alice", "pa55-word", site);
        AutofillInOtherAppsTest.installOtherApp(app);
        AuthenticationDomain bankApp = AuthenticationDomain.fromPackageName(app, "com.example.bank");
        // As a fill in the other app links the record that the user picked: the app and the site it showed.
        new AddRecordAuthorization(new DefaultAddRecordAuthorizationRecordDao(new RecordDaoFacade(app)))
                .addRecordAuthorization(record.getUid(), new RequestAuthenticationDomains(bankApp, site));
        sync(app);

        FragmentActivity detail = ComposeScreen.openRecord(record.getUid());
        // The item that the screen's Options menu hands on when picked.
        new ViewModelProvider(awaitFragment(detail, RecordFragment.TAG)).get(RecordDetailViewModel.class)
                .onMenuItemClick(RecordDetailMenuItem.AutofillAssociations);
        FragmentActivity links = Robolectric.buildActivity(AutofillRecordAssociationActivity.class,
                CredentialManagerImportTest.startedForResult(detail, AutofillRecordAssociationActivity.class).intent)
                .setup().visible().get();
        ComposeScreen.click(await(() -> deleteButtonBeside(links, "Example Bank"), () -> "the app is not listed; shown: "
                + ComposeScreen.texts(links)));
        ComposeScreen.click(await(() -> ComposeScreen.clickable("REMOVE"), () -> "no confirmation"));
        await(() -> !ComposeScreen.texts(links).contains("Example Bank") && deleteButtonBeside(links, "bank.example.com")
                != null ? Boolean.TRUE : null, () -> "still shown: " + ComposeScreen.texts(links) + "; stored "
                + domains(new RecordDaoFacade().getRecordByUid(record.getUid())));
        assertEquals("[\"https://bank.example.com\"]", domains(new RecordDaoFacade().getRecordByUid(record.getUid())));

        logInOnFreshInstall(email);
        Record synced = await(() -> new RecordDaoFacade().getRecordByUid(record.getUid()),
                () -> "the record did not come back by the sync after login");
        assertEquals("[\"https://bank.example.com\"]", domains(synced));
    }

    /** A login that autofill saved from a form of this site, as its save request builds and stores it (typed). */
    static Record saveAutofillLogin(Application app, String title, String login, String password,
            AuthenticationDomain site) {
        Record record = ((RecordCreator.RecordCreatorResult.Success) new RecordCreator(AutofillClientInfo.EMPTY,
                new DbDomainLookupFacade(app), new AuthenticationDomainHelper(app), new CredentialSaveUtil(),
                new TypedRecordCreatorProvider(app).getTypedRecordCreator(), LoginStatus.INSTANCE, RecordProxy.Companion.create())
                .createRecord(login, password, title, new RequestAuthenticationDomains(AuthenticationDomainHelper.NONE,
                        site))).getRecord();
        assertTrue(new RecordDaoFacade().save(record));
        return record;
    }

    /** The enabled remove button in the row that shows this name; null while there is none. */
    private static SemanticsNode deleteButtonBeside(FragmentActivity links, String name) {
        List<SemanticsNode> nodes = ComposeScreen.nodes(links);
        for (SemanticsNode row : nodes) {
            List<AnnotatedString> text = row.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
            if (text == null || !name.equals(text.get(0).getText())) {
                continue;
            }
            float middle = (row.getBoundsInRoot().getTop() + row.getBoundsInRoot().getBottom()) / 2;
            for (SemanticsNode button : nodes) {
                List<String> label = button.getConfig().getOrElseNullable(
                        SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
                if (label != null && label.contains("Delete") && !button.getConfig().contains(SemanticsProperties.INSTANCE.getDisabled())
                        && button.getBoundsInRoot().getTop() <= middle && middle <= button.getBoundsInRoot().getBottom()) {
                    return button;
                }
            }
        }
        return null;
    }

    private static String domains(Record record) {
        JSONArray domains = record.getNonSharedData().optJSONArray("authentication_domains");
        return domains == null ? null : domains.toString().replace("\\/", "/");
    }
}
