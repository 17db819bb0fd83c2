/*
 * Pairs each screen's view interface with its presenter interface, for the personal-info screen
 * and the payment screen. Each view receives its presenter through PresenterAware.setPresenter.
 * Each presenter adds dispose and its editing calls to BasePresenter.start.
 */
package unnamed;

import com.peldenia.android_apps.keeper.account.personalinfo.Address;
import com.peldenia.android_apps.keeper.account.personalinfo.PaymentCard;

public class PersonalInfoContract {
    public interface PersonalInfoView extends PresenterAware<PersonalInfoPresenter> {
        void showPersonalInfo(FullProfile profile);
        void showErrorMessage(String errorMessage);
        void onAddressRemoved();
        void onPaymentCardDeleted(PaymentCard deletedPaymentCard);
        void onPaymentCardUpdated(PaymentCard updatedCard);
        void showLoading();
        void hideLoading();
    }

    public interface PersonalInfoPresenter extends BasePresenter {
        void saveProfile(FullProfile fullProfile);
        void dispose();
        void removeAddress(Address address);
        /**
         * In PersonalInfoPresenterImpl a null oldAddress adds updatedAddress instead of replacing
         * one.
         */
        void updateAddress(Address oldAddress, Address updatedAddress);
        void deletePaymentCard(PaymentCard paymentCard);
        void updatePaymentCard(PaymentCard oldPaymentCard, PaymentCard updatedPaymentCard);
    }

    public interface PaymentView extends PresenterAware<PaymentPresenter> {
        void showProfile(FullProfile profile);
        void showError();
    }

    public interface PaymentPresenter extends BasePresenter {
        void dispose();
        /**
         * In PaymentCardPresenterImpl a null oldPaymentCard adds the new card; otherwise the old
         * one is replaced.
         */
        void savePaymentCard(PaymentCard oldPaymentCard, PaymentCard newPaymentCard);
    }
}
