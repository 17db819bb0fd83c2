package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.peldenia.android_apps.keeper.DetailActivity;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.VaultActivity;
import com.peldenia.android_apps.keeper.account.AccountActivity;
import com.peldenia.android_apps.keeper.common.files.RecordFileUtils;
import com.peldenia.android_apps.keeper.common.notification.NotificationId;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.common.workmanager.files.upload.TypedRecordFileUploadWorker;
import com.peldenia.android_apps.keeper.dialogs.SimpleBottomSheetDialogFragment;
import com.peldenia.android_apps.keeper.recordimpl.edit.ui.RecordEditViewModel;
import com.peldenia.android_apps.keeper.recordimpl.ui.RecordFragment;
import com.peldenia.android_apps.keeper.recordimpl.ui.compose.fieldtypes.FileRefEditFieldState;
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.DataStringType;
import com.peldenia.android_apps.keeper.recordtypeapi.data.field.FieldTypeJsonData;
import com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation.FilesViewModel;
import com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation.RecordFileDownloadViewEvent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

// A phone of the usual height, so that the record screen shows all of its fields without scrolling.
@Config(qualifiers = "h800dp")
public class FileAttachmentTest extends StandInScreenTest {
    /**
     * Job 28: on a paid account, a file and a photo picked for a new record (the vault's add button) with the record
     * screen's "attach files" and "add photo" (the system's pickers answer with content URIs) are added (files_add)
     * and, encrypted, uploaded by the upload worker, and the saved record holds them; once the file's local encrypted
     * copy is gone (as on another device), the download worker fetches it again (files_download), byte for byte, and
     * it reads back through the app's file provider as the picked bytes.
     */
    @Test
    public void attachedFileUploadsAndDownloadsBack() throws Exception {
        VaultBrowseScreenTest.registerPaid();
        Application app = RuntimeEnvironment.getApplication();
        byte[] body = new byte[5000];
        new Random(28).nextBytes(body);
        FragmentActivity edit = newRecordWithFile(app, body);
        RecordEditViewModel model = new ViewModelProvider(awaitFragment(edit, RecordFragment.TAG)).get(RecordEditViewModel.class);
        Files.write(new File(app.getCacheDir(), "picked-photo.jpg").toPath(), body);
        Intent photos = new Intent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        photos.setClipData(ClipData.newRawUri(null, Uri.parse("content://" + PickedFiles.AUTHORITY + "/picked-photo.jpg")));
        assertEquals(MediaStore.ACTION_PICK_IMAGES, attach(edit, R.string.AddPhoto, photos).getAction());
        awaitFiles(model, 2);

        assertTrue(shadowOf(edit).clickMenuItem(R.id.saveRecord));
        String uid = model.getEditableRecord().getUid();
        List<String> fileUids = savedFiles(uid, 2, edit);
        String fileUid = fileUids.get(0);
        Record record = new RecordDaoFacade().getRecordByUid(uid);
        FragmentActivity accountScreen = Robolectric.buildActivity(AccountActivity.class).setup().get();
        FilesViewModel files = new ViewModelProvider(accountScreen).get(FilesViewModel.class);
        List<Object> events = new CopyOnWriteArrayList<>();
        files.getLiveViewEvents().observeForever(e -> events.add(e.peek()));
        files.getLiveFileDownloadEvents().observeForever(e -> events.add(e.peek()));
        awaitUploaded(app, fileUids, edit);

        File local = new File(new File(app.getCacheDir(), "record_files"), fileUid);
        byte[] uploaded = Files.readAllBytes(local.toPath());
        assertTrue("the local copy is not encrypted", uploaded.length > body.length);
        assertTrue(local.delete());
        files.downloadFileClicked(record.getUid(), fileUid);
        await(() -> {
            try {
                return local.exists() && Arrays.equals(uploaded, Files.readAllBytes(local.toPath())) ? Boolean.TRUE : null;
            } catch (IOException e) {
                return null;
            }
        }, () -> "not downloaded; events: " + events);
        // The app then decrypts it for viewing (a copy that the provider writes): its screen hears of it when done.
        await(() -> events.stream().anyMatch(e -> e instanceof RecordFileDownloadViewEvent.FileDownloadAndDecryptSuccess)
                ? Boolean.TRUE : null, () -> "not decrypted; events: " + events);
        assertArrayEquals(body, read(app, RecordFileUtils.INSTANCE.getFileUri(app, fileUid, record.getUid()), body.length));
        // Its notification, tapped, opens the record's detail screen.
        Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(NotificationId.FileDownloadNotification.getId());
        assertEquals(DetailActivity.class.getName(), shadowOf(done.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /**
     * Job 28, on the record screen: a record saved with a file attached shows it; tapped there, the file opens in the
     * viewer that the user picks, which reads its bytes through the app's file provider; on the record's edit screen
     * the file row's delete action takes it off, and the record saves without it, so that a fresh install's sync
     * brings the record without the file, and the device's encrypted copy is gone.
     */
    @Test
    public void attachedFileOpensFromTheRecordScreenAndIsRemovedOnItsEditScreen() throws Exception {
        String email = VaultBrowseScreenTest.registerPaid();
        Application app = RuntimeEnvironment.getApplication();
        byte[] body = new byte[3000];
        new Random(33).nextBytes(body);
        // A device starts the app's content providers with its process (Robolectric at their first use), so the one
        // that hands viewers a decrypted copy has cleared the copies of an earlier process by now.
        app.getContentResolver().acquireContentProviderClient(app.getPackageName() + ".public.files").close();
        FragmentActivity edit = newRecordWithFile(app, body);
        RecordEditViewModel model = new ViewModelProvider(awaitFragment(edit, RecordFragment.TAG)).get(RecordEditViewModel.class);
        assertTrue(shadowOf(edit).clickMenuItem(R.id.saveRecord));
        String uid = model.getEditableRecord().getUid();
        List<String> fileUids = savedFiles(uid, 1, edit);
        awaitUploaded(app, fileUids, edit);
        // A viewer for any document is installed.
        ComponentName viewer = new ComponentName("e2e.viewer", "e2e.viewer.ViewActivity");
        IntentFilter views = new IntentFilter(Intent.ACTION_VIEW);
        views.addCategory(Intent.CATEGORY_DEFAULT);
        views.addDataType("*/*");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, views);

        FragmentActivity detail = ComposeScreen.openRecord(uid);
        ComposeScreen.tap("picked-note.bin");
        Intent chooser = await(() -> {
            Intent next = shadowOf(detail).getNextStartedActivity();
            return next != null && Intent.ACTION_CHOOSER.equals(next.getAction()) ? next : null;
        }, () -> "the file did not open; screens: " + screens(detail));
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertArrayEquals(body, read(app, view.getData(), body.length));

        assertTrue(shadowOf(detail).clickMenuItem(R.id.editRecord));
        RecordEditViewModel editing = new ViewModelProvider(awaitFragment(detail, RecordFragment.TAG)).get(RecordEditViewModel.class);
        await(() -> editing.getScreenState(), () -> "no edit fields; screens: " + screens(detail));
        ComposeScreen.tap(detail.getString(R.string.Delete));
        awaitFiles(editing, 0);
        assertTrue(shadowOf(detail).clickMenuItem(R.id.saveRecord));
        savedFiles(uid, 0, detail);
        File local = new File(new File(app.getCacheDir(), "record_files"), fileUids.get(0));
        await(() -> local.exists() ? null : Boolean.TRUE, () -> "the device's copy is kept");
        logInOnFreshInstall(email);
        sync(app);
        savedFiles(uid, 0, detail);
    }

    /**
     * Job 28, on the record screen: the camera that "take photo" or "take video" opens, left at once (before its
     * preview has shown), closes without a crash.
     */
    @Test
    public void cameraLeftAtOnceClosesWithoutCrashing() throws Exception {
        VaultBrowseScreenTest.registerPaid();
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity edit = newRecordWithFile(app, new byte[100]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        for (int option : new int[] {R.string.files_take_photo_option, R.string.files_take_video_option}) {
            tapAttachOption(edit, option);
            Intent camera = await(() -> {
                ShadowActivity.IntentForResult next = shadowOf(edit).getNextStartedActivityForResult();
                return next != null && next.intent.getComponent() != null ? next.intent : null;
            }, () -> "no camera was opened; screens: " + screens(edit));
            Robolectric.buildActivity(activityClass(camera), camera).create().start().resume().pause().stop().destroy();
        }
    }

    /**
     * Job 28: "add photo" opens the photo picker for a user who allowed the app photos only, and "add video" the
     * video picker for one who allowed videos only.
     */
    @Test
    public void photoAndVideoPickersOpenWithTheirOwnMediaPermission() throws Exception {
        VaultBrowseScreenTest.registerPaid();
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity edit = newRecordWithFile(app, new byte[100]);
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        pickerCanceled(edit, R.string.AddPhoto);
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        pickerCanceled(edit, R.string.add_video);
    }

    /** This option of the record screen's attach sheet opens the system's media picker, which the user leaves. */
    private static void pickerCanceled(FragmentActivity edit, int option) throws InterruptedException {
        tapAttachOption(edit, option);
        ShadowActivity.IntentForResult picker = await(() -> {
            ShadowActivity.IntentForResult next = shadowOf(edit).getNextStartedActivityForResult();
            return next != null && MediaStore.ACTION_PICK_IMAGES.equals(next.intent.getAction()) ? next : null;
        }, () -> "no media picker was opened; screens: " + screens(edit));
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
    }

    /**
     * On the vault's add button, a new record "Notes" with picked-note.bin (these bytes) attached by the record
     * screen's "attach files", its document picker answered; its edit screen.
     */
    static FragmentActivity newRecordWithFile(Application app, byte[] body) throws Exception {
        // Animations off, as a device's developer option sets them: a file just attached shows a spinner until the
        // record is saved, an endless animation.
        Settings.Global.putFloat(app.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        // The user allowed the app to read media files when it last asked.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO);
        Files.write(new File(app.getCacheDir(), "picked-note.bin").toPath(), body);
        Robolectric.setupContentProvider(PickedFiles.class, PickedFiles.AUTHORITY);

        FragmentActivity edit = ComposeScreen.newRecordFromVault(
                Robolectric.buildActivity(VaultActivity.class, vaultIntent).setup().visible().get());
        Fragment screen = awaitFragment(edit, RecordFragment.TAG);
        RecordEditViewModel model = new ViewModelProvider(screen).get(RecordEditViewModel.class);
        await(() -> model.getScreenState(), () -> "no edit fields; screens: " + screens(edit));
        ComposeScreen.type(edit.getString(R.string.title_header), "Notes");
        // The system's pickers answer with the picked documents' content URIs: the document picker with the URI, the
        // photo picker with its picks as clip data.
        Intent picker = attach(edit, R.string.newsite_landing_attach, new Intent()
                .setData(Uri.parse("content://" + PickedFiles.AUTHORITY + "/picked-note.bin"))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        awaitFiles(model, 1);
        return edit;
    }

    /** The file uids of the record "Notes" once the device's copy of it holds this many (blank ones hold none). */
    static List<String> savedFiles(String uid, int count, FragmentActivity screen) throws InterruptedException {
        return await(() -> {
            Record record = new RecordDaoFacade().getRecordByUid(uid);
            if (record == null || record.getTypedRecord() == null || !"Notes".equals(record.getTitle())) {
                return null;
            }
            for (FieldTypeJsonData field : record.getTypedRecord().getFields()) {
                List<String> uids = "fileRef".equals(field.getType()) ? ((DataStringType) field).getValue().stream()
                        .filter(each -> !each.isBlank()).collect(Collectors.toList()) : null;
                if (uids != null && uids.size() == count) {
                    return uids;
                }
            }
            return null;
        }, () -> "not saved with " + count + " files: " + new RecordDaoFacade().getRecordByUid(uid) + "; screens: "
                + screens(screen));
    }

    /** The upload worker has uploaded these files. */
    static void awaitUploaded(Application app, List<String> fileUids, FragmentActivity screen) throws InterruptedException {
        await(() -> {
            try {
                for (String each : fileUids) {
                    List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(
                            TypedRecordFileUploadWorker.Companion.workName(each)).get();
                    if (work.isEmpty() || work.get(0).getState() != WorkInfo.State.SUCCEEDED) {
                        return null;
                    }
                }
                return Boolean.TRUE;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, () -> "not uploaded; screens: " + screens(screen));
    }

    /**
     * As a viewer reads an attachment (off the main thread): its content URI, decrypted by the app's file provider.
     * (The stream is not closed: Robolectric on Java 17 cannot close a pipe's descriptor without opening java.io.)
     */
    private static byte[] read(Application app, Uri uri, int length) throws Exception {
        InputStream in = Executors.newSingleThreadExecutor().submit(() -> app.getContentResolver().openInputStream(uri))
                .get(60, TimeUnit.SECONDS);
        // The provider feeds its pipe from another thread. A device's pipe makes the reader wait for the bytes to
        // come; Robolectric's pipe is a file, whose reader meets its end until they are written: read on until all are.
        byte[] decrypted = new byte[length];
        int[] read = {0};
        await(() -> {
            try {
                read[0] += in.readNBytes(decrypted, read[0], length - read[0]);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return read[0] == length ? Boolean.TRUE : null;
        }, () -> "decrypted " + read[0] + " of " + length + " bytes");
        return decrypted;
    }

    /**
     * The record's file field holds this many files, as the view model hands them to the screen.
     */
    private static void awaitFiles(RecordEditViewModel model, int count) throws InterruptedException {
        await(() -> model.getScreenState().getFieldStates().stream().anyMatch(f -> f instanceof FileRefEditFieldState
                        && ((FileRefEditFieldState) f).getFileFieldStates().size() == count) ? Boolean.TRUE : null,
                () -> "not " + count + " picked files in the record's files: " + model.getScreenState());
    }

    /**
     * The record screen's attach button, then this option on its sheet: the picker that this opens (its intent) is
     * answered as the system answers it.
     */
    private static Intent attach(FragmentActivity edit, int option, Intent answer) throws InterruptedException {
        Set<String> pickers = Set.of(Intent.ACTION_OPEN_DOCUMENT, MediaStore.ACTION_PICK_IMAGES);
        tapAttachOption(edit, option);
        ShadowActivity.IntentForResult picker = await(() -> {
            ShadowActivity.IntentForResult next = shadowOf(edit).getNextStartedActivityForResult();
            return next != null && next.intent.getAction() != null && pickers.contains(next.intent.getAction()) ? next : null;
        }, () -> "no picker was opened; screens: " + screens(edit));
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, answer);
        return picker.intent;
    }

    /** The record screen's attach button, then this option on its sheet. */
    private static void tapAttachOption(FragmentActivity edit, int option) throws InterruptedException {
        ComposeScreen.tap(edit.getString(R.string.attach_files_photos_and_videos));
        DialogFragment options = await(() -> (DialogFragment) edit.getSupportFragmentManager()
                .findFragmentByTag(SimpleBottomSheetDialogFragment.TAG), () -> "no attach options; screens: " + screens(edit));
        String text = edit.getString(option);
        View item = await(() -> options.getDialog() == null ? null
                : ComposeScreen.withText(options.getDialog().getWindow().getDecorView(), text), () -> "no \"" + text + "\"");
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        assertTrue(item.performClick());
    }

    /** A document provider's files as the system's picker hands them out: name, size and content of the app's cache. */
    public static class PickedFiles extends ContentProvider {
        static final String AUTHORITY = "e2e.picked.documents";

        private File file(Uri uri) {
            return new File(getContext().getCacheDir(), uri.getLastPathSegment());
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[] {uri.getLastPathSegment(), file(uri).length()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "application/octet-stream";
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }
    }
}
