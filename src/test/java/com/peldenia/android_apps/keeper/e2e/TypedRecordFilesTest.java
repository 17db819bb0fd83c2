package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.peldenia.android_apps.keeper.DetailActivity;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.VaultActivity;
import com.peldenia.android_apps.keeper.VaultFragment;
import com.peldenia.android_apps.keeper.VaultViewModel;
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewModel;
import com.peldenia.android_apps.keeper.recordimpl.ui.RecordFragment;
import com.peldenia.android_apps.keeper.recordtype.ui.recordfragment.RecordTypeFragment;

import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// A phone of the usual height, so that the record screen shows all of its fields without scrolling.
@Config(qualifiers = "h800dp")
public class TypedRecordFilesTest extends StandInScreenTest {
    /**
     * Jobs 24, 28: a record saved with a file attached (the record screen's "attach files", the document picker
     * answered), tapped in the vault, opens on the record type screen, whose files part lists the file by its name.
     */
    @Test
    public void aTypedRecordsFileIsListedOnItsScreenOpenedFromTheVault() throws Exception {
        VaultBrowseScreenTest.registerPaid();
        FragmentActivity edit = FileAttachmentTest.newRecordWithFile(RuntimeEnvironment.getApplication(), new byte[1000]);
        RecordEditViewModel model = new ViewModelProvider(awaitFragment(edit, RecordFragment.TAG)).get(RecordEditViewModel.class);
        assertTrue(shadowOf(edit).clickMenuItem(R.id.saveRecord));
        FileAttachmentTest.savedFiles(model.getEditableRecord().getUid(), 1, edit);

        VaultActivity vault = Robolectric.buildActivity(VaultActivity.class, vaultIntent).setup().visible().get();
        VaultViewModel root = VaultBrowseScreenTest.awaitListed(vault, Set.of("Notes"));
        ((VaultFragment) awaitFragment(vault, VaultFragment.TAG)).onNodeClick(VaultBrowseScreenTest.row(root, "Notes"), 0, false);
        Intent started = awaitStarted(vault, DetailActivity.class.getName());
        FragmentActivity detail = Robolectric.buildActivity(activityClass(started), started).setup().visible().get();
        View screen = awaitFragment(detail, RecordTypeFragment.TAG).requireView();
        View files = screen.findViewById(R.id.filesContainerView);
        await(() -> {
            View name = ComposeScreen.withText(files, "picked-note.bin");
            return name != null && name.isShown() ? name : null;
        }, () -> "the file is not listed; screens: " + screens(detail));
    }
}
