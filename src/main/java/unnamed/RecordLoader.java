/*
 * Loads one shared folder by uid from SharedFolderManager and caches it. A result that is null or
 * has a blank uid counts as absent and is never delivered. A start hands back the cached record
 * first, then loads when nothing is cached or y() returns true. Reset and cancel both clear the
 * cache, so the next start loads again.
 */
package unnamed;

import android.content.Context;

public class RecordLoader extends eu {
    private final String TAG = RecordLoader.class.getSimpleName();
    private AccountInfo record;
    private String uid;

    public RecordLoader(Context context, String uid) {
        super(context);
        this.uid = uid;
    }

    // Every delivered result goes through setRecord
    @Override
    public void b(Object data) {
        setRecord((AccountInfo) data);
    }

    // Background load
    @Override
    public Object d() {
        return loadRecord();
    }

    public AccountInfo loadRecord() {
        AccountInfo loaded = SharedFolderManager.getInstance().getFolder(uid);
        // A blank uid is treated as no result, which leaves the cache empty so the next start
        // loads again.
        record = (loaded == null || StringUtils.isBlank(loaded.getUid())) ? null : loaded;
        return record;
    }

    // Start loading: deliver the cached record and reload when needed
    @Override
    protected void i() {
        if (record != null) {
            setRecord(record);
        }

        if (y() || record == null) {
            t();
        }
    }

    public void setRecord(AccountInfo record) {
        // Besides the q() check, a null record or one with a blank uid is dropped, so the cache
        // only holds records that have a uid.
        if (q() || record == null || StringUtils.isBlank(record.getUid())) {
            return;
        }

        this.record = record;
        super.b(this.record);
    }

    // Stop loading
    @Override
    protected void j() {
        s();
    }

    // Reset
    @Override
    protected void k() {
        super.k();
        j();
        // Cleared after stopping, so a later start has to load again.
        this.record = null;
    }

    // Load cancelled
    @Override
    protected void a() {
        // Cleared before super.a, so a cancelled load leaves no cached record behind.
        record = null;
        super.a();
    }
}
