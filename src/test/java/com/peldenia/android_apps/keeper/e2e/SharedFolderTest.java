package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import com.peldenia.android_apps.keeper.common.database.SharedFolderDAO;
import com.peldenia.android_apps.keeper.common.record.RecordDAO;
import com.peldenia.android_apps.keeper.common.sharing.folders.SharedFolderService;
import com.peldenia.android_apps.keeper.common.vos.Manageable;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderRecordVo;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderUserVo;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo;
import com.peldenia.android_apps.keeper.foldercreateapi.CreateFolderActivityParams;
import com.peldenia.android_apps.keeper.foldercreateapi.FolderCreationType;
import com.peldenia.android_apps.keeper.foldercreateimpl.CreateFolderActivityIntentImpl;
import com.peldenia.android_apps.keeper.foldercreateimpl.ui.CreateFolderActivity;
import com.peldenia.android_apps.keeper.foldercreateimpl.ui.CreateFolderViewModel;
import com.peldenia.android_apps.keeper.foldercreateimpl.ui.compose.LegacyFolderType;
import com.peldenia.android_apps.keeper.sharedfoldermanagement.presentation.ManageSharedFolderViewEvent;
import com.peldenia.android_apps.keeper.sharedfoldermanagement.presentation.ManageSharedFolderViewModel;
import com.peldenia.android_apps.keeper.sharedfoldermanagement.presentation.ManageSharedFolderViewModelFactory;
import com.peldenia.android_apps.keeper.vaultapi.FolderParams;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SharedFolderTest extends StandInScreenTest {
    /**
     * Each method starts as a new process would, on a device without an account: the app keeps its account state in
     * process-wide singletons, which Robolectric keeps from one method to the next.
     */
    @After
    public void wipeDevice() throws Exception {
        freshInstall();
    }

    /**
     * Alice makes the shared folder "Team" on the create-folder screen, then on its manage screen puts her record "Bank"
     * in it and adds Bob (records only), as users of an accepted share. Gives Bob, Alice, the folder's and record's uids.
     */
    private static String[] shareTeamWithBob(Application app) throws Exception {
        String bob = registerThroughScreens();
        freshInstall();
        String alice = registerThroughScreens();
        String recordUid = PendingShareTest.saveRecord("Bank");
        PendingShareTest.inviteFromShareScreen(recordUid, bob);
        logInOnFreshInstall(bob);
        PendingShareTest.acceptInvite(alice);
        await(() -> PendingShareTest.pendingShares().length() == 0 ? Boolean.TRUE : null, () -> "invite not accepted");
        // shared folders are a paid feature: the test's own call marks Alice's account paid
        assertEquals(200, ((HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                + "/standin/plan?username=" + URLEncoder.encode(alice, "UTF-8") + "&plan=paid").openConnection())
                .getResponseCode());
        logInOnFreshInstall(alice);
        sync(app);

        CreateFolderActivity create = Robolectric.buildActivity(CreateFolderActivity.class,
                new CreateFolderActivityIntentImpl().createIntent(app, new CreateFolderActivityParams(
                        FolderParams.RootFolderParams.INSTANCE,
                        Set.of(FolderCreationType.LegacyUserFolder, FolderCreationType.LegacySharedFolder))))
                .setup().visible().get();
        CreateFolderViewModel creator = new ViewModelProvider(create).get(CreateFolderViewModel.class);
        await(() -> creator.getScreenState().getLegacyFolderOptionState());
        creator.onFolderNameChanged("Team");
        creator.onLegacyFolderTypeSelected(LegacyFolderType.SharedFolder);
        creator.onCreateFolderClick();
        await(() -> create.isFinishing() ? true : null, () -> "not created: " + creator.getScreenState());
        String folderUid = SharedFolderService.getInstance().fetchAllFolders().blockingFirst().getUid();

        SharedFolderVo folder = SharedFolderService.getInstance().fetchFolder(folderUid);
        List<SharedFolderRecordVo> records = new ArrayList<>(folder.getSharedRecords());
        records.add(new SharedFolderRecordVo(folderUid, recordUid, null, true, false));
        List<Manageable> users = new ArrayList<>(folder.getSharedUsers());
        users.add(SharedFolderUserVo.builder().sharedFolderUid(folderUid).email(bob)
                .canManageUsers(false).canManageRecords(true).build());
        saveOnManageScreen(app, folderUid, records, users);
        return new String[] {bob, alice, folderUid, recordUid};
    }

    /** The manage screen's model, as its fragment gets it: these records and users saved, and the sync's upload done. */
    private static void saveOnManageScreen(Application app, String folderUid, List<SharedFolderRecordVo> records,
            List<Manageable> users) throws Exception {
        ManageSharedFolderViewModel manage = new ManageSharedFolderViewModelFactory(app).create(ManageSharedFolderViewModel.class);
        AtomicBoolean saved = new AtomicBoolean();
        manage.viewEvents().observeForever(event -> saved.compareAndSet(false,
                event.peek() == ManageSharedFolderViewEvent.SharedFolderSaved.INSTANCE));
        manage.loadSharedFolder(folderUid);
        await(() -> manage.isSharedFolderInitialized() ? true : null);
        manage.setUpdatedRecords(records);
        manage.setUpdatedUsers(users);
        manage.saveSharedFolder();
        await(() -> saved.get() ? true : null, () -> "not saved");
        sync(app);
        // the sync uploads the changed folder in the background (shared_folder_update); done once no stale copy is left
        await(() -> new SharedFolderDAO().fetchAllLastGoodFolders().isEmpty() ? true : null, () -> "folder not uploaded");
    }

    /**
     * Job 34: a shared folder made on the create-folder screen gets a record and a second member on its manage screen
     * (the record linked, the folder key sealed to the member: shared_folder_update); the member's sync brings the
     * folder, its two users, his rights in it and the record, decrypted.
     */
    @Test
    public void memberAddedToASharedFolderSeesItAndItsRecord() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] shared = shareTeamWithBob(app);
        String bob = shared[0];
        String folderUid = shared[2];
        String recordUid = shared[3];

        logInOnFreshInstall(bob);
        sync(app);
        SharedFolderVo seen = await(() -> SharedFolderService.getInstance().fetchFolder(folderUid),
                () -> "Bob has no shared folder " + folderUid);
        assertEquals("Team", seen.getName());
        assertEquals(2, seen.getSharedUsers().size());
        assertTrue("Bob's rights as Alice gave them", seen.canManageRecords() && !seen.canManageUsers());
        assertTrue(seen.getSharedRecords().stream().anyMatch(r -> r.getRecordUid().equals(recordUid)));
        assertEquals("Bank", RecordDAO.getRecordByUid(recordUid).getTitle());
    }

    /** A member that the manage screen removes (remove_users) no longer has the folder or its record after a sync. */
    @Test
    public void removedMemberLosesTheFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] shared = shareTeamWithBob(app);
        String folderUid = shared[2];
        SharedFolderVo folder = SharedFolderService.getInstance().fetchFolder(folderUid);
        List<Manageable> users = new ArrayList<>(folder.getSharedUsers());
        assertTrue(users.removeIf(user -> ((SharedFolderUserVo) user).email().equals(shared[0])));
        saveOnManageScreen(app, folderUid, folder.getSharedRecords(), users);

        logInOnFreshInstall(shared[0]);
        sync(app);
        assertEquals(null, SharedFolderService.getInstance().fetchFolder(folderUid));
        assertEquals(null, RecordDAO.getRecordByUid(shared[3]));
    }
}
