package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.VaultActivity;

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
import com.peldenia.android_apps.keeper.sharedfoldermanagement.presentation.ManageSharedFolderFragment;
import com.peldenia.android_apps.keeper.sharedfoldermanagement.presentation.ManageSharedFolderViewEvent;
import com.peldenia.android_apps.keeper.sharedfoldermanagement.presentation.ManageSharedFolderViewModel;
import com.peldenia.android_apps.keeper.sharedfoldermanagement.presentation.ManageSharedFolderViewModelFactory;
import com.peldenia.android_apps.keeper.sharedfoldermanagement.user.add.presentation.AddUsersActivity;
import com.peldenia.android_apps.keeper.sharedfoldermanagement.user.add.presentation.AddUsersFragment;
import com.peldenia.android_apps.keeper.sharedfoldermanagement.user.presentation.Row;
import com.peldenia.android_apps.keeper.sharedfoldermanagement.user.presentation.SharedFolderUsersRecyclerAdapter;
import com.peldenia.android_apps.keeper.vaultapi.FolderParams;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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
        String folderUid = createTeam(app);

        SharedFolderVo folder = SharedFolderService.getInstance().fetchFolder(folderUid);
        List<SharedFolderRecordVo> records = new ArrayList<>(folder.getSharedRecords());
        records.add(new SharedFolderRecordVo(folderUid, recordUid, null, true, false));
        List<Manageable> users = new ArrayList<>(folder.getSharedUsers());
        users.add(SharedFolderUserVo.builder().sharedFolderUid(folderUid).email(bob)
                .canManageUsers(false).canManageRecords(true).build());
        saveOnManageScreen(app, folderUid, records, users);
        return new String[] {bob, alice, folderUid, recordUid};
    }

    /** The shared folder "Team", made on the create-folder screen by the user logged in; gives its uid. */
    private static String createTeam(Application app) throws Exception {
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
        return SharedFolderService.getInstance().fetchAllFolders().blockingFirst().getUid();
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

    /**
     * Job 34, on the screens: in the vault the owner opens the shared folder "Team", its manage screen's add users
     * control, adds two members who accepted her invites (each email typed, then save) and saves; then on the manage
     * screen again gives one the right to manage users and removes the other (long press, selection menu), and saves.
     * The kept member's sync brings the folder with his new right and without the removed one, whose sync brings none.
     */
    @Test
    public void ownerAddsTwoMembersThenChangesOnesRightsAndRemovesTheOther() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String bob = registerThroughScreens();
        freshInstall();
        String carol = registerThroughScreens();
        freshInstall();
        String alice = VaultBrowseScreenTest.registerPaid();
        String recordUid = PendingShareTest.saveRecord("Bank");
        PendingShareTest.inviteFromShareScreen(recordUid, bob);
        PendingShareTest.inviteFromShareScreen(recordUid, carol);
        for (String member : List.of(bob, carol)) {
            logInOnFreshInstall(member);
            PendingShareTest.acceptInvite(alice);
            await(() -> PendingShareTest.pendingShares().length() == 0 ? Boolean.TRUE : null, () -> "not accepted");
        }
        logInOnFreshInstall(alice);
        sync(app);
        String folderUid = createTeam(app);
        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class, vaultIntent).setup().visible().get();
        VaultBrowseScreenTest.open(vault, VaultBrowseScreenTest.awaitListed(vault, Set.of("Bank", "Team")), "Team");

        RecyclerView adders = manageUsers(vault);
        addMembers(vault, List.of(bob, carol));
        userRow(vault, adders, carol);
        saveManageScreen(vault, app);
        assertEquals(3, SharedFolderService.getInstance().fetchFolder(folderUid).getSharedUsers().size());

        RecyclerView list = manageUsers(vault);
        assertTrue(userRow(vault, list, bob).performLongClick());
        String rights = rights(userRow(vault, list, bob, View::isSelected));
        selectionMenu(vault, R.id.manageUsers);
        userRow(vault, list, bob, row -> !rights.equals(rights(row)));
        assertTrue(userRow(vault, manageUsersList(vault), bob).performClick());   // deselected: the selection ends
        // its bar closes, and the end's clearing of every row has reached the list before the next long press
        await(() -> menuWith(vault.getWindow().getDecorView(), R.id.deleteUser) == null && manageUsersList(vault) != null
                && listedRows(manageUsersList(vault)).stream().allMatch(listed -> listed.getSelected() == null) ? true : null,
                () -> "selection not ended; screens: " + screens(vault));
        assertTrue(userRow(vault, manageUsersList(vault), carol).performLongClick());
        userRow(vault, manageUsersList(vault), carol, View::isSelected);
        selectionMenu(vault, R.id.deleteUser);
        await(() -> manageUsersList(vault) != null
                && listedRows(manageUsersList(vault)).stream().noneMatch(listed -> listed.getId().equals(carol)) ? true : null,
                () -> carol + " still listed");
        saveManageScreen(vault, app);

        logInOnFreshInstall(bob);
        sync(app);
        SharedFolderVo seen = await(() -> SharedFolderService.getInstance().fetchFolder(folderUid),
                () -> "Bob has no shared folder " + folderUid);
        assertTrue("Bob may manage users", seen.canManageUsers());
        assertEquals(2, seen.getSharedUsers().size());
        logInOnFreshInstall(carol);
        sync(app);
        assertEquals(null, SharedFolderService.getInstance().fetchFolder(folderUid));
    }

    /** On the manage screen, its add users control: these emails typed, each taken, then saved. */
    private static void addMembers(VaultActivity vault, List<String> members) throws Exception {
        assertTrue(vault.findViewById(R.id.add_users).performClick());
        Intent started = awaitStarted(vault, AddUsersActivity.class.getName());
        FragmentActivity adding = Robolectric.buildActivity(activityClass(started), started).setup().visible().get();
        Fragment addUsers = awaitFragment(adding, AddUsersFragment.Companion.getTAG());
        for (String member : members) {
            type(addUsers, R.id.search_edit_text, member);
            EditText field = addUsers.requireView().findViewById(R.id.search_edit_text);
            field.onEditorAction(EditorInfo.IME_ACTION_DONE);
            await(() -> field.getText().length() == 0 ? true : null, () -> member + " not taken: " + screens(adding));
        }
        assertTrue(shadowOf(adding).clickMenuItem(R.id.btn_save));
        assertTrue(adding.isFinishing());
        shadowOf(vault).receiveResult(started, shadowOf(adding).getResultCode(), shadowOf(adding).getResultIntent());
    }

    /**
     * On the folder's manage screen the owner adds an email with no account; the app gets no public key for
     * it and invites it (send_invite), and shows the invitation sent.
     */
    @Test
    public void memberWithNoAccountIsInvited() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VaultBrowseScreenTest.registerPaid();
        createTeam(app);
        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class, vaultIntent).setup().visible().get();
        VaultBrowseScreenTest.open(vault, VaultBrowseScreenTest.awaitListed(vault, Set.of("Team")), "Team");
        RecyclerView list = manageUsers(vault);
        String invitee = "e2e-" + UUID.randomUUID() + "@example.com";
        addMembers(vault, List.of(invitee));
        userRow(vault, list, invitee);
        assertTrue(shadowOf(vault).clickMenuItem(R.id.save));
        sync(app);
        await(() -> ShadowToast.showedToast(app.getString(R.string.invitation_sent)) ? true : null,
                () -> "no invitation shown; toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
    }

    /** The folder open in the vault: its menu's manage_shared_folder, whose users tab (the first) shows its list. */
    private static RecyclerView manageUsers(VaultActivity vault) throws Exception {
        assertTrue(shadowOf(vault).clickMenuItem(R.id.manage_shared_folder));
        awaitFragment(vault, ManageSharedFolderFragment.TAG);
        return await(() -> manageUsersList(vault), () -> "no users tab; screens: " + screens(vault));
    }

    private static RecyclerView manageUsersList(VaultActivity vault) {
        RecyclerView list = vault.findViewById(R.id.users_recycler_view);
        return list != null && list.isShown() ? list : null;
    }

    /** The users list's row of this member, once it is shown (the list scrolled as far as needed). */
    private static View userRow(VaultActivity vault, RecyclerView list, String email) throws Exception {
        return userRow(vault, list, email, row -> true);
    }

    /** The users list's row of this member, once it is shown in this state. */
    private static View userRow(VaultActivity vault, RecyclerView list, String email, Predicate<View> state)
            throws Exception {
        return await(() -> {
            View row = row(list, email);
            if (row == null) {
                list.scrollBy(0, list.canScrollVertically(1) ? list.getHeight() / 2 : -list.computeVerticalScrollOffset());
            }
            return row != null && state.test(row) ? row : null;
        }, () -> email + " not listed as expected; screens: " + screens(vault));
    }

    /** What the users list holds, shown or scrolled away. */
    private static List<Row> listedRows(RecyclerView list) {
        return ((SharedFolderUsersRecyclerAdapter) list.getAdapter()).getCurrentList();
    }

    private static String rights(View row) {
        return ((TextView) row.findViewById(R.id.permission_text_view)).getText().toString();
    }

    private static View row(RecyclerView list, String email) {
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name_text_view);
            if (name != null && email.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps this item of the selection's menu, as the action mode's bar shows it. */
    private static void selectionMenu(VaultActivity vault, int item) throws Exception {
        ActionMenuView bar = await(() -> menuWith(vault.getWindow().getDecorView(), item),
                () -> "no selection menu; screens: " + screens(vault));
        assertTrue(bar.getMenu().performIdentifierAction(item, 0));
    }

    private static ActionMenuView menuWith(View view, int item) {
        if (view instanceof ActionMenuView && view.isShown() && ((ActionMenuView) view).getMenu().findItem(item) != null) {
            return (ActionMenuView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ActionMenuView found = menuWith(((ViewGroup) view).getChildAt(i), item);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The manage screen's save; it closes, and the sync's upload is done. */
    private static void saveManageScreen(VaultActivity vault, Application app) throws Exception {
        assertTrue(shadowOf(vault).clickMenuItem(R.id.save));
        await(() -> vault.getSupportFragmentManager().findFragmentByTag(ManageSharedFolderFragment.TAG) == null
                ? true : null, () -> "not saved; screens: " + screens(vault));
        sync(app);
        await(() -> new SharedFolderDAO().fetchAllLastGoodFolders().isEmpty() ? true : null, () -> "folder not uploaded");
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
