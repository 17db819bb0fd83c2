/*
 * Defines the two sides of the change-password screen: the view exposes the entered passwords,
 * progress, error display and ways to finish or cancel, and the presenter reacts to lifecycle
 * events and button clicks.
 */
package com.peldenia.android_apps.keeper.login;

public class ChangeMasterPasswordContract {

    public interface Presenter {

        void start();

        void pause();

        void submitClicked();

        void cancelClicked();

        void clearSubscriptions();
    }

    /**
     * Names the input that displayValidationError marks with an error.
     */
    public enum UiField {
        CurrentPassword,
        NewPassword,
        ConfirmNewPassword
    }

    public interface View {

        void setPresenter(Presenter presenter);

        void showProgress();

        void hideProgress();

        void displayToast(int resId);

        void displayToast(String toastMessage);

        void displayValidationError(UiField field, String validationError);

        String getCurrentPassword();

        String getNewPassword();

        String getConfirmNewPassword();

        /**
         * Passes back the account name, derived password and data key on success.
         */
        void finishActivity(String email, String derivedPassword, byte[] dataKey);

        void cancelActivity();

        void updateUiForExpiredPassword();

        void updateUiForInvalidPassword();

        void sessionExpired();

        void showBadPasswordAlert();
    }
}
