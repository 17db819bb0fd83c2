package com.peldenia.android_apps.keeper.e2e;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

import com.peldenia.android_apps.keeper.VaultActivity;
import com.peldenia.android_apps.keeper.VaultViewModel;
import com.peldenia.android_apps.keeper.vault.VaultSharedViewModelFactory;
import com.peldenia.android_apps.keeper.common.subfolders.data.FolderType;
import com.peldenia.android_apps.keeper.common.vault.node.VaultNode;
import com.peldenia.android_apps.keeper.common.vault.node.VaultRow;

import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
        String work = VaultBrowseScreenTest.createFolder(vault, "Work");
        sync(app);
        VaultSharedViewModelFactory.getVaultSharedViewModel(vault).reloadVault();   // as on the vault's return
        VaultViewModel root = VaultBrowseScreenTest.awaitListed(vault, Set.of("Bank", "Mail", "Work"));

        root.move(List.of(node(root, "Bank")), work, FolderType.UserFolder, root.getCurrentNodeUid(), FolderType.UserFolder);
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
}
