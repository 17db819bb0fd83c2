/*
 * Strips deleted file ids from every stored record that refers to them, saves each changed record,
 * and returns the changed ones. Records are loaded once from the facade. Each record's id list is
 * filtered against the deleted ids, then written back to the record as a JSON file_ids array and
 * persisted.
 */
package com.peldenia.android_apps.keeper.common.files;

import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDaoFacade;
import com.peldenia.android_apps.keeper.utils.JSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoveInvalidFilesHelper {

    private static final String TAG = RemoveInvalidFilesHelper.class.getSimpleName();
    private final RecordDaoFacade recordDaoFacade;

    public RemoveInvalidFilesHelper(RecordDaoFacade recordDaoFacade) {
        this.recordDaoFacade = recordDaoFacade;
    }

    public List<Record> removeInvalidFilesFromRecords(JSONArray deletedFileIds) {
        List<Record> recordsWithMissingFiles = new ArrayList<>();
        List<Record> records = recordDaoFacade.getRecords(true, Record.RecordSharedStatus.IGNORE);
        try {
            List<String> deletedFileIdList = JSONUtil.stringArrayToList(deletedFileIds);
            for (Record record : records) {
                List<String> fileIds = record.getFileIds();
                // removeAll drops every copy of each deleted id and returns false when nothing
                // matched, so untouched records are neither saved nor returned; for example, ids
                // [a,b,c] with deleted [b] become [a,c].
                if (fileIds.removeAll(deletedFileIdList)) {
                    JSONObject data = new JSONObject();
                    JSONArray fileIdJsonArray = new JSONArray(fileIds);
                    data.put(Record.File.file_ids.getValue(), fileIdJsonArray);
                    record.removeDeletedFiles(data);

                    recordDaoFacade.save(record);

                    recordsWithMissingFiles.add(record);
                }
            }
        } catch (JSONException ignored) {
        }

        return recordsWithMissingFiles;
    }
}
