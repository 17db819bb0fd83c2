package com.peldenia.android_apps.keeper.e2e;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.peldenia.android_apps.keeper.account.AccountActivity;
import com.peldenia.android_apps.keeper.common.files.RecordFileUtils;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordVersion;
import com.peldenia.android_apps.keeper.common.util.Uid;
import com.peldenia.android_apps.keeper.encryption.KeyType;
import com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation.FilesViewModel;
import com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation.RecordFileDownloadViewEvent;
import com.peldenia.android_apps.keeper.recordtype.ui.filesfragment.presentation.RecordFileUploadViewEvent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class FileAttachmentTest extends StandInScreenTest {
    /**
     * Job 28: a file picked for a new record is added (files_add) on a paid account, encrypted and uploaded by the
     * upload worker; once the local encrypted copy is gone (as on another device), the download worker fetches it
     * again (files_download), byte for byte, and reads back through the app's file provider as the picked bytes.
     */
    @Test
    public void attachedFileUploadsAndDownloadsBack() throws Exception {
        String email = registerThroughScreens();
        assertEquals(200, ((HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/standin/plan?username="
                + URLEncoder.encode(email, "UTF-8") + "&plan=paid").openConnection()).getResponseCode());
        Application app = RuntimeEnvironment.getApplication();
        FragmentActivity screen = Robolectric.buildActivity(AccountActivity.class).setup().get();
        FilesViewModel files = new ViewModelProvider(screen).get(FilesViewModel.class);
        List<Object> events = new CopyOnWriteArrayList<>();
        files.getLiveViewEvents().observeForever(e -> events.add(e.peek()));
        files.getLiveFileUploadEvents().observeForever(e -> events.add(e.peek()));
        files.getLiveFileDownloadEvents().observeForever(e -> events.add(e.peek()));

        byte[] body = new byte[5000];
        new Random(28).nextBytes(body);
        File picked = new File(app.getCacheDir(), "picked-note.bin");
        Files.write(picked.toPath(), body);
        Record record = new Record();
        record.setUid(new Uid().toString());
        record.setVersion(RecordVersion.TYPED_RECORD);
        record.setRecordKeyType(KeyType.OWNER_DATA_KEY);
        files.handleFileUploadIntent(2048, new Intent().setData(Uri.fromFile(picked)), record.getUid(), true, record);
        String fileUid = await(() -> events.stream().filter(e -> e instanceof RecordFileUploadViewEvent.FileUploadSuccess)
                .map(e -> ((RecordFileUploadViewEvent.FileUploadSuccess) e).getFileRecordUid()).findFirst().orElse(null),
                () -> "not uploaded; events: " + events);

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
        // As a viewer opens an attachment (off the main thread): its content URI, decrypted by the app's file
        // provider. (The stream is not closed: Robolectric on Java 17 cannot close a pipe's descriptor without
        // opening java.io.)
        InputStream in = Executors.newSingleThreadExecutor().submit(() -> app.getContentResolver().openInputStream(
                RecordFileUtils.INSTANCE.getFileUri(app, fileUid, record.getUid()))).get(60, TimeUnit.SECONDS);
        // The provider feeds its pipe from another thread. A device's pipe makes the reader wait for the bytes to
        // come; Robolectric's pipe is a file, whose reader meets its end until they are written: read on until all are.
        byte[] decrypted = new byte[body.length];
        int[] read = {0};
        await(() -> {
            try {
                read[0] += in.readNBytes(decrypted, read[0], body.length - read[0]);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return read[0] == body.length ? Boolean.TRUE : null;
        }, () -> "decrypted " + read[0] + " of " + body.length + " bytes");
        assertArrayEquals(body, decrypted);
    }
}
