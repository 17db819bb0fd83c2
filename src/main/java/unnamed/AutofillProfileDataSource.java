/*
 * Builds the profile-loading chain on demand. Each call creates a new ProfileDataSource, with a
 * dialog-less LoginTask and a new ProfileQueueDispatcher, wrapped in a new ProfileHelper, and
 * getProfileObservable returns that helper's retrieve() stream.
 */
package unnamed;

import android.content.Context;

import com.peldenia.android_apps.keeper.payment.ProfileQueueDispatcher;

public final class AutofillProfileDataSource {

    private final Context context;
    private final Settings settings;
    private final Encrypter encrypter;

    public AutofillProfileDataSource(Context context, Settings settings, Encrypter encrypter) {
        // Each check throws if its argument is null, so the fields are never null.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(settings, "settings");
        Intrinsics.checkParameterIsNotNull(encrypter, "encrypter");
        this.context = context;
        this.settings = settings;
        this.encrypter = encrypter;
    }

    public final Observable<FullProfile> getProfileObservable() {
        // A new helper is built for each call, so nothing is cached here between profile requests.
        Observable<FullProfile> observeProfile = createProfileHelper().retrieve();
        Intrinsics.checkExpressionValueIsNotNull(observeProfile, "createProfileHelper().retrieve()");
        return observeProfile;
    }

    public final ProfileHelper createProfileHelper() {
        return new ProfileHelper((ProfileSyncApi) createProfileDataSource());
    }

    private final ProfileDataSource createProfileDataSource() {
        return new ProfileDataSource(context, new LoginTask(context, LoginTask.DialogStyle.NONE), settings, encrypter, new ProfileQueueDispatcher());
    }
}
