package unnamed;

import com.peldenia.android_apps.keeper.record.Record;

import java.util.List;

@dbc(a = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0003\b\u0016\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J$\u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00070\u00062\f\u0010\b\u001a\b\u0012\u0004\u0012\u00020\u00070\u00062\u0006\u0010\t\u001a\u00020\u0004H\u0016R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082D\u00a2\u0006\u0002\n\0\u00a8\u0006\n", b = {"Lcom/peldenia/android_apps/keeper/autofill/search/RecordFilter;", "", "()V", "NO_FOLDER_NAME", "", "filterRecords", "", "Lcom/peldenia/android_apps/keeper/record/Record;", "records", "searchString", "app_gplayProductionRelease"})
public class RecordFilter {
    private final String NO_FOLDER_NAME;

    public RecordFilter() {
        this.NO_FOLDER_NAME = "";
    }

    public List<Record> filterRecords(List<? extends Record> records, String searchString) {
        den.b(records, "records");
        den.b(searchString, "searchString");
        String lowerSearch = searchString.toLowerCase();
        den.a(lowerSearch, "(this as java.lang.String).toLowerCase()");
        List<Record> filtered = RecordFilterUtil.performFilter((List<Record>) records, lowerSearch, this.NO_FOLDER_NAME, Record.OrderBy.TITLE_ASC);
        den.a(filtered, "RecordFilterUtil.perform\u2026Record.OrderBy.TITLE_ASC)");
        return filtered;
    }
}
