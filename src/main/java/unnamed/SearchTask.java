/*
 * Loads records off the main thread and gives them to a RecordsListener on the main thread. It
 * either runs a repository search by text, folder, list type, sort and detail level, or fetches
 * each given uid one by one. A logged-out state cancels it before it starts. A logout during the
 * run cancels it and sets a flag that is also passed to the search. Any cancellation reports
 * onLoadFailed instead of results.
 */
package unnamed;

import android.os.AsyncTask;

import com.peldenia.android_apps.keeper.record.Record;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SearchTask extends AsyncTask<Void, Void, Void> {
    private final String logTag = "SearchTask";
    String searchText;
    String folder;
    RecordListType tab;
    RecordsListener callback;
    Record.SortOrder sortOrder;
    List<Record> records;
    RecordDetailLevel loadMode;
    List<String> uids;
    /**
     * Passed to the repository search and set by the logout handler, so a search in progress can
     * see the logout.
     */
    AtomicBoolean cancelled = new AtomicBoolean(false);

    @Override
    protected Void doInBackground(Void... params) {
        return this.runSearch(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        this.deliverResult(result);
    }

    public SearchTask(String searchText, String folderUid, RecordListType listType, Record.SortOrder sort, RecordDetailLevel mode, RecordsListener callback) {
        this.callback = callback;
        this.folder = folderUid;
        this.searchText = searchText;
        this.tab = listType;
        this.sortOrder = sort;
        this.loadMode = mode;
    }

    public SearchTask(List<String> uids, RecordsListener callback) {
        this.uids = uids;
        this.callback = callback;
    }

    public SearchTask(String folderUid, RecordListType listType, Record.SortOrder sort, RecordDetailLevel mode, RecordsListener callback) {
        // Empty search text, so only folder, type, sort and mode narrow the results.
        this("", folderUid, listType, sort, mode, callback);
    }

    protected void onPreExecute() {
        if (!AccountState.INSTANCE.isLoggedIn()) {
            // Cancelling here skips onLoadStarted, and onCancelled then reports the failure.
            this.cancel(true);
        } else {
            this.callback.onLoadStarted();
        }
    }

    protected Void runSearch(Void... params) {
        if (!AccountState.INSTANCE.isLoggedIn()) {
            return null;
        } else {
            // Listens for logout only for the length of this run.
            cup sub = SessionEventBus.getInstance().observeType(SessionEventBus.SessionEventType.LOGOUT).e((cve<SessionEventBus.Event>) event -> {
                this.cancel(true);
                this.cancelled.set(true);
            });
            if (this.uids == null) {
                this.records = RecordRepository2.searchRecords(this.searchText, this.loadMode, this.folder, false, this.sortOrder, this.tab, this.cancelled);
            } else {
                // Drops blank uids and the literal string "null". Missing records become
                // Record.EMPTY and are then filtered out, so only records that were found remain.
                this.records = (List)cua.a(this.uids).b((cvj<String>) uid -> {
                    return StringUtils.isNotBlank(uid) && !"null".equals(uid);
                }).e(uid -> {
                    Record r = RecordRepository2.getRecord(uid);
                    return r == null ? Record.EMPTY : r;
                }).b((cvj<Record>) r -> {
                    return r != null && r != Record.EMPTY;
                }).l().a();
            }

            // Releases the logout listener once loading has returned.
            sub.a();
            return null;
        }
    }

    protected void deliverResult(Void param) {
        // Records stay null after an early return, and the fragment's callback ignores null.
        this.callback.onRecordsLoaded(this.records);
    }

    protected void onCancelled() {
        this.callback.onLoadFailed();
    }
}
