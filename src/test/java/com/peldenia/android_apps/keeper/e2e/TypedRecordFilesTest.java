package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.peldenia.android_apps.keeper.DetailActivity;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.VaultActivity;
import com.peldenia.android_apps.keeper.VaultFragment;
import com.peldenia.android_apps.keeper.VaultViewModel;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment;
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewModel;
import com.peldenia.android_apps.keeper.recordimpl.ui.RecordFragment;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FileRefEditFieldState;
import com.peldenia.android_apps.keeper.recordtype.ui.recordfragment.RecordTypeFragment;
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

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
        Application app = RuntimeEnvironment.getApplication();
        // Animations off, as a device's developer option sets them: a file just attached shows a spinner until the
        // record is saved, an endless animation.
        Settings.Global.putFloat(app.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO);
        Files.write(new File(app.getCacheDir(), "picked-note.bin").toPath(), new byte[1000]);
        Robolectric.setupContentProvider(FileAttachmentTest.PickedFiles.class, FileAttachmentTest.PickedFiles.AUTHORITY);
        FragmentActivity edit = ComposeScreen.newRecordFromVault(
                Robolectric.buildActivity(VaultActivity.class, vaultIntent).setup().visible().get());
        RecordEditViewModel model = new ViewModelProvider(awaitFragment(edit, RecordFragment.TAG)).get(RecordEditViewModel.class);
        await(() -> model.getScreenState(), () -> "no edit fields; screens: " + screens(edit));
        ComposeScreen.type(edit.getString(R.string.title_header), "Notes");
        ComposeScreen.tap(edit.getString(R.string.attach_files_photos_and_videos));
        DialogFragment options = await(() -> (DialogFragment) edit.getSupportFragmentManager()
                .findFragmentByTag(SimpleBottomSheetDialogFragment.TAG), () -> "no attach options; screens: " + screens(edit));
        String attach = edit.getString(R.string.newsite_landing_attach);
        View item = await(() -> options.getDialog() == null ? null
                : ComposeScreen.withText(options.getDialog().getWindow().getDecorView(), attach), () -> "no \"" + attach + "\"");
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        assertTrue(item.performClick());
        ShadowActivity.IntentForResult picker = await(() -> {
            ShadowActivity.IntentForResult next = shadowOf(edit).getNextStartedActivityForResult();
            return next != null && Intent.ACTION_OPEN_DOCUMENT.equals(next.intent.getAction()) ? next : null;
        }, () -> "no document picker was opened; screens: " + screens(edit));
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .setData(Uri.parse("content://" + FileAttachmentTest.PickedFiles.AUTHORITY + "/picked-note.bin")));
        await(() -> model.getScreenState().getFieldStates().stream().anyMatch(f -> f instanceof FileRefEditFieldState
                && ((FileRefEditFieldState) f).getFileFieldStates().size() == 1) ? Boolean.TRUE : null,
                () -> "the file was not added: " + model.getScreenState());
        assertTrue(shadowOf(edit).clickMenuItem(R.id.saveRecord));
        String uid = model.getEditableRecord().getUid();
        await(() -> {
            Record saved = new RecordDaoFacade().getRecordByUid(uid);
            return saved != null && "Notes".equals(saved.getTitle()) && saved.getTypedRecord() != null
                    && saved.getTypedRecord().getFields().stream().anyMatch(
                            f -> "fileRef".equals(f.getType()) && ((DataStringType) f).getValue().size() == 1) ? saved : null;
        }, () -> "not saved with its file; screens: " + screens(edit));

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
