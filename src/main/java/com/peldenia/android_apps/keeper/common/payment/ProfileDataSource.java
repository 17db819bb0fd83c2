/*
 * Keeps one decrypted identity profile with its picture in memory, in encrypted settings and on
 * the server, and streams it to subscribers. getProfileUpdates emits the first non-empty profile
 * found in memory, then in settings, or else EMPTY, and after that whatever profileSubject
 * receives. A local edit goes through updateProfile to scheduleSave with upload on: the profile is
 * sent to the server, takes back the server revision, is saved to settings and memory, and is
 * emitted. A picture update is downloaded and merged into a profile, then saved without upload
 * only if it is newer than the stored copy. Persistence runs on the io scheduler, and its errors
 * are dropped.
 */
package com.peldenia.android_apps.keeper.common.payment;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.peldenia.android_apps.keeper.common.api.API;
import com.peldenia.android_apps.keeper.common.api.APICommand;
import com.peldenia.android_apps.keeper.common.api.HostProvider;
import com.peldenia.android_apps.keeper.common.sync.Bus;
import com.peldenia.android_apps.keeper.common.util.JsonParser;
import com.peldenia.android_apps.keeper.encryption.Encrypter;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.FullProfile;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.Profile;
import com.peldenia.android_apps.keeper.identityandpaymentsapi.ProfilePicture;
import com.peldenia.android_apps.keeper.settings.SettingsInterface;
import com.peldenia.android_apps.keeper.settings.SettingsProvider;
import com.peldenia.android_apps.keeper.utils.Optional;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utilsui.BitmapUtils;
import com.veltalix.proto.Vault;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileDataSource implements ProfileDataSourceApi {

    public final Observable<FullProfile> remoteProfiles;
    public final Observable<FullProfile> localProfiles;

    public final Encrypter encrypter;
    public final ProfileQueueDispatcher queueDispatcher;
    public final Context context;
    public final API api;

    /**
     * In-memory copy read by localProfiles; it starts as EMPTY and is set by getProfileUpdates and
     * by persistProfile, the latter on io threads.
     */
    public FullProfile profile = FullProfile.EMPTY;
    /**
     * A PublishSubject, so a subscriber only gets profiles saved after it subscribed; earlier ones
     * reach it through the memory or settings read at the head of getProfileUpdates.
     */
    public final Subject profileSubject = PublishSubject.create();

    public final JsonParser jsonParser;
    public final Bus eventBus = Bus.get();
    public final SettingsProvider settingsProvider;

    public ProfileDataSource(
            Context context,
            API api,
            SettingsProvider settingsProvider,
            Encrypter encrypter,
            ProfileQueueDispatcher queueDispatcher
    ) {
        this.context = context;
        this.api = api;
        this.settingsProvider = settingsProvider;

        this.encrypter = encrypter;
        this.queueDispatcher = queueDispatcher;

        // defer reads the profile field at subscription time; Observable.just at construction
        // would capture EMPTY for good.
        this.localProfiles = Observable.defer(this::observeStoredProfile)
                .filter(p -> !p.equals(FullProfile.EMPTY))
                .switchIfEmpty(Observable.empty());

        // fromCallable is lazy, so settings are read on each subscription, not here in the
        // constructor.
        this.remoteProfiles = observeSavedProfile()
                .filter(p -> !p.equals(FullProfile.EMPTY))
                .switchIfEmpty(Observable.empty());

        this.jsonParser = new JsonParser<Profile>();
    }

    @Override
    public Observable getProfileUpdates() {
        // concat subscribes to remoteProfiles only if localProfiles completes empty, so settings
        // are not read when memory already holds a profile; take(1) keeps the first profile, which
        // setProfile caches.
        return Observable.concat(
                localProfiles,
                remoteProfiles)
                .take(1L)
                .doOnNext(this::setProfile)
                .switchIfEmpty(Observable.just(FullProfile.EMPTY))
                .concatWith(profileSubject);
    }

    @Override
    public void updatePicture(Vault.Profile profile, Vault.ProfilePic pic) {
        loadPicture(Objects.requireNonNull(profile), Objects.requireNonNull(pic))
                .subscribe(
                        this::syncWithStored,
                        (ignore) -> { /* errors are ignored */ });
    }

    public final void updateIfNewer(FullProfile profile, FullProfile storedProfile) {
        Profile storedIdentity = storedProfile.profile();
        Profile sourceIdentity = profile.profile();

        // The save is skipped only when the stored copy is at least as new in both parts; for
        // example, stored identity revision 5 and picture revision 3 against incoming 5 and 4 is
        // saved, because the picture is newer.
        boolean storedIdentityIsLater = storedIdentity.revision() >= sourceIdentity.revision();
        boolean storedPictureIsLater = storedProfile.picture().revision() >= profile.picture().revision();

        if (storedIdentityIsLater && storedPictureIsLater) {
            return;
        }

        scheduleSave(profile, false);
    }

    public final void scheduleSave(FullProfile profile, boolean local) {
        // Runs the save on the io scheduler and pushes its result to profileSubject; on error
        // nothing is emitted.
        Observable.fromCallable(() -> persistProfileAsync(profile, local))
                .subscribeOn(Schedulers.io())
                .subscribe(profileSubject::onNext, error -> {/*ignore*/});
    }

    public final FullProfile buildFullProfile(long revision, Vault.Profile profile, Optional bitmap) {
        ProfilePicture profilePicture = ProfilePicture.EMPTY;
        // The picture revision comes from the ProfilePic, while the identity revision comes from
        // the Vault.Profile.
        if (!bitmap.isEmpty()) {
            profilePicture = new ProfilePicture((Bitmap) bitmap.get(), revision);
        }

        FullProfile fullProfile = FullProfile.EMPTY;
        byte[] profileBytes = profile.getData().toByteArray();
        // Empty profile data, or decrypted text that is not valid JSON, gives EMPTY even when a
        // picture was loaded.
        if (profileBytes.length > 0) {
            String identityString = encrypter.decryptString(profileBytes);
            String identityTitle = profile.getProfileName();
            try {
                JSONObject jsonObject = new JSONObject(identityString);
                // The parsed identity takes its revision from the Vault.Profile, whatever revision
                // the decrypted JSON held.
                Profile parsedProfile = ((Profile) jsonParser.fromJson(jsonObject, Profile.class)
                        .blockingFirst())
                        .toBuilder()
                        .revision(profile.getRevision())
                        .build();

                fullProfile = new FullProfile(parsedProfile, identityTitle, profilePicture);
            } catch (JSONException e) {
                /* ignore */
            }
        }

        return fullProfile;
    }

    public final FullProfile persistProfileAsync(FullProfile profile, boolean local) {
        return persistProfile(profile, local);
    }

    public final void syncWithStored(FullProfile profile) {
        observeSavedProfile()
                .switchIfEmpty(Observable.just(FullProfile.EMPTY))
                .subscribe(
                        storedProfile -> updateIfNewer(profile, storedProfile),
                        (ignore) -> {/*ignore*/}
                );
    }

    public final Observable<FullProfile> loadPicture(Vault.Profile profile, Vault.ProfilePic pic) {
        Objects.requireNonNull(profile);
        String location = Objects.requireNonNull(pic).getUrl();
        long rev = pic.getRevision();
        
        // The download and the profile build both run on the io scheduler; updatePicture passes
        // the result to syncWithStored.
        return loadBitmap(location)
                .map(bm -> buildFullProfile(rev, profile, bm))
                .subscribeOn(Schedulers.io());
    }

    public final Observable<Optional<Bitmap>> loadBitmap(String urlPostfix) {
        // Without a picture URL there is no download: an empty Optional is emitted and the profile
        // is built without a picture.
        if (!StringUtil.isNotEmpty(urlPostfix)) {
            return Observable.just(new Optional<>(null));
        }

        return Observable.fromCallable(() -> {
            // The URL is the host from HostProvider with the picture's path appended directly.
            String path = HostProvider.get().veltaLix() + urlPostfix;
            Bitmap bitmap = BitmapUtils.fromUrl(path);
            return new Optional<>(bitmap);
        })
        .switchIfEmpty(Observable.just(new Optional<>(null)));
    }

    public FullProfile saveToSettings(FullProfile fullProfile) throws JSONException {

        JSONObject profileJson = profileToJson(fullProfile);
        // Set to true if a LOGOUT event arrives before the write, which then is skipped.
        AtomicBoolean isTerminated = new AtomicBoolean(false);
        // The LOGOUT subscription lives only for this method and is disposed in finally; the write
        // is skipped if an event reached it before the check.
        Disposable disposable = eventBus.observe(Bus.EventType.LOGOUT)
                .take(1L)
                .subscribe(__ -> isTerminated.set(true),
                        __ -> {/*ignore*/});
        try {
            if (!isTerminated.get()) {
                settingsProvider.getSettings().save(
                        "full_profile_string", profileJson.toString(),
                        SettingsInterface.Options.ENCRYPT);
            }
        } finally {
            disposable.dispose();
        }

        // Always returns EMPTY; persistProfile does not use this value.
        return FullProfile.EMPTY;
    }

    public FullProfile uploadProfile(FullProfile fullProfile) throws JSONException {

        Profile profile = fullProfile.profile();

        JSONObject profileJson = jsonParser.toJson(fullProfile.profile(), Profile.class);
        // The revision is left out of the encrypted payload; the cached copy takes the revision
        // from the server response, or 0 if it is absent.
        profileJson.remove("revision");
        byte[] data = encrypter.encryptString(profileJson.toString());

        JSONObject response = api.getResponseFor(
                new APICommand().updateProfile(settingsProvider.getSettings(), data, fullProfile.fullName()));

        FullProfile toCache = new FullProfile(
                profile.toBuilder().revision(response.optLong("revision")).build(),
                fullProfile.fullName(),
                fullProfile.picture()
        );

        JSONObject hint = profileToJson(fullProfile);
        // The offline queue gets the profile JSON from before the upload, with its old revision,
        // together with the server response.
        queueDispatcher.enqueueOffline(context, hint.toString(), response);
        return toCache;
    }

    public final FullProfile persistProfile(FullProfile profile, boolean local) {

        FullProfile result = profile;
        try {
            // Only local edits are uploaded; if the upload throws a JSONException, the settings
            // save and the memory update are skipped and the unchanged profile is returned.
            if (local) {
                result = uploadProfile(profile);
            }

            saveToSettings(result);
            setProfile(result);
        } catch (JSONException e) { /* ignore */ }

        return result;
    }

    @Override
    public void updateProfile(FullProfile fullProfile) {
        scheduleSave(fullProfile, true);
    }

    @Override
    public void applyRemoteProfile(final JSONObject remoteProfileJson) throws JSONException {
        // The parsed profile is only uploaded; settings and the in-memory profile are left as they
        // were.
        uploadProfile(profileFromJson(remoteProfileJson));
    }

    public void setProfile(final FullProfile profile) {
        this.profile = profile;
    }

    public Observable<FullProfile> observeStoredProfile() {
        // Wraps the value the field holds at the time of this call.
        return Observable.just(profile).subscribeOn(Schedulers.io());
    }

    public Observable<FullProfile> observeSavedProfile() {
        // An empty stored string completes without emitting, which lets getProfileUpdates and
        // syncWithStored fall through to their EMPTY fallbacks.
        return Observable.fromCallable(this::readStoredProfileString)
                .subscribeOn(Schedulers.io())
                .filter(StringUtil::isNotEmpty)
                .flatMap(this::parseStoredProfile);
    }

    public final String readStoredProfileString() {
        return settingsProvider.getSettings().getString("full_profile_string", "");
    }

    public final Observable<FullProfile> parseStoredProfile(String profileString) {
        try {
            return Observable.just(profileFromJson(new JSONObject(profileString)));
        } catch (JSONException e) {
            // Malformed stored JSON gives Observable.empty() in place of an exception.
            return Observable.empty();
        }
    }

    public final JSONObject profileToJson(FullProfile profile) throws JSONException {
        JSONObject result = new JSONObject();
        result.put("profile_name", profile.fullName());
        result.put("profile_string", jsonParser.toJson(profile.profile(), Profile.class));
        // The picture revision is written under revision, and profileFromJson reads it back into
        // the ProfilePicture; the identity keeps its own revision inside profile_string.
        result.put("picture", Base64.encodeToString(profile.picture().image(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
        result.put("revision", profile.picture().revision());

        return result;
    }

    public final FullProfile profileFromJson(final JSONObject jsonObject) {
        // Missing keys do not throw here; a missing revision reads as 0 through optLong.
        byte[] image = Base64.decode(jsonObject.optString("picture"), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        return new FullProfile(
                (Profile) jsonParser.fromJson(jsonObject.optJSONObject("profile_string"), Profile.class).blockingFirst(),
                jsonObject.optString("profile_name"),
                new ProfilePicture(image, jsonObject.optLong("revision"))
        );
    }
}
