/*
 * Keeps the payment screen in step with the stored profile. start subscribes to the repository's
 * profile stream, caches each emission and shows it. savePaymentCard rebuilds the cached profile
 * with one card added or replaced and saves it back, and dispose ends the subscription.
 */
package unnamed;

import com.peldenia.android_apps.keeper.account.personalinfo.PaymentCard;
import com.peldenia.android_apps.keeper.account.personalinfo.Profile;

public class PaymentCardPresenterImpl implements PersonalInfoContract.PaymentPresenter {
    private static final String TAG = "bmc";
    private Disposable subscription;
    private PersonalInfoContract.PaymentView view;
    private ProfileRepository repository;
    private FullProfile profile = FullProfile.EMPTY;

    public PaymentCardPresenterImpl(PersonalInfoContract.PaymentView view, ProfileRepository repository) {
        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
    }

    @Override
    public void savePaymentCard(PaymentCard oldCard, PaymentCard updatedCard) {
        Profile newProfile = profile.getProfile();
        // A null oldCard adds updatedCard as a new card; otherwise oldCard is swapped for
        // updatedCard.
        newProfile = oldCard != null ? newProfile.replacePaymentCard(oldCard, updatedCard) : newProfile.addPaymentCard(updatedCard);
        profile = new FullProfile(newProfile, profile.getProfileName(), profile.getProfilePicture());
        repository.saveProfile(profile);
    }

    @Override
    public void dispose() {
        // The handle is null before start has run, and an already disposed handle is skipped.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    @Override
    public void start() {
        subscription = repository.observeProfile()
                .b(dao.b())
                .a(cum.a())
                .a(fullProfile -> {
                    profile = fullProfile;
                    view.showProfile(fullProfile);
                }, throwable -> {
                    // An error only triggers showError; the cached profile stays as it was.
                    view.showError();
                });
    }
}
