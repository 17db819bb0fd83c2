package unnamed;

import com.peldenia.android_apps.keeper.record.Record;

import java.util.List;
import java.util.concurrent.Callable;

@dbc(a = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0002\b\u0016\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0014\u0010\u0003\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00060\u00050\u0004H\u0016J\u000e\u0010\u0007\u001a\b\u0012\u0004\u0012\u00020\u00060\u0005H\u0002\u00a8\u0006\b", b = {"Lcom/peldenia/android_apps/keeper/autofill/search/RecordRepository;", "", "()V", "getAllRecord", "Lio/reactivex/Single;", "", "Lcom/peldenia/android_apps/keeper/record/Record;", "getRecords", "app_gplayProductionRelease"})
public class RecordRepository {
    public cuh<List<Record>> getAllRecord() {
        Callable callable = (Callable) (new Callable() {
            public final List<Record> getRecords() {
                return RecordRepository.this.getRecords();
            }

            @Override
            public Object call() {
                return this.getRecords();
            }
        });
        cuh single = cuh.a(callable);
        den.a(single, "Single.fromCallable {\n  \u2026   getRecords()\n        }");
        return single;
    }

    private final List<Record> getRecords() {
        List<Record> records = RecordDAO.getRecordsWithoutDeletions();
        den.a(records, "RecordDAO.getRecordsWithoutDeletions()");
        return records;
    }
}
