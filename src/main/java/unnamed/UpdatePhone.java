package unnamed;

import android.annotation.TargetApi;
import android.content.Context;

import com.peldenia.android_apps.keeper.account.personalinfo.Phone;
import com.peldenia.android_apps.keeper.account.personalinfo.Profile;

import java.util.List;

@TargetApi(26)
@dbc(a = "\0:\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\n\b\u0001\u0018\u00002\u00020\u0001:\u0002\u001c\u001dB/\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u0012\b\u0010\u0006\u001a\u0004\u0018\u00010\u0007\u0012\u0006\u0010\b\u001a\u00020\t\u0012\u0006\u0010\n\u001a\u00020\u000b\u00a2\u0006\u0002\u0010\fJ\u001c\u0010\u000f\u001a\u00020\u00102\b\u0010\u0011\u001a\u0004\u0018\u00010\u00072\b\u0010\u0012\u001a\u0004\u0018\u00010\u0007H\u0002J\b\u0010\u0013\u001a\u00020\u0014H\u0002J\u001a\u0010\u0015\u001a\u00020\u00102\u0006\u0010\u0016\u001a\u00020\t2\b\u0010\u0017\u001a\u0004\u0018\u00010\u0007H\u0002J\u0006\u0010\u0018\u001a\u00020\u0014J\u001a\u0010\u0019\u001a\u00020\u00102\u0006\u0010\u001a\u001a\u00020\u00102\b\u0010\u001b\u001a\u0004\u0018\u00010\u0007H\u0002R\u0016\u0010\r\u001a\n \u000e*\u0004\u0018\u00010\u00070\u0007X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0010\u0010\u0006\u001a\u0004\u0018\u00010\u0007X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\u000bX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\tX\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u001e", b = {"Lcom/peldenia/android_apps/keeper/autofill/save/UpdatePhone;", "", "context", "Landroid/content/Context;", "fillPhoneValues", "Lcom/peldenia/android_apps/keeper/autofill/save/UpdatePhone$FillPhoneValues;", "datasetId", "", "inputProfile", "Lcom/peldenia/android_apps/keeper/account/personalinfo/Profile;", "dialCodeProvider", "Lcom/peldenia/android_apps/keeper/autofill/save/DialCodeProvider;", "(Landroid/content/Context;Lcom/peldenia/android_apps/keeper/autofill/save/UpdatePhone$FillPhoneValues;Ljava/lang/String;Lcom/peldenia/android_apps/keeper/account/personalinfo/Profile;Lcom/peldenia/android_apps/keeper/autofill/save/DialCodeProvider;)V", "TAG", "kotlin.jvm.PlatformType", "createNewPhone", "Lcom/peldenia/android_apps/keeper/account/personalinfo/Phone;", "phoneNumber", "countryCode", "getNoUpdateResult", "Lcom/peldenia/android_apps/keeper/autofill/save/UpdatePhone$UpdatePhoneResult;", "loadPhone", "profile", "uid", "updateOrCreateNewPhone", "updatePhone", "originalPhone", "newPhoneValue", "FillPhoneValues", "UpdatePhoneResult", "app_gplayProductionRelease"})
public final class UpdatePhone {
    private final Context context;
    private final UpdatePhone.FillPhoneValues fillPhoneValues;
    private final String datasetId;
    private final Profile inputProfile;
    private final DialCodeProvider dialCodeProvider;
    private final String TAG;

    public UpdatePhone(Context context, UpdatePhone.FillPhoneValues fillPhoneValues, String datasetId, Profile inputProfile, DialCodeProvider dialCodeProvider) {
        den.b(context, "context");
        den.b(fillPhoneValues, "fillPhoneValues");
        den.b(inputProfile, "inputProfile");
        den.b(dialCodeProvider, "dialCodeProvider");
        this.context = context;
        this.fillPhoneValues = fillPhoneValues;
        this.datasetId = datasetId;
        this.inputProfile = inputProfile;
        this.dialCodeProvider = dialCodeProvider;
        this.TAG = UpdatePhone.class.getSimpleName();
    }

    public final UpdatePhone.UpdatePhoneResult updateOrCreateNewPhone() {
        String phoneValue = this.fillPhoneValues.getPhoneValue();
        String dialCode = this.dialCodeProvider.getDialCode();
        Phone phone = this.loadPhone(this.inputProfile, this.datasetId);
        Phone phone1;
        if (den.a(phone, Phone.EMPTY)) {
            phone1 = UpdatePhone.this.createNewPhone(phoneValue, dialCode);
            if (den.a(phone1, Phone.EMPTY)) {
                return getNoUpdateResult();
            } else {
                return new UpdatePhoneResult(((UpdatePhone.UpdatePhoneResult.Outcome) null).NEW_PHONE, phone1);
            }
        } else {
            phone1 = UpdatePhone.this.updatePhone(phone, phoneValue);
            if (den.a(phone1, Phone.EMPTY)) {
                return getNoUpdateResult();
            } else {
                return new UpdatePhoneResult(((UpdatePhone.UpdatePhoneResult.Outcome) null).PHONE_UPDATED, phone1);
            }
        }
    }

    private final UpdatePhone.UpdatePhoneResult getNoUpdateResult() {
        return new UpdatePhone.UpdatePhoneResult(((UpdatePhone.UpdatePhoneResult.Outcome) null).NO_UPDATES, null);
    }

    private final Phone loadPhone(Profile profile, String uid) {
        if (StringUtils.isBlank(uid)) {
            Phone emptyPhone = Phone.EMPTY;
            den.a(emptyPhone, "Phone.EMPTY");
            return emptyPhone;
        } else {
            List<Phone> phoneNumbers = profile.phoneNumbers();
            if (phoneNumbers == null) {
                Phone emptyPhone = Phone.EMPTY;
                den.a(emptyPhone, "Phone.EMPTY");
                return emptyPhone;
            } else {
                // Picks the profile phone whose uid matches the given one.
                Object foundPhone = cua.a((Iterable) phoneNumbers).d((cud) cua.b(Phone.EMPTY)).b((cvj) (new cvj<Phone>() {
                    @Override
                    public final boolean a(Phone phone) {
                        den.b(phone, "phone");
                        return den.a((Object) phone.uid(), (Object) uid);
                    }
                })).d((cud) cua.b(Phone.EMPTY)).g();
                den.a(foundPhone, "Observable\n             \u2026        .blockingSingle()");
                return (Phone) foundPhone;
            }
        }
    }

    private final Phone updatePhone(Phone originalPhone, String newPhoneValue) {
        if (den.a(originalPhone, Phone.EMPTY)) {
            Phone emptyPhone = Phone.EMPTY;
            den.a(emptyPhone, "Phone.EMPTY");
            return emptyPhone;
        } else if (StringUtils.isBlank(newPhoneValue)) {
            return originalPhone;
        } else {
            Phone updatedPhone = originalPhone.toBuilder().setPhoneNumber(newPhoneValue).build();
            den.a(updatedPhone, "originalPhone.toBuilder(\u2026er(newPhoneValue).build()");
            return updatedPhone;
        }
    }

    private final Phone createNewPhone(String phoneNumber, String countryCode) {
        if (StringUtils.isBlank(phoneNumber)) {
            return Phone.EMPTY;
        }
        Phone phone = Phone.defaultBuilder().setPhoneNumber(phoneNumber).setUid((new RandomId()).toString()).setCountryCode(countryCode).build();
        den.a(phone, "Phone.builder()\n        \u2026\n                .build()");
        return phone;
    }

    @dbc(a = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u000e\n\u0002\b\u0005\u0018\u00002\u00020\u0001B\u000f\u0012\b\u0010\u0002\u001a\u0004\u0018\u00010\u0003\u00a2\u0006\u0002\u0010\u0004J\b\u0010\u0007\u001a\u00020\u0003H\u0016R\u0013\u0010\u0002\u001a\u0004\u0018\u00010\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\b", b = {"Lcom/peldenia/android_apps/keeper/autofill/save/UpdatePhone$FillPhoneValues;", "", "phoneValue", "", "(Ljava/lang/String;)V", "getPhoneValue", "()Ljava/lang/String;", "toString", "app_gplayProductionRelease"})
    public static final class FillPhoneValues {
        private final String phoneValue;

        public FillPhoneValues(String phoneValue) {
            this.phoneValue = phoneValue;
        }

        public final String getPhoneValue() {
            return this.phoneValue;
        }

        @Override
        public String toString() {
            return "FillPhoneValues(phoneValue=" + this.phoneValue + '}';
        }
    }

    @dbc(a = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0007\u0018\u00002\u00020\u0001:\u0001\u000bB\u0017\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\b\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u00a2\u0006\u0002\u0010\u0006R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0007\u0010\bR\u0013\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u00a2\u0006\b\n\0\u001a\u0004\b\t\u0010\n\u00a8\u0006\f", b = {"Lcom/peldenia/android_apps/keeper/autofill/save/UpdatePhone$UpdatePhoneResult;", "", "outcome", "Lcom/peldenia/android_apps/keeper/autofill/save/UpdatePhone$UpdatePhoneResult$Outcome;", "phone", "Lcom/peldenia/android_apps/keeper/account/personalinfo/Phone;", "(Lcom/peldenia/android_apps/keeper/autofill/save/UpdatePhone$UpdatePhoneResult$Outcome;Lcom/peldenia/android_apps/keeper/account/personalinfo/Phone;)V", "getOutcome", "()Lcom/peldenia/android_apps/keeper/autofill/save/UpdatePhone$UpdatePhoneResult$Outcome;", "getPhone", "()Lcom/peldenia/android_apps/keeper/account/personalinfo/Phone;", "Outcome", "app_gplayProductionRelease"})
    public static final class UpdatePhoneResult {
        private final UpdatePhoneResult.Outcome outcome;

        public final UpdatePhoneResult.Outcome getOutcome() {
            return this.outcome;
        }

        private final Phone phone;

        public final Phone getPhone() {
            return this.phone;
        }

        public UpdatePhoneResult(UpdatePhoneResult.Outcome outcome, Phone phone) {
            den.b(outcome, "outcome");
            this.outcome = outcome;
            this.phone = phone;
        }

        @dbc(a = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\u0010\n\u0002\b\u0005\b\u0086\u0001\u0018\u00002\b\u0012\u0004\u0012\u00020\u00000\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002j\u0002\b\u0003j\u0002\b\u0004j\u0002\b\u0005\u00a8\u0006\u0006", b = {"Lcom/peldenia/android_apps/keeper/autofill/save/UpdatePhone$UpdatePhoneResult$Outcome;", "", "(Ljava/lang/String;I)V", "NEW_PHONE", "PHONE_UPDATED", "NO_UPDATES", "app_gplayProductionRelease"})
        public static enum Outcome {
            NEW_PHONE,
            PHONE_UPDATED,
            NO_UPDATES;

            private Outcome() {
            }
        }
    }
}
