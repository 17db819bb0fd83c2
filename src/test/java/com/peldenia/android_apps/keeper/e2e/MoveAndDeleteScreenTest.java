package com.peldenia.android_apps.keeper.e2e;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.VaultActivity;
import com.peldenia.android_apps.keeper.VaultFragment;
import com.peldenia.android_apps.keeper.VaultViewModel;
import com.peldenia.android_apps.keeper.common.dialogs.recordtype.RecordTypeChangeFragment;
import com.peldenia.android_apps.keeper.vault.FolderSelectorActivity;
import com.peldenia.android_apps.keeper.vault.FolderSelectorFragment;
import com.peldenia.android_apps.keeper.vault.VaultSharedViewModelFactory;
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode;
import com.peldenia.android_apps.keeper.common.vault.node.VaultRow;

import java.util.Set;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

public class MoveAndDeleteScreenTest extends StandInScreenTest {
    private static VaultNode node(VaultViewModel list, String title) {
        return ((VaultRow.NodeRow) VaultBrowseScreenTest.row(list, title)).getVaultNode();
    }

    /** The confirmation that the vault shows before a delete, answered OK. */
    private static void confirm(VaultActivity vault) throws InterruptedException {
        Dialog dialog = await(() -> {
            DialogFragment shown = (DialogFragment) vault.getSupportFragmentManager().findFragmentByTag("KeeperDialogFragment");
            return shown == null ? null : shown.getDialog();
        }, () -> "no confirmation; screens: " + screens(vault));
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    /** Whether this view or one below it shows the text. */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The record long-pressed in the vault, the selection menu's action (Move or Link) tapped, and on the folder
     * selector that it opens the folder tapped and its Move/Link button; the selector's answer goes back to the vault.
     */
    static void pickFolder(VaultActivity vault, VaultViewModel list, String record, int action, String folder)
            throws InterruptedException {
        VaultRow pressed = VaultBrowseScreenTest.row(list, record);   // long-pressed at its own place in the list
        ((VaultFragment) awaitFragment(vault, VaultFragment.TAG)).onNodeClick(pressed,
                list.getComposeFilter().getDisplayedNodes().getValue().indexOf(pressed), true);
        // the selection's menu, as the window shows it over the vault's bar
        ActionMode selection = ReflectionHelpers.getField(vault.getWindow().getDecorView(), "mPrimaryActionMode");
        assertTrue(selection.getMenu().performIdentifierAction(action, 0));
        Intent started = awaitStarted(vault, FolderSelectorActivity.class.getName());
        FolderSelectorActivity selector = Robolectric.buildActivity(FolderSelectorActivity.class, started).setup()
                .visible().get();
        Fragment screen = awaitFragment(selector, FolderSelectorFragment.Companion.getTAG());
        View row = await(() -> {
            RecyclerView rows = screen.requireView().findViewById(android.R.id.list);
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (shows(rows.getChildAt(i), folder)) {
                    return rows.getChildAt(i);
                }
            }
            return null;
        }, () -> folder + " not listed; screens: " + screens(selector));
        assertTrue(row.performClick());
        View pick = selector.findViewById(R.id.positiveButton);
        await(() -> pick.isEnabled() ? true : null, () -> folder + " not opened; screens: " + screens(selector));
        assertTrue(pick.performClick());
        await(() -> selector.isFinishing() ? true : null, () -> "no folder picked; screens: " + screens(selector));
        shadowOf(vault).receiveResult(started, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    /**
     * Job 23: a record moved into a folder (move) and a record deleted after the confirmation (pre_delete, delete)
     * are so on the server: a fresh install of the account finds the first in the folder and the second gone.
     */
    @Test
    public void movedAndDeletedRecordsAreSoOnAFreshInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = VaultBrowseScreenTest.registerPaid();
        saveLogin("Bank", "alice", "pa55-Bank", "", "");
        saveLogin("Mail", "alice", "pa55-Mail", "", "");
        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class, vaultIntent).setup().visible()
                .windowFocusChanged(true).get();   // in front, as the sync's outcome reaches only a focused screen
        VaultBrowseScreenTest.createFolder(vault, "Work");
        sync(app);
        VaultSharedViewModelFactory.getVaultSharedViewModel(vault).reloadVault();   // as on the vault's return
        VaultViewModel root = VaultBrowseScreenTest.awaitListed(vault, Set.of("Bank", "Mail", "Work"));

        pickFolder(vault, root, "Bank", R.id.move_to, "Work");
        VaultBrowseScreenTest.awaitListed(vault, Set.of("Mail", "Work"));
        root.delete(node(root, "Mail"));
        confirm(vault);
        VaultBrowseScreenTest.awaitListed(vault, Set.of("Work"));

        logInOnFreshInstall(email);
        sync(app);   // queued behind the login's own sync
        VaultActivity again = Robolectric.buildActivity(VaultActivity.class, vaultIntent).setup().visible().get();
        VaultViewModel folder = VaultBrowseScreenTest.open(again, VaultBrowseScreenTest.awaitListed(again, Set.of("Work")),
                "Work");
        await(() -> Set.of("Bank").equals(VaultBrowseScreenTest.shown(folder)) ? true : null,
                () -> "in the folder: " + VaultBrowseScreenTest.shown(folder));
    }

    /** Job 23: a record linked into a folder (Link on the folder selector) stays where it was and shows in the folder. */
    @Test
    public void aRecordLinkedIntoAFolderShowsInBoth() throws Exception {
        VaultBrowseScreenTest.registerPaid();
        saveLogin("Bank", "alice", "pa55-Bank", "", "");
        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class, vaultIntent).setup().visible()
                .windowFocusChanged(true).get();
        VaultBrowseScreenTest.createFolder(vault, "Work");
        VaultSharedViewModelFactory.getVaultSharedViewModel(vault).reloadVault();
        VaultViewModel root = VaultBrowseScreenTest.awaitListed(vault, Set.of("Bank", "Work"));

        pickFolder(vault, root, "Bank", R.id.link_to, "Work");
        await(() -> root.getComposeFilter().getSelectedNodes().isEmpty() ? true : null,   // the link done ends the selection
                () -> "still selecting; screens: " + screens(vault));
        VaultViewModel folder = VaultBrowseScreenTest.open(vault, VaultBrowseScreenTest.awaitListed(vault,
                Set.of("Bank", "Work")), "Work");
        await(() -> Set.of("Bank").equals(VaultBrowseScreenTest.shown(folder)) ? true : null,
                () -> "in the folder: " + VaultBrowseScreenTest.shown(folder));
    }

    /** The vault selection's Change type screen comes back when the vault is recreated, as on a rotation. */
    @Test
    public void changeTypeScreenComesBackWhenTheVaultIsRecreated() throws Exception {
        VaultBrowseScreenTest.registerPaid();
        saveLogin("Bank", "alice", "pa55-Bank", "", "");
        ActivityController<VaultActivity> controller = Robolectric.buildActivity(VaultActivity.class, vaultIntent).setup()
                .visible().windowFocusChanged(true);
        VaultActivity vault = controller.get();
        VaultViewModel root = VaultBrowseScreenTest.awaitListed(vault, Set.of("Bank"));
        VaultRow pressed = VaultBrowseScreenTest.row(root, "Bank");
        ((VaultFragment) awaitFragment(vault, VaultFragment.TAG)).onNodeClick(pressed,
                root.getComposeFilter().getDisplayedNodes().getValue().indexOf(pressed), true);
        ActionMode selection = ReflectionHelpers.getField(vault.getWindow().getDecorView(), "mPrimaryActionMode");
        assertTrue(selection.getMenu().performIdentifierAction(R.id.change_type, 0));
        awaitFragment(vault, RecordTypeChangeFragment.TAG);
        awaitFragment(controller.recreate().get(), RecordTypeChangeFragment.TAG);
    }
}
