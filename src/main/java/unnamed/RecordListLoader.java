/*
 * Loads the shareable records, sorted by title ascending, and caches the last list it delivered.
 * The i() override re-delivers that cached list when there is one, and calls t() when y() holds or
 * nothing is cached yet. d() produces a list through loadRecords. b() sends incoming data through
 * setRecords, which neither caches nor passes the list on when q() holds.
 */
package unnamed;

import android.content.Context;

import com.peldenia.android_apps.keeper.record.Record;

import java.util.List;

public class RecordListLoader extends AsyncRecordLoader {
    private final String tag = getClass().getSimpleName();
    private List<Record> records;

    public RecordListLoader(Context context) {
        super(context);
    }

    @Override
    protected void i() {
        if (records != null)
            setRecords(records);

        if (y() || records == null)
            t();
    }

    @Override
    public void b(Object data) {
        List<Record> records = (List<Record>) data;
        setRecords(records);
    }

    public void setRecords(List<Record> records) {
        if (q())
            return;

        this.records = records;
        super.b(this.records);
    }

    @Override
    protected void j() {
        s();
    }

    @Override
    public Object d() {
        return loadRecords();
    }

    public List<Record> loadRecords() {
        List<Record> allRecords =
                RecordRepository.searchRecords("",
                        RecordDetailLevel.FOR_LISTING, null, false, Record.SortOrder.TITLE_ASC);

        for (int i = 0; i < allRecords.size(); i++) {
            Record record = allRecords.get(i);

            if (!record.isShareable()) {
                // Decrementing i after the removal makes the element that shifted into slot i get
                // checked next; without it, a non-shareable record right after another one would
                // be skipped.
                allRecords.remove(i);
                i--;
            }
        }

        return allRecords;
    }
}
