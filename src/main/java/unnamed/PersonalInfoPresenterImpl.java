/*
 * Drives the personal-info screen from the repository's profile stream. start shows loading, then
 * caches each emitted profile and displays it, or hides loading and shows the error message. Each
 * edit builds a new Profile from the cached one and wraps it, with the same name and picture, in a
 * new FullProfile. It then saves that through the repository and, for some edits, notifies the
 * view.
 */
package unnamed;

import com.peldenia.android_apps.keeper.account.personalinfo.Address;
import com.peldenia.android_apps.keeper.account.personalinfo.PaymentCard;
import com.peldenia.android_apps.keeper.account.personalinfo.Profile;

import java.util.ArrayList;

public class PersonalInfoPresenterImpl implements PersonalInfoContract.PersonalInfoPresenter {
    private static final String TAG = "bmy";
    private CompositeDisposable subscriptions = new CompositeDisposable();
    PersonalInfoContract.PersonalInfoView view;
    private ProfileRepository repository;
    /**
     * Null until the stream in start first emits. The update, delete and remove methods
     * dereference it, so they must not run before then.
     */
    public FullProfile profile;

    public PersonalInfoPresenterImpl(PersonalInfoContract.PersonalInfoView view, ProfileRepository repository) {
        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
    }

    @Override
    public void dispose() {
        subscriptions.c();
    }

    @Override
    public void saveProfile(FullProfile fullProfile) {
        repository.saveProfile(fullProfile);
    }

    @Override
    public void updatePaymentCard(PaymentCard oldPaymentCard, PaymentCard updatePaymentCard) {
        Profile newProfile = profile.getProfile();
        // A null old card adds the new one, and only a replacement calls onPaymentCardUpdated.
        newProfile = oldPaymentCard != null ? newProfile.replacePaymentCard(oldPaymentCard, updatePaymentCard): newProfile.addPaymentCard(updatePaymentCard);
        if (oldPaymentCard != null) {
            view.onPaymentCardUpdated(updatePaymentCard);
        }
        profile = new FullProfile(newProfile, profile.getProfileName(), profile.getProfilePicture());
        repository.saveProfile(profile);
    }

    @Override
    public void deletePaymentCard(PaymentCard paymentCard) {
        Profile newProfile = profile.getProfile().removePaymentCard(paymentCard);
        profile = new FullProfile(newProfile, profile.getProfileName(), profile.getProfilePicture());
        repository.saveProfile(profile);
        view.onPaymentCardDeleted(paymentCard);
    }

    @Override
    public void removeAddress(Address deletedAddress) {
        Profile newProfile = profile.getProfile();
        // newProfile is read before the card pass. That pass calls updatePaymentCard once per
        // matching card, and each such call reassigns profile and saves it.
        removeAddressFromCards(deletedAddress);
        newProfile = newProfile.removeAddress(deletedAddress);
        profile = new FullProfile(newProfile, profile.getProfileName(), profile.getProfilePicture());
        repository.saveProfile(profile);
        view.onAddressRemoved();
    }

    // clears the billing address of every card that referenced the removed address
    private void removeAddressFromCards(Address deletedAddress) {
        // Iterates a copy because updatePaymentCard replaces profile, and with it the card list,
        // during the loop.
        for (PaymentCard paymentCard : new ArrayList<>(profile.getProfile().paymentCards())) {
            String billingAddressUid = paymentCard.billingAddressUid();
            if (billingAddressUid != null && billingAddressUid.equals(deletedAddress.uid())) {
                // The billing address becomes an empty string, not null; cards with no billing
                // address were already skipped by the null check.
                PaymentCard updatedPaymentCard = paymentCard.toBuilder().billingAddressUid("").build();
                updatePaymentCard(paymentCard, updatedPaymentCard);
            }
        }
    }

    @Override
    public void updateAddress(Address oldAddress, Address updatedAddress) {
        Profile newProfile = profile.getProfile();
        newProfile = oldAddress != null ? newProfile.replaceAddress(oldAddress, updatedAddress) : newProfile.addAddress(updatedAddress);
        profile = new FullProfile(newProfile, profile.getProfileName(), profile.getProfilePicture());
        repository.saveProfile(profile);
    }

    @Override
    public void start() {
        subscriptions.a(repository.observeProfile()
                .a(cum.a())
                .b(dao.b())
                .c(disposable -> view.showLoading())
                .a(fullProfile -> {
                    profile = fullProfile;
                    view.showPersonalInfo(fullProfile);
                    view.hideLoading();
                }, throwable -> {
                    view.hideLoading();
                    view.showErrorMessage(throwable.getMessage());
                }));
    }
}
