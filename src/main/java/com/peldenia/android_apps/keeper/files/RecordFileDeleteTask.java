/*
 * Background task that removes a record file's local content and its thumbnails through the
 * ContentResolver, using URIs built from their ids. It then records a file-attachment-deleted
 * audit event for the record. The context is held weakly, and if it is gone when the task runs,
 * nothing is deleted or audited.
 */
package com.peldenia.android_apps.keeper.files;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.peldenia.android_apps.keeper.common.auditevent.helper.FileAttachmentDeletedAuditHelper;
import com.peldenia.android_apps.keeper.common.record.Record;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecordFileDeleteTask extends AsyncTask<Void, Void, Void> {
    private final static String TAG = "RecordFileDeleteTask";

    private WeakReference<Context> contextRef;
    private JSONObject file;
    private Record record;

    public RecordFileDeleteTask(Context context, Record record, JSONObject file) {
        this.contextRef = new WeakReference<>(context);
        this.record = record;
        this.file = file;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Context context = contextRef.get();
        if (context == null) {
            return null;
        }
        ContentResolver contentResolver = context.getContentResolver();

        // The main file is deleted before any of its thumbnails.
        Uri fileUri = RecordFileDownloader.getFileUri(context, file.optString(Record.File.id.getValue()));
        contentResolver.delete(fileUri, null, null);

        // Removing thumbnails
        JSONArray thumbs = file.optJSONArray(Record.File.thumbs.getValue());
        // A file with no thumbs array goes straight to the audit.
        if (thumbs != null) {
            int thumbsCount = thumbs.length();
            for (int i = 0; i < thumbsCount; i++) {
                JSONObject thumb = thumbs.optJSONObject(i);
                // Each thumbnail is addressed by its own id, separate from the file id.
                Uri thumbUri = RecordFileDownloader.getFileUri(context, thumb.optString(Record.Thumb.id.name()));
                contentResolver.delete(thumbUri, null, null);
            }
        }
        // Runs after all deletes, whatever row counts the delete calls reported.
        auditFileAttachmentDeletedEvent(record, file.optString(Record.File.id.getValue()));
        return null;
    }

    private void auditFileAttachmentDeletedEvent(Record record, String fileId) {
        new FileAttachmentDeletedAuditHelper().auditFileAttachmentDeleted(record, fileId);
    }
}
