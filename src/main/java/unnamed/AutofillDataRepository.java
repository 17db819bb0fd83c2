package unnamed;

import android.content.Context;

import com.peldenia.android_apps.keeper.record.Record;

import io.requery.android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

@dbc(
        a = "\0D\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0006\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\tH\u0002J\u0016\u0010\n\u001a\b\u0012\u0004\u0012\u00020\f0\u000b2\u0006\u0010\r\u001a\u00020\u000eH\u0002J\u001c\u0010\u000f\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00110\u00100\u000b2\u0006\u0010\r\u001a\u00020\u000eH\u0002J\u001c\u0010\u0012\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00110\u00100\u000b2\u0006\u0010\r\u001a\u00020\u000eH\u0002J$\u0010\u0013\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00110\u00100\u000b2\u0006\u0010\b\u001a\u00020\t2\u0006\u0010\u0014\u001a\u00020\u0004H\u0002J$\u0010\u0015\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00110\u00100\u000b2\u0006\u0010\b\u001a\u00020\t2\u0006\u0010\u0016\u001a\u00020\u0004H\u0002J\u0016\u0010\u0017\u001a\b\u0012\u0004\u0012\u00020\u00180\u000b2\u0006\u0010\r\u001a\u00020\u000eH\u0016JD\u0010\u0017\u001a\b\u0012\u0004\u0012\u00020\u00180\u000b2\f\u0010\u0019\u001a\b\u0012\u0004\u0012\u00020\f0\u000b2\u0012\u0010\u001a\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00110\u00100\u000b2\u0012\u0010\u001b\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00110\u00100\u000bH\u0002R\u0016\u0010\u0003\u001a\n \u0005*\u0004\u0018\u00010\u00040\u0004X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u001c",
        b = {"Lcom/peldenia/android_apps/keeper/autofill/repository/AutofillRepositoryImpl;", "Lcom/peldenia/android_apps/keeper/autofill/repository/AutofillRepository;", "()V", "TAG", "", "kotlin.jvm.PlatformType", "createProfileModel", "Lcom/peldenia/android_apps/keeper/autofill/repository/AutofillProfileDataSource;", "context", "Landroid/content/Context;", "getProfileObservable", "Lio/reactivex/Observable;", "Lcom/peldenia/android_apps/keeper/account/personalinfo/FullProfile;", "searchCriteria", "Lcom/peldenia/android_apps/keeper/autofill/repository/SearchCriteria;", "getRecordByPackageObservable", "", "Lcom/peldenia/android_apps/keeper/record/Record;", "getRecordByWebDomainObservable", "getRecordsByDomainObservable", "domain", "getRecordsByPackageObservable", "packageName", "loadData", "Lcom/peldenia/android_apps/keeper/autofill/data/FillData;", "profileObservable", "recordsByPackageObservable", "recordsByWebDomainObservable", "app_gplayProductionRelease"}
)
public final class AutofillDataRepository implements AutofillLoader {
    private final String TAG = AutofillDataRepository.class.getSimpleName();

    @Override
    public Observable<FillData> loadData(SearchCriteria searchCriteria) {
        Intrinsics.b(searchCriteria, "searchCriteria");
        Observable recordsByPackageObservable = this.getRecordsByPackageObservable(searchCriteria);
        Observable recordsByWebDomainObservable = this.getRecordsByWebDomainObservable(searchCriteria);
        Observable profileObservable = this.getProfileObservable(searchCriteria);
        return this.combineProfileAndRecords(profileObservable, recordsByPackageObservable, recordsByWebDomainObservable);
    }

    private final Observable<FillData> combineProfileAndRecords(Observable<FullProfile> profileObservable, Observable<List<Record>> recordsByPackageObservable, Observable<List<Record>> recordsByWebDomainObservable) {
        Observable zipped = Observable.a((cud) recordsByPackageObservable, (cud) recordsByWebDomainObservable, (cud) profileObservable, (cvg) (new cvg<List<? extends Record>, List<? extends Record>, FullProfile, FillData>() {
            @Override
            public FillData a(List<? extends Record> recordsByPackage, List<? extends Record> recordsByWebDomain, FullProfile profile) {
                Intrinsics.b(recordsByPackage, "recordsByPackage");
                Intrinsics.b(recordsByWebDomain, "recordsByWebDomain");
                Intrinsics.b(profile, "profile");
                // records found by both package and domain are merged once
                HashSet set = new HashSet((Collection) recordsByPackage);
                set.addAll((Collection) recordsByWebDomain);
                return new FillData((List) (new ArrayList((Collection) set)), profile);
            }
        }));
        Intrinsics.a(zipped, "Observable.zip(\n        \u2026    }\n\n                })");
        return zipped;
    }

    private final Observable<List<Record>> getRecordsByPackageObservable(SearchCriteria searchCriteria) {
        if (searchCriteria.getType() == SearchCriteria.Type.Record && searchCriteria.getPackageName() != null) {
            return this.getRecordsByPackage(searchCriteria.getContext(), searchCriteria.getPackageName());
        } else {
            Observable observable = Observable.b(dbz.a());
            Intrinsics.a(observable, "Observable.just(listOf())");
            return observable;
        }
    }

    private final Observable<List<Record>> getRecordsByWebDomainObservable(SearchCriteria searchCriteria) {
        if (searchCriteria.getType() == SearchCriteria.Type.Record && searchCriteria.getDomain() != null) {
            return this.getRecordsByDomain(searchCriteria.getContext(), searchCriteria.getDomain());
        } else {
            Observable observable = Observable.b(dbz.a());
            Intrinsics.a(observable, "Observable.just(listOf())");
            return observable;
        }
    }

    private final Observable<FullProfile> getProfileObservable(SearchCriteria searchCriteria) {
        if (searchCriteria.getType() == SearchCriteria.Type.Profile) {
            return this.createProfileModel(searchCriteria.getContext()).retrieveProfile();
        } else {
            Observable observable = Observable.b(FullProfile.EMPTY);
            Intrinsics.a(observable, "Observable.just(FullProfile.EMPTY)");
            return observable;
        }
    }

    private final AutofillProfileDataSource createProfileModel(Context context) {
        try {
            SQLiteDatabase database = DatabaseManager.getDatabase();
            KeySource keySource = (KeySource) CipherFactory.instance;
            SettingsStore settingsStore = new SettingsStore(database, keySource);
            EncryptionManager encryptionParams = EncryptionManager.instance;
            Intrinsics.a(encryptionParams, "AppEncryptionParams.INSTANCE");
            KeyCipher encrypter = CipherFactory.createCipherFromKey(encryptionParams.getDataKey());
            Intrinsics.a(encrypter, "encrypter");
            return new AutofillProfileDataSource(context, settingsStore, encrypter);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private final Observable<List<Record>> getRecordsByPackage(Context context, String packageName) {
        Observable<List<Record>> records = (new RecordDataSource(context)).getMergedRecords(packageName);
        Intrinsics.a(records, "RecordDataSource(context…rdsByPackage(packageName)");
        return records;
    }

    private final Observable<List<Record>> getRecordsByDomain(Context context, String domain) {
        Observable<List<Record>> records = (new RecordDataSource(context)).getDirectRecords(domain);
        Intrinsics.a(records, "RecordDataSource(context…getRecordByDomain(domain)");
        return records;
    }

    // rethrows checked exceptions unchanged without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
