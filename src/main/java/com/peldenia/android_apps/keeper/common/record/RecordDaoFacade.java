/*
 * Puts record storage behind one instance: nearly all methods forward to static RecordDAO calls,
 * several under more than one name, while a few add logic of their own: counting rows with raw SQL
 * through Database, turning the map from RecordDAO.recordsExist into yes/no answers, building uid
 * maps and title-sorted lists, and checking a cancel flag before a lookup. The only state is a
 * Context, read only by countRecords.
 */
package com.peldenia.android_apps.keeper.common.record;

import android.content.Context;
import android.database.Cursor;
import io.requery.android.database.sqlite.SQLiteDatabase;

import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.encryption.Encrypter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class RecordDaoFacade {
    /**
     * The application context, or null from the no-argument constructor.
     */
    public final Context context;

    public RecordDaoFacade(Context context) {
        // Fails at once with NullPointerException on a null context instead of at the first query.
        Objects.requireNonNull(context);
        this.context = context.getApplicationContext();
    }

    /**
     * Same call as saveAfterSync below; both forward to RecordDAO.saveAfterSync.
     */
    public void saveRecords(List<Record> records) {
        RecordDAO.saveAfterSync(records);
    }

    public boolean updateRecords(List<Record> missingRecordObjects, RecordDAO.RecordModified changedType,
                                 boolean isTempRecord, boolean raiseTmpRecordEvent) {
        return RecordDAO.saveAll(missingRecordObjects, changedType, isTempRecord, raiseTmpRecordEvent);
    }

    public boolean updateRecordsWithCancel(List<Record> records, RecordDAO.RecordModified changedType, boolean useInsert,
                                           boolean fireChangedEvent, AtomicBoolean cancelUpdate) {
        return RecordDAO.saveAll(records, changedType, useInsert, fireChangedEvent, cancelUpdate);
    }


    /**
     * Uses the context-free Database.getDB(); false when no database exists yet or it has been
     * closed.
     */
    public boolean isStorageReady() {
        SQLiteDatabase db = Database.getDB();
        return db != null && db.isOpen();
    }

    public boolean hasRecordsPending() {
        // Counts rows of the password table flagged isModified=1; any such row means local changes
        // are waiting.
        return countRecords("SELECT count(*) FROM password WHERE isModified=1") > 0;
    }

    public boolean hasRecordsLocal() {
        return RecordDAO.countNumRecords() > 0;
    }

    /**
     * Reads the first column of the first row, so sql must select a single number; a count(*)
     * query giving 3 returns 3, and a null cursor or no rows gives 0. try-with-resources closes
     * the cursor even when getInt throws.
     */
    public int countRecords(String sql) {
        try (Cursor cursor = Database.getDB(context).rawQuery(sql, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public boolean isRecordPresent(String recordUid) {
        // Boolean.TRUE.equals turns a missing entry or a null value into false, so an unknown uid
        // reads as absent.
        return Boolean.TRUE.equals(RecordDAO.recordsExist(Collections.singletonList(recordUid)).get(recordUid));
    }

    public boolean hasAnyRecord(Set<String> uids) {
        // True only if at least one uid maps to true; the set is copied because recordsExist takes
        // a List.
        return RecordDAO.recordsExist(new ArrayList<>(uids)).containsValue(true);
    }

    public boolean isRecordShared(String uid) {
        Record record = RecordDAO.getRecordByUid(uid);
        return record != null && record.isShared();
    }

    public List<Record> getRecords(boolean sync, Record.RecordSharedStatus recordSharedStatus,
                                   AtomicBoolean cancelScan) {
        // Passes true as the fourth argument of RecordDAO.getRecords, the same call
        // getRecordsByStatusCancellable makes.
        return RecordDAO.getRecords(sync, recordSharedStatus, cancelScan, true);
    }

    public int countAllRecords() {
        return RecordDAO.getNumRecords();
    }

    public Set<String> getRecordUids() {
        // Copied into a HashSet, so duplicate uids collapse and the caller may change the result
        // freely.
        return new HashSet<>(RecordDAO.getAllRecordUids());
    }

    public int countRecordsLocal() {
        return RecordDAO.countNumRecords();
    }

    public Record getRecord(String uid) {
        // This lookup cannot be cancelled.
        return RecordDAO.getRecordByUid(uid);
    }

    public Record getRecordByUid(String uid) {
        return RecordDAO.getRecordByUid(uid);
    }

    public boolean save(Record record) {
        return RecordDAO.save(record);
    }

    public boolean save(Record record, RecordDAO.Extra extra, RecordDAO.RecordModified recordModified,
                        RecordDAO.Force force) {
        return RecordDAO.save(record, extra, recordModified, force);
    }

    public int getOwnedRecordsCount() {
        return RecordDAO.getOwnedRecordsCount();
    }

    public List<Record> getRecordsWithoutDeletions() {
        // Passes a new false flag that nobody else holds, so this scan cannot be cancelled.
        return RecordDAO.getRecordsWithoutDeletions(new AtomicBoolean(false));
    }

    public List<String> getNonRecordTypeUids(Context context) {
        return RecordDAO.getNonRecordTypeUids(context);
    }

    public Record getNonRecordTypeData(String uid, Encrypter decrypter) {
        return RecordDAO.getNonRecordTypeData(uid, decrypter);
    }

    public Record getRecordByUid(String uid, boolean includeDeleted, boolean hideLinkedRecord) {
        return RecordDAO.getRecordByUid(uid, includeDeleted, hideLinkedRecord);
    }

    public Record getRecordCancellable(String uid, AtomicBoolean cancelLookup) {
        // The flag is read once before the lookup; a cancel set afterwards does not stop it, and a
        // cancelled call returns null just like an unknown uid.
        return cancelLookup.get() ? null : RecordDAO.getRecordByUid(uid);
    }

    public Record loadRecord(String uid, boolean sync, boolean isLogout) {
        return RecordDAO.getRecordByUid(uid, sync, isLogout);
    }

    public List<Record> getRecordsByStatus(boolean sync, Record.RecordSharedStatus recordSharedStatus) {
        return RecordDAO.getRecords(sync, recordSharedStatus);
    }

    public List<Record> getRecordsByStatusCancellable(boolean sync, Record.RecordSharedStatus recordSharedStatus,
                                                      AtomicBoolean cancelScanForRecords) {
        return RecordDAO.getRecords(sync, recordSharedStatus, cancelScanForRecords, true);
    }

    public List<Record> getAllRecords() {
        return RecordDAO.getRecordsWithoutDeletions();
    }

    /**
     * One lookup per uid; uids with no record are left out and a repeated uid yields one entry, so
     * [a, b, a] with b missing gives {a}.
     */
    public Map<String, Record> getRecordMap(List<String> uids) {
        Map<String, Record> result = new HashMap<>();
        for (String uid : uids) {
            Record record = RecordDAO.getRecordByUid(uid);
            if (record != null) {
                result.put(uid, record);
            }
        }
        return result;
    }

    public List<Record> getRecordsSorted() {
        // Sorts a copy so the list RecordDAO returned is not reordered; the order comes from
        // RecordTitleComparator.
        List<Record> records = new ArrayList<>(RecordDAO.getRecordsWithoutDeletions());
        Collections.sort(records, new RecordTitleComparator());
        return records;
    }

    public List<Record> getRecordsByUids( Set<String> uids) {
        // Order follows the HashMap, not the input set, and unknown uids are dropped.
        return new ArrayList<>(getRecordMap(new ArrayList<>(uids)).values());
    }

    public List<Record> getRecordsCancellable(AtomicBoolean cancelFetch) {
        return RecordDAO.getRecordsWithoutDeletions(cancelFetch);
    }

    /**
     * The sql argument goes to getRecordByUid as a uid.
     */
    public String getRecordField(String sql) {
        // Callers pass a record uid and show the title; a missing record has an empty one.
        Record record = RecordDAO.getRecordByUid(sql);
        return record == null ? "" : record.getTitle();
    }

    public boolean insertRecords(List<Record> records, boolean isTempRecord) {
        // Always marks the records modified with MarkRecordModified and never raises the
        // temp-record event.
        return updateRecords(records, RecordDAO.RecordModified.MarkRecordModified, isTempRecord, false);
    }

    public Map<String, Boolean> getRecordInfoMap(List<String> recordUids) {
        return RecordDAO.recordsExist(recordUids);
    }

    public boolean deleteRecord(Record record) {
        // Deletes by the record's uid through the same RecordDAO.delete as delete(String) and
        // deleteRecord(String).
        return RecordDAO.delete(record.getUid());
    }

    public boolean deleteHard(String recordUid) {
        return RecordDAO.deleteHard(recordUid);
    }

    public boolean saveRecord(Record record, RecordDAO.Extra extra, RecordDAO.RecordModified modifyMode,
                              RecordDAO.Force forceSave) {
        return RecordDAO.save(record, extra, modifyMode, forceSave);
    }

    // The forms below are the RecordDAO calls under their own names, as callers use them.

    public Record getRecord(String uid, boolean includeDeleted, boolean hideLinkedRecord) {
        return RecordDAO.getRecordByUid(uid, includeDeleted, hideLinkedRecord);
    }

    public List<Record> getRecords(boolean includeDeleted, Record.RecordSharedStatus recordSharedStatus) {
        return RecordDAO.getRecords(includeDeleted, recordSharedStatus);
    }

    public List<Record> getRecords(AtomicBoolean cancel) {
        return RecordDAO.getRecordsWithoutDeletions(cancel);
    }

    public List<Record> getSortedRecords() {
        return getRecordsSorted();
    }

    public Map<String, Boolean> recordsExist(List<String> uids) {
        return RecordDAO.recordsExist(uids);
    }

    public int getNumRecords() {
        return RecordDAO.getNumRecords();
    }

    public boolean saveAll(List<Record> records, RecordDAO.RecordModified isModified, boolean deleteAllFirst,
                           boolean forceDelete) {
        return RecordDAO.saveAll(records, isModified, deleteAllFirst, forceDelete);
    }

    public void saveAfterSync(List<Record> records) {
        RecordDAO.saveAfterSync(records);
    }

    public boolean delete(String recordUid) {
        return RecordDAO.delete(recordUid);
    }

    public boolean deleteRecord(String recordUid) {
        return RecordDAO.delete(recordUid);
    }

    public boolean deleteExistingRecordsNotInUidList(Set<String> allRecordUids) {
        return RecordDAO.deleteExistingRecordsNotInUidList(allRecordUids);
    }

    public int decrementRevisionForResync(String recordUid) {
        return RecordDAO.decrementRevisionForResync(recordUid);
    }

    /**
     * Leaves context null, so countRecords and hasRecordsPending pass null to Database.getDB; the
     * other methods do not read it.
     */
    public RecordDaoFacade() {
        this.context = null;
    }
}
