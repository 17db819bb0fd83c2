package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.VaultActivity;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.database.Settings;
import com.peldenia.android_apps.keeper.common.messaging.MessagingCommand;
import com.peldenia.android_apps.keeper.common.messaging.MessagingCommandHandler;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.common.record.RecordJsonUtil;
import com.peldenia.android_apps.keeper.common.record.RecordUtil;
import com.peldenia.android_apps.keeper.common.reference.activity.ImportPasswordsActivityReference;
import com.peldenia.android_apps.keeper.common.util.Uid;
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory;
import com.peldenia.android_apps.keeper.encryption.KeyType;
import com.peldenia.android_apps.keeper.onboarding.ImportPasswordsCompletedFragment;
import com.peldenia.android_apps.keeper.onboarding.ImportPasswordsFragment;
import com.peldenia.android_apps.keeper.onboarding.ImportPasswordsInterstitialFragment;
import com.peldenia.android_apps.keeper.servicecallapi.di.RecordAddApiEntryPoint;
import com.peldenia.android_apps.keeper.servicecallapi.record.RecordAddApi;

import dagger.hilt.android.EntryPointAccessors;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ImportPasswordsDesktopGuideTest extends StandInScreenTest {
    /**
     * Job 44, the desktop guide: the vault drawer's "Import passwords" tells the user to import at the stand-in's
     * setup page and waits; the passwords imported there (uploaded to the account by another device) come with the
     * sync that the server's push starts, and the guide shows that the import is complete.
     */
    @Test
    public void guideFromTheDrawerShowsTheImportDoneElsewhere() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        registerThroughScreens();
        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class, vaultIntent).setup().visible().get();
        tapDrawerRow(vault, com.peldenia.android_apps.keeper.navdrawerimpl.R.string.import_passwords);
        ActivityController<FragmentActivity> guideScreen = Robolectric.buildActivity(activityClass(awaitStarted(vault,
                ImportPasswordsActivityReference.ACTIVITY_CLASS.getName()))).setup().visible();
        FragmentActivity guide = guideScreen.get();
        tap(awaitFragment(guide, ImportPasswordsInterstitialFragment.TAG), R.id.next);
        Fragment waiting = awaitFragment(guide, ImportPasswordsFragment.TAG);
        assertEquals("127.0.0.1/setup", ((TextView) waiting.requireView().findViewById(R.id.setup_link)).getText().toString());
        // Paused and resumed (a dialog or overlay over it, the guide still shown), it still waits for the sync.
        guideScreen.pause().resume();

        String bank = importedElsewhere("Bank", "alice", "pa55-word");
        String mail = importedElsewhere("Mail", "bob", "s3cret-mail");
        Bundle push = new Bundle();
        push.putString("command", MessagingCommand.sync.name());
        push.putString("pt", "another-device");
        assertTrue(new MessagingCommandHandler().onHandleMessage(guide, push));

        awaitFragment(guide, ImportPasswordsCompletedFragment.TAG);
        assertEquals("alice", new RecordDaoFacade().getRecordByUid(bank).getLogin());
        assertEquals("bob", new RecordDaoFacade().getRecordByUid(mail).getLogin());
        assertEquals(2, new RecordDaoFacade().getAllRecords().size());
        assertTrue(new Settings(Database.getDB(app), EncrypterFactory.INSTANCE).getBoolean("import_passwords_dialog_shown"));
    }

    /**
     * A login that the desktop import adds to the account: its record_add, encrypted under the account's data key,
     * reaches the server (through the app's own record_add call) and is kept nowhere on this device.
     */
    private static String importedElsewhere(String title, String login, String password) throws Exception {
        Record record = new Record();
        record.setUid(new Uid().toString());
        record.setRecordKeyType(KeyType.OWNER_DATA_KEY);
        record.setTitle(title);
        record.setLogin(login);
        record.setPassword(password);
        record.makeRecordKey();
        JSONObject add = RecordJsonUtil.recordToRecordAddJson(record, EncrypterFactory.INSTANCE.getDataKeyEncrypter(),
                RecordUtil.getRecordEncrypter(record)).put("folder_type", "user_folder").put("command", "record_add");
        RecordAddApi.RecordAddResult result = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(),
                RecordAddApiEntryPoint.class).recordAddApi().uploadRecord(add);
        assertTrue("not uploaded: " + result, result instanceof RecordAddApi.RecordAddResult.Success);
        return record.getUid();
    }
}
