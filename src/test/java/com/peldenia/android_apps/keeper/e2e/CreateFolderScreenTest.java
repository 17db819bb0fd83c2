package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.ViewModelProvider;

import com.peldenia.android_apps.keeper.VaultActivity;
import com.peldenia.android_apps.keeper.foldercreateapi.CreateFolderActivityParams;
import com.peldenia.android_apps.keeper.foldercreateapi.FolderCreationType;
import com.peldenia.android_apps.keeper.foldercreateimpl.CreateFolderActivityIntentImpl;
import com.peldenia.android_apps.keeper.foldercreateimpl.ui.CreateFolderActivity;
import com.peldenia.android_apps.keeper.foldercreateimpl.ui.CreateFolderViewModel;
import com.peldenia.android_apps.keeper.foldercreateimpl.ui.compose.LegacyFolderType;
import com.peldenia.android_apps.keeper.vaultapi.FolderParams;

import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CreateFolderScreenTest extends StandInScreenTest {
    /** The create-folder screen, as the vault opens it at its root, with a name typed and Create tapped. */
    private static void create(Application app, String name, LegacyFolderType type) throws InterruptedException {
        CreateFolderActivity screen = Robolectric.buildActivity(CreateFolderActivity.class,
                new CreateFolderActivityIntentImpl().createIntent(app, new CreateFolderActivityParams(
                        FolderParams.RootFolderParams.INSTANCE,
                        Set.of(FolderCreationType.LegacyUserFolder, FolderCreationType.LegacySharedFolder))))
                .setup().visible().get();
        CreateFolderViewModel model = new ViewModelProvider(screen).get(CreateFolderViewModel.class);
        await(() -> model.getScreenState().getLegacyFolderOptionState());
        model.onFolderNameChanged(name);
        model.onLegacyFolderTypeSelected(type);
        model.onCreateFolderClick();
        await(() -> screen.isFinishing() ? true : null, () -> "not created: " + model.getScreenState());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /**
     * Job 21: a folder and a shared folder named on the create-folder screen are added on the server (folder_add), and a
     * fresh install of the same account lists them in the vault after the login's sync.
     */
    @Test
    public void createdFoldersAreListedOnAFreshInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String email = VaultBrowseScreenTest.registerPaid();
        saveLogin("Bank", "alice", "pa55-Bank", "", "");

        create(app, "Work", LegacyFolderType.UserFolder);
        create(app, "Team", LegacyFolderType.SharedFolder);

        logInOnFreshInstall(email);
        sync(app);   // queued behind the login's own sync
        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class, vaultIntent).setup().visible().get();
        VaultBrowseScreenTest.awaitListed(vault, Set.of("Bank", "Team", "Work"));
    }
}
