/*
 * Handles the per-record status objects the server returns after records are uploaded. A success
 * clears the modified flag, stamps the given revision and queues the record in a static list that
 * saveRecords later writes with force. Failures either flag a full downward resync, queue the
 * record for re-upload with a recovered or new key, roll its revision back and list its uid for
 * replacement, or move it to a fresh uid. Building a handler resets the static lists and the
 * resync flag, which discards whatever an earlier handler collected.
 */
package com.peldenia.android_apps.keeper.common.record;

import com.peldenia.android_apps.keeper.common.util.Uid;
import com.peldenia.android_apps.keeper.common.util.encryption.EncryptionUtil;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderRecordVo;
import com.peldenia.android_apps.keeper.common.vos.SharedFolderVo;
import com.peldenia.android_apps.keeper.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecordUpdateHandler {

  private static final String STATUS = "status";

  private static final String TAG = "RecordUpdateHandler";

  public interface StatusValues {
    String SUCCESS = "success";
    String OUT_OF_SYNC = "out_of_sync";
    String NO_RECORD_KEY = "no_record_key";
    String ACCESS_DENIED = "access_denied";
    String RECORD_EXISTS = "record_exists";
  }

  /**
   * Static, like doResyncDown and sRecordsToReplace, so every instance shares it, and each new
   * handler replaces it.
   */
  private static List<Record> sUpdatedRecord;

  public static boolean doResyncDown;
  public List<Record> recordsToResyncUp;

  public static List<String> sRecordsToReplace;

  public RecordUpdateHandler() {
    sUpdatedRecord = new ArrayList<>();
    doResyncDown = false;
    recordsToResyncUp = new ArrayList<>();
    sRecordsToReplace = new ArrayList<>();
  }

  /**
   * Records are saved without being marked modified, so the cleared flag set in handleStatus is
   * kept.
   */
  public static void saveRecords() {
    for (Record record : sUpdatedRecord) {
      RecordDAO.save(record, RecordDAO.Extra.Save, RecordDAO.RecordModified.DoNotMarkRecordModified, RecordDAO.Force.Force);
    }
  }

  public void handleStatus(JSONObject status, long revision) {
    String uid = status.optString("record_uid");
    if (StringUtil.isBlank(uid)) {
      return;
    }
    String errorCode = status.optString(STATUS);
    if (!errorCode.equals(StatusValues.SUCCESS)) {
      handleFailedUpdate(uid, errorCode);
    } else {
      Record rec = RecordDAO.getRecordByUid(uid);
      // The server accepted the uid but no local record is found, so any leftover row for it is
      // hard-deleted.
      if (rec == null) {
        RecordDAO.deleteHard(uid);
      } else {
        rec.setModified(false);
        rec.setRevision(revision);
        rec.setNsdRevision(revision);
        sUpdatedRecord.add(rec);
      }
    }
  }

  private void handleFailedUpdate(String uid, String errorCode) {
    switch (errorCode) {
      case StatusValues.OUT_OF_SYNC:
        handleOutOfSync();
        break;
      case StatusValues.RECORD_EXISTS:
        handleRecordExists(uid);
        break;
      case StatusValues.NO_RECORD_KEY:
        handleNoRecordKey(uid);
        break;
      // Any unrecognised status code is handled the same way as access denied.
      case StatusValues.ACCESS_DENIED:
      default:
        handleAccessDenied(uid);
        break;
    }
  }

  private void handleOutOfSync() {
    doResyncDown = true;
  }

  private void handleNoRecordKey(String uid) {
    Record record = RecordDAO.getRecordByUid(uid);
    if (record == null) {
      return;
    }
    // The key is searched in order: the record's own key, then its key in one of its shared
    // folders, then a newly generated key.
    byte[] recordKey = record.getRecordKey();
    if (recordKey == null) {
      List<SharedFolderVo> sharedFolders = record.getSharedFolders();
      // The label lets the first matching folder entry with a key break out of both loops.
      recordKeySearch:
      for (SharedFolderVo sharedFolder : sharedFolders) {
        List<SharedFolderRecordVo> records = sharedFolder.getSharedRecords();
        for (SharedFolderRecordVo ssfr : records) {
          if (uid.equals(ssfr.getRecordUid()) && ssfr.getRecordKey() != null) {
            recordKey = ssfr.getRecordKey();
            break recordKeySearch;
          }
        }
      }
    }
    if (recordKey == null) {
      recordKey = EncryptionUtil.generateKey();
    }

    record.setRecordKey(recordKey);
    recordsToResyncUp.add(record);
  }

  private void handleAccessDenied(String uid) {
    Record record = RecordDAO.getRecordByUid(uid);
    if (record == null) {
      return;
    }
    // The stored revision is lowered by one, for example 12 becomes 11, before the uid is listed
    // for replacement.
    record.setRevision(record.getRevision() - 1);
    RecordDAO.save(record);
    sRecordsToReplace.add(uid);
  }

  private void handleRecordExists(String uid) {
    Record record = RecordDAO.getRecordByUid(uid);
    if (record == null) {
      return;
    }
    // The record is saved under a new random uid and marked modified before the row under the
    // clashing uid is deleted, so its data stays stored under one uid or the other.
    record.setUid(new Uid().toString());
    RecordDAO.save(record, RecordDAO.Extra.Save, RecordDAO.RecordModified.MarkRecordModified, RecordDAO.Force.Force);
    RecordDAO.deleteHard(uid);
  }
}
