/*
 * Applies the per-record results of a sync response and queues local follow-up work. handleResult
 * marks successful records clean at the server revision and collects them for flushUpdatedRecords.
 * Other statuses flag the sync as out of date, give a record a key, move a record to a new UID or
 * note records that already exist locally. updatedRecords, outOfSync and existingUids are static,
 * so all instances share them and constructing any handler resets them.
 */
package com.peldenia.android_apps.keeper.syncimpl;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDAO;
import com.peldenia.android_apps.keeper.common.util.Uid;
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderRecordVo;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo;
import com.peldenia.android_apps.keeper.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecordUpdateHandler {

	public static List updatedRecords;
	/**
	 * An instance list, unlike the static ones, so it starts empty for each handler.
	 */
	public List recordsWithoutKey = new ArrayList<>();
	public static boolean outOfSync;

    public RecordUpdateHandler(){
        updatedRecords = new ArrayList<>();
        outOfSync = false;
        existingUids = new ArrayList<>();
    }

	public static List existingUids;

	public static void flushUpdatedRecords() {
		RecordDAO.saveRecords(updatedRecords, RecordDAO.RecordModified.DoNotMarkRecordModified, false, false);
	}
	
	private void markExisting(Context context, String recordUid) {
		if (RecordDAO.recordExists(context,recordUid)) existingUids.add(recordUid);
	}


	private void handleStatus(Context context, String recordUid, String status) {

		// access_denied and any unrecognised status, including the empty one returned for a
		// missing field, fall through to markExisting.
		switch (status) {
			case "out_of_sync":
				markOutOfSync();
				break;
			case "no_record_key":
				assignRecordKey(recordUid);
				break;
			case "record_exists":
				regenerateUid(recordUid);
				break;
			case "access_denied":
			default:
				markExisting(context,recordUid);

		}
	}

	private void assignRecordKey(String recordUid) {
		Record r = RecordDAO.getRecord(recordUid);
		if (r == null) return;

		byte[] recordKey = r.getKey();

		// check for folder key
		if (recordKey == null && r.getSharedFolders() != null) {
			for (SharedFolderVo sf : r.getSharedFolders()) {
				if (sf == null) continue;
				for (SharedFolderRecordVo sfr : sf.getRecords()) {
					if (recordUid.equals(sfr.getRecordUid()) && sfr.getRecordKey() != null) {
						recordKey = sfr.getRecordKey();
						break;
					}
				}
				if (recordKey != null) break;
			}
		}

		if (recordKey == null) recordKey = EncryptionUtil.generateKey();

		r.setRecordKey(recordKey);
		recordsWithoutKey.add(r);
	}

	private void markOutOfSync() {
		outOfSync = true;
	}

	private void regenerateUid(String recordUid) {
		Record r = RecordDAO.getRecord(recordUid);
		if (r == null) return;

		String newUid = new Uid().toString();
		r.setUid(newUid);

		// Saved under the new UID before the old entry is deleted, so the record is never absent
		// locally.
		RecordDAO.updateRecord(r, RecordDAO.Extra.Save, RecordDAO.RecordModified.MarkRecordModified, RecordDAO.Force.Force);
		RecordDAO.deleteRecord(recordUid);
	}

	public void handleResult(Context context, JSONObject o, long revision) {
		String recordUid = o.optString("record_uid");
		
		if (StringUtil.isBlank(recordUid)) return;
		String status = o.optString("status");

		// optString returns an empty string when status is missing, and that case goes to
		// handleStatus like any other non-success.
		if (!status.equals("success")) {
			handleStatus(context, recordUid, status);
			return;
		}


		Record r = RecordDAO.getRecord(recordUid);
		// A success for a UID with no local record still deletes by that UID.
		if (r == null) {
			RecordDAO.deleteRecord(recordUid);
			return;
		}

		r.setDirty(false);
		r.setRevision(revision);
		// The revision is also used as the timestamp; records are only queued here and are saved
		// when flushUpdatedRecords is called.
		r.setTimestamp(revision);
		updatedRecords.add(r);
	}

}
