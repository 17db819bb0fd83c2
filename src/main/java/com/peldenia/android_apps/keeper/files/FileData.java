/*
 * Wraps one file entry of a record's JSON, caching its title and size and writing an edited title
 * back into the same JSON object when toJson is called.
 */
package com.peldenia.android_apps.keeper.files;

import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FileData {
    private static final String TAG = "FileData";
    private String title;
    private long size;
    private JSONObject fileObject;

    /**
     * Missing keys read as an empty title and a size of 0. The JSON object is kept by reference,
     * not copied.
     */
    public FileData(JSONObject fileObject) {
        this.title = fileObject.optString(Record.File.title.getValue());
        this.size = fileObject.optLong(Record.File.size.getValue());
        this.fileObject = fileObject;
    }

    public JSONObject toJson() {
        // A blank title counts as no file, so null is returned instead of the object.
        if (isEmpty()) {
            return null;
        }
        try {
            fileObject.putOpt(Record.File.title.getValue(), title);
        } catch (JSONException e) {
        }
        // Only the title is written back. The object is the one passed in, so any caller holding
        // it sees the change.
        return fileObject;
    }

    public boolean isEmpty() {
        return StringUtil.isBlank(title);
    }

    public boolean notEmpty() {
        return !isEmpty();
    }

    public JSONObject getFileObject() {
        return fileObject;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getSize() {
        return size;
    }
}
