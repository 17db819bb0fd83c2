package com.peldenia.android_apps.keeper.files;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.peldenia.android_apps.keeper.DetailLogic;
import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.APICommand;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.recordtype.ui.recordfragment.PromptForFileContract;
import com.peldenia.android_apps.keeper.recordtype.ui.recordfragment.PromptForFileParams;

import java.io.File;

/**
 * The record edit screen's uploader: the record uploader under the names that screen calls, plus
 * the file picker and the clean-up of the gallery copy of a captured photo. Picked files come back
 * to the fragment's onActivityResult with request code 2048.
 */
public class RecordFileUploader extends com.peldenia.android_apps.keeper.recordimpl.edit.domain.file.RecordFileUploader {
    private static final int PICK_FILE_REQUEST = 2048;
    private final Fragment fragment;

    public RecordFileUploader(Fragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    public void promptForFile(DetailLogic.IntentType intentType) {
        Intent intent = new PromptForFileContract().createIntent(fragment.requireContext(),
                new PromptForFileParams(PICK_FILE_REQUEST, intentType));
        fragment.startActivityForResult(intent, PICK_FILE_REQUEST);
    }

    public void handleFileUpload(API api, Intent data, Record record, File cameraOutputFile, int fileFlags,
                                 APICommand apiCommand) {
        startUpload(api, data, record, cameraOutputFile, fileFlags, apiCommand);
    }

    public void abortAllUploads() {
        cancelUploads();
    }

    /** The newest image's id in the media store, 0 when there is none. */
    public static int getLastImageId(Context context) {
        if (context == null) return 0;
        int imageId = 0;
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns._ID}, null, null,
                MediaStore.Images.ImageColumns._ID + " DESC")) {
            if (cursor != null && cursor.moveToFirst()) {
                imageId = cursor.getInt(0);
            }
        }
        return imageId;
    }

    public static void removeImage(Context context, int imageId) {
        if (context == null) return;
        context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.ImageColumns._ID + "=?", new String[]{Integer.toString(imageId)});
    }
}
