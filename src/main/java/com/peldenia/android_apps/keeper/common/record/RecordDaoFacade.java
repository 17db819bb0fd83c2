package com.peldenia.android_apps.keeper.common.record;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Instance wrapper over the static RecordDAO calls. Some calls pass the stored context and others
 * take none.
 */
public class RecordDaoFacade {
    public final Context context;

    /**
     * Keeps the application context, not the one passed in, so a shorter-lived context is not
     * held. A null context throws at once.
     */
    public RecordDaoFacade(Context context) {
        Objects.requireNonNull(context);
        this.context = context.getApplicationContext();
    }

    public void saveRecords(List<Record> records) {
        RecordDAO.saveRecords(records, context);
    }

    public boolean updateRecords(List<Record> missingRecordObjects, RecordDAO.RecordModified changedType,
                                 boolean isTempRecord, boolean raiseTmpRecordEvent) {
        return RecordDAO.updateRecords(missingRecordObjects, changedType, isTempRecord, raiseTmpRecordEvent);
    }

    public boolean updateRecordsWithCancel(List<Record> records, RecordDAO.RecordModified changedType, boolean useInsert,
                                           boolean fireChangedEvent, AtomicBoolean cancelUpdate) {
        return RecordDAO.updateRecordsWithCancel(records, changedType, useInsert, fireChangedEvent, cancelUpdate);
    }


    public boolean isStorageReady() {
        return RecordDAO.isStorageReady();
    }

    public boolean hasRecordsPending() {
        return RecordDAO.hasRecordsPending(context);
    }

    public boolean hasRecordsLocal() {
        return RecordDAO.hasRecordsLocal(context);
    }

    public int countRecords(String sql) {
        return RecordDAO.countRecords(sql, context);
    }

    public boolean isRecordPresent(String recordUid) {
        return RecordDAO.isRecordPresent(recordUid);
    }

    public boolean hasAnyRecord(Set<String> uids) {
        return RecordDAO.hasAnyRecord(uids, context);
    }

    public boolean isRecordShared(String uid) {
        return RecordDAO.isRecordShared(uid);
    }

    public List<Record> getRecords(boolean sync, Record.RecordSharedStatus recordSharedStatus,
                                   AtomicBoolean cancelScan) {
        // Always passes true as the last RecordDAO argument; cancelScan lets the caller stop the
        // scan.
        return RecordDAO.getRecords(sync, recordSharedStatus, cancelScan, true);
    }

    public int countAllRecords() {
        return RecordDAO.countAllRecords();
    }

    public Set<String> getRecordUids() {
        return RecordDAO.getRecordUids(context);
    }

    public int countRecordsLocal() {
        return RecordDAO.countRecordsLocal(context);
    }

    public Record getRecord(String uid) {
        // Uses a new flag that nothing else can set, so this lookup cannot be cancelled.
        return RecordDAO.getRecord(uid, new AtomicBoolean(false));
    }

    public Record getRecordByUid(String uid) {
        return RecordDAO.getRecordByUid(uid);
    }

    public Record getRecordByUid(String uid, boolean includeDeleted, boolean hideLinkedRecord) {
        return RecordDAO.getRecordByUid(uid, includeDeleted, hideLinkedRecord);
    }

    public Record getRecordCancellable(String uid, AtomicBoolean cancelLookup) {
        // Setting cancelLookup from another thread stops this lookup.
        return RecordDAO.getRecord(uid, cancelLookup);
    }

    public Record loadRecord(String uid, boolean sync, boolean isLogout) {
        return RecordDAO.loadRecord(uid, sync, isLogout);
    }

    public List<Record> getRecordsByStatus(boolean sync, Record.RecordSharedStatus recordSharedStatus) {
        return RecordDAO.getRecordsByStatus(sync, recordSharedStatus);
    }

    public List<Record> getRecordsByStatusCancellable(boolean sync, Record.RecordSharedStatus recordSharedStatus,
                                                      AtomicBoolean cancelScanForRecords) {
        // Always passes true as the last argument, as getRecords does.
        return RecordDAO.getRecordsByStatusCancellable(sync, recordSharedStatus, cancelScanForRecords, true);
    }

    public List<Record> getAllRecords() {
        return RecordDAO.getAllRecords();
    }

    public Map getRecordMap(List<String> uids) {
        return RecordDAO.getRecordMap(uids, context);
    }

    public List<Record> getRecordsSorted() {
        return RecordDAO.getRecordsSorted();
    }

    public List<Record> getRecordsByUids( Set<String> uids) {
        return RecordDAO.getRecordsByUids(uids);
    }

    public List<Record> getRecordsCancellable(AtomicBoolean cancelFetch) {
        return RecordDAO.getRecordsCancellable(cancelFetch);
    }

    public String getRecordField(String sql) {
        return RecordDAO.getRecordField(sql, context);
    }

    public boolean insertRecords(List<Record> records, boolean isTempRecord) {
        return RecordDAO.insertRecords(records, isTempRecord, context);
    }

    public Map getRecordInfoMap(List<String> recordUids) {
        return RecordDAO.getRecordInfoMap(recordUids, context);
    }

    public boolean deleteRecord(Record record) {
        return RecordDAO.deleteRecord(record);
    }

    public boolean saveRecord(Record record, RecordDAO.Extra extra, RecordDAO.RecordModified modifyMode,
                              RecordDAO.Force forceSave) {
        return RecordDAO.saveRecord(record, extra, modifyMode, forceSave);
    }

    /**
     * Leaves context null, so every method that passes context to RecordDAO passes null.
     */
    public RecordDaoFacade() {
        this.context = null;
    }
}
