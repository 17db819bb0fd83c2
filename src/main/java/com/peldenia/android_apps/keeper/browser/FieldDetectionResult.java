/*
 * Holds four flags that describe a page's fill-related state, and decodes them from one integer
 * bit mask so that callers read named booleans instead of bits.
 */
package com.peldenia.android_apps.keeper.browser;

public class FieldDetectionResult {

    private boolean inputActive;
    private boolean loginForm;
    private boolean changePasswordForm;
    private boolean creditCardForm;

    public FieldDetectionResult(boolean inputActive, boolean loginForm, boolean changePasswordForm, boolean creditCardForm) {
        this.inputActive = inputActive;
        this.loginForm = loginForm;
        this.changePasswordForm = changePasswordForm;
        this.creditCardForm = creditCardForm;
    }

    public boolean isInputActive() {
        return inputActive;
    }

    public boolean isChangePasswordForm() {
        return changePasswordForm;
    }

    public boolean isLoginForm() {
        return loginForm;
    }

    public boolean isCreditCardForm() {
        return creditCardForm;
    }

    /**
     * Bit 0 is the credit card flag and bit 1 is login. Bit 2 is change password, but only when
     * login is clear. inputActive needs the value shifted right by three to equal exactly one.
     * Example: 13 (binary 1101) gives card true, login false, change password true and input
     * active true, while 6 gives login only.
     */
    public static FieldDetectionResult fromFieldDetectionResultBits(int resultBits) {
        boolean creditCardForm = ((resultBits >> 0) & 1) == 1;
        boolean loginForm = ((resultBits >> 1) & 1) == 1;
        boolean changePasswordForm = ((resultBits >> 2) & 1) == 1 && !loginForm;
        boolean inputActive = (resultBits >> 3) == 1;
        FieldDetectionResult result = new FieldDetectionResult(inputActive, loginForm, changePasswordForm, creditCardForm);
        return result;
    }
}
