/*
 * Applies address, payment card and phone save requests to the stored autofill profile and writes
 * the profile back. updateProfile opens the encrypted store and loads the current profile, or a
 * default one at revision 0 when none is stored. It folds each request into a profile through
 * applyUpdates, then saves and reports success or no changes. The apply methods share the updated
 * flag through markUpdated, which is set whenever an updater reports a new or changed item. The
 * flag is never reset, so a second call on the same instance also reports the earlier change.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.account.personalinfo.Address;
import com.peldenia.android_apps.keeper.account.personalinfo.PaymentCard;
import com.peldenia.android_apps.keeper.account.personalinfo.Phone;
import com.peldenia.android_apps.keeper.account.personalinfo.Profile;

import java.util.List;

@TargetApi(Build.VERSION_CODES.O)
class ProfileUpdater {
    private static final String TAG = "aql";
    private final Context context;
    private final List<KeeperSaveRequest> requests;

    /**
     * Set by markUpdated. It decides between the success and no-changes results, and it turns a
     * missing store into a save error only when something changed.
     */
    private boolean updated = false;

    ProfileUpdater(Context context, List<KeeperSaveRequest> requests) {
        this.context = context;
        this.requests = requests;
    }

    cua<SaveResult> updateProfileAsync() {
        return cua.b(this::updateProfile);
    }

    private SaveResult updateProfile() {
        ProfileRepository store = getProfileStore(context);
        // loadSnapshot accepts a null store, so updates are still applied when the store cannot be
        // opened; this lets the branch below tell whether a change would be lost.
        FullProfile fullProfile = loadSnapshot(store);

        Profile profile = fullProfile.getProfile();
        profile = applyUpdates(profile);

        // Without a store nothing can be kept, so a change is reported as a save error.
        if (store == null) {
            return updated ? new SaveResult(SaveResult.Outcome.Error, context.getString(R.string.Save_error))
                    : SaveResult.createNoChangesMade();
        }

        if (profile != null) {
            // The profile is written even when updated is false, so an unchanged profile is saved
            // again.
            saveProfile(store, fullProfile, profile);
        }

        if (updated) {
            return SaveResult.createUpdateSuccessful();
        } else {
            return SaveResult.createNoChangesMade();
        }
    }

    private Profile applyUpdates(Profile profile) {
        Profile updatedProfile = profile.toBuilder().build();
        int size = requests.size();
        for (int i = 0; i < size; i++) {
            KeeperSaveRequest keeperSaveRequest = requests.get(i);

            FillClassification classification = keeperSaveRequest.getFillClassification();
            // Each apply result becomes the input for the next request, so later requests see
            // earlier additions; Credential requests leave the profile as it is.
            switch (classification) {
                case Address:
                    updatedProfile = applyAddress(keeperSaveRequest, updatedProfile);
                    break;
                case PaymentCard:
                    updatedProfile = applyPaymentCard(keeperSaveRequest, updatedProfile);
                    break;
                case PhoneNumber:
                    updatedProfile = applyPhone(keeperSaveRequest, updatedProfile);
                    break;
            }
        }
        return updatedProfile;
    }

    private void markUpdated() {
        updated = true;
    }

    /**
     * PaymentCardUpdater compares the fill values with the profile for this dataset id. NO_UPDATES
     * keeps the profile, NEW_PAYMENT_CARD appends the card, and PAYMENT_CARD_UPDATED replaces the
     * card whose uid equals the dataset id.
     */
    private Profile applyPaymentCard(KeeperSaveRequest saveRequest, Profile profile) {
        Profile result = profile;
        PaymentCardUpdater.PaymentCardValues fillValues = new FillPaymentCardValuesMapper(saveRequest).getFillValues();
        PaymentCardUpdateResult updateResult = new PaymentCardUpdater(fillValues, saveRequest.getDatasetId(), profile).update();
        switch (updateResult.getOutcome()) {
            case NO_UPDATES:
                break;

            case NEW_PAYMENT_CARD:
                markUpdated();
                profile = profile.addPaymentCard(updateResult.getPaymentCard());
                result = profile;
                break;

            case PAYMENT_CARD_UPDATED:
                markUpdated();
                // The dataset id doubles as the uid of the card to replace; if no card matches,
                // updated stays set but the profile is left unchanged.
                PaymentCard oldPaymentCard = findPaymentCard(profile, saveRequest.getDatasetId());
                if (oldPaymentCard != PaymentCard.EMPTY) {
                    profile = profile.replacePaymentCard(oldPaymentCard, updateResult.getPaymentCard());
                    result = profile;
                }
                break;
        }
        return result;
    }

    /**
     * Follows the same outcome handling as applyPaymentCard: a new address is appended, and an
     * updated one replaces the address whose uid equals the dataset id.
     */
    private Profile applyAddress(KeeperSaveRequest saveRequest, Profile profile) {
        Profile result = profile;
        AddressUpdater.AddressValues fillValues = new FillAddressValuesMapper(saveRequest).getFillValues();
        AddressUpdater.AddressUpdateResult updateResult = new AddressUpdater(fillValues, saveRequest.getDatasetId(), profile).update();
        switch (updateResult.getOutcome()) {
            case NO_UPDATES:
                break;

            case NEW_ADDRESS:
                markUpdated();
                profile = profile.addAddress(updateResult.getAddress());
                result = profile;
                break;

            case ADDRESS_UPDATED:
                markUpdated();
                // When no address has that uid, the change is reported through updated but not
                // applied.
                Address oldAddress = findAddress(profile, saveRequest.getDatasetId());
                if (oldAddress != Address.EMPTY) {
                    profile = profile.replaceAddress(oldAddress, updateResult.getAddress());
                    result = profile;
                }
                break;
        }
        return result;
    }

    /**
     * Follows the same scheme for phones; UpdatePhone also takes the context and a
     * DialCodeProvider, and a new one of each is built for every phone request.
     */
    private Profile applyPhone(KeeperSaveRequest saveRequest, Profile profile) {
        Profile result = profile;
        UpdatePhone.FillPhoneValues fillValues = new FillPhoneValuesMapper(saveRequest).getFillValues();
        DialCodeProvider dialCodeProvider = new DialCodeProvider(context);
        UpdatePhone phoneUpdater = new UpdatePhone(context, fillValues, saveRequest.getDatasetId(), profile, dialCodeProvider);
        UpdatePhone.UpdatePhoneResult updateResult = phoneUpdater.update();
        switch (updateResult.getOutcome()) {
            case NO_UPDATES:
                break;

            case NEW_PHONE:
                markUpdated();
                profile = profile.addPhone(updateResult.getPhone());
                result = profile;
                break;

            case PHONE_UPDATED:
                markUpdated();
                // When no phone has that uid, the change is reported through updated but not
                // applied.
                Phone oldPhone = findPhone(profile, saveRequest.getDatasetId());
                if (oldPhone != Phone.EMPTY) {
                    profile = profile.replacePhone(oldPhone, updateResult.getPhone());
                    result = profile;
                }
                break;
        }
        return result;
    }

    /**
     * Returns null when the data key cannot be unlocked or gives no cipher, which updateProfile
     * treats as having no store.
     */
    private ProfileRepository getProfileStore(Context context) {
        AutofillProfileDataSource autofillDataSource = openStore(context);
        if (autofillDataSource == null) {
            return null;
        }
        return autofillDataSource.createProfileHelper2();
    }

    private FullProfile loadSnapshot(ProfileRepository store) {
        // A null store reads as no stored profile.
        cua<FullProfile> fullProfileObservable = store == null ? cua.b(FullProfile.EMPTY) : store.observeProfile();
        FullProfile fullProfile = fullProfileObservable.d(cua.b(FullProfile.EMPTY)).f();
        // An EMPTY snapshot becomes a default profile at revision 0 with an empty profile name, so
        // applyUpdates always has a profile to build on.
        if (fullProfile == FullProfile.EMPTY) {
            Profile profile = Profile.defaultBuilder().setRevision(0L).build();
            return new FullProfile(profile, "");
        }
        return fullProfile;
    }

    private void saveProfile(ProfileRepository store, FullProfile snapshot, Profile profile) {
        // Keeps the snapshot's name and picture and swaps in only the updated profile.
        snapshot = new FullProfile(profile, snapshot.getProfileName(), snapshot.getProfilePicture());
        store.saveProfile(snapshot);
    }

    private AutofillProfileDataSource openStore(Context context) {
        SettingsStore settingsStore = new SettingsStore(
                DatabaseManager.getDatabase(), CipherFactory.instance);
        KeyCipher keyCipher;
        try {
            // On a key unlock or cipher failure, CryptoHelper.init runs with the context and no
            // store is returned.
            byte[] dataKey = EncryptionManager.instance.getDataKey();
            keyCipher = CipherFactory.createCipherFromKey(dataKey);
        } catch (KeyUnlockException | CipherException e) {
            CryptoHelper.init(context);
            return null;
        }
        if (keyCipher != null) {
            return new AutofillProfileDataSource(context, settingsStore, keyCipher);
        } else {
            return null;
        }
    }

    /**
     * Returns the card whose uid equals uid, or PaymentCard.EMPTY when the list is null or nothing
     * matches; callers compare the result with EMPTY by identity.
     */
    private PaymentCard findPaymentCard(Profile profile, String uid) {
        List<PaymentCard> paymentCards = profile.paymentCards();
        if (paymentCards == null) {
            return PaymentCard.EMPTY;
        }
        cua<PaymentCard> stream = cua.a(paymentCards);
        return stream
                .d(cua.b(PaymentCard.EMPTY))
                .b((cvj<PaymentCard>) paymentCard -> paymentCard.uid().equals(uid))
                .d(cua.b(PaymentCard.EMPTY)).g();
    }

    /**
     * Returns the address whose uid equals uid, or Address.EMPTY when the list is null or nothing
     * matches.
     */
    private Address findAddress(Profile profile, String uid) {
        List<Address> addresses = profile.addresses();
        if (addresses == null) {
            return Address.EMPTY;
        }

        cua<Address> stream = cua.a(addresses);
        return stream
                .d(cua.b(Address.EMPTY))
                .b((cvj<Address>) address -> address.uid().equals(uid))
                .d(cua.b(Address.EMPTY))
                .g();
    }

    /**
     * Returns the phone whose uid equals uid, or Phone.EMPTY when the list is null or nothing
     * matches.
     */
    private Phone findPhone(Profile profile, String uid) {
        List<Phone> phones = profile.phoneNumbers();
        if (phones == null) {
            return Phone.EMPTY;
        }

        cua<Phone> stream = cua.a(phones);
        return stream
                .d(cua.b(Phone.EMPTY))
                .b((cvj<Phone>) phone -> phone.uid().equals(uid))
                .d(cua.b(Phone.EMPTY))
                .g();
    }
}
