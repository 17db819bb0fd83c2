/*
 * Wraps FormValidator for password checks, building a new FormValidator from the stored Context on
 * every call; validatePassword passes the password as both compared values with true, and
 * getPasswordRules returns its rules.
 */
package unnamed;

import android.content.Context;

public class PasswordValidator {
    private final Context context;

    public PasswordValidator(Context context) {
        this.context = context;
    }

    public FormValidator.ValidationResult validatePassword(String password) {
        FormValidator formValidator = new FormValidator(context);
        return formValidator.validate(password, password, true);
    }

    public FormValidator.ValidationResult getPasswordRules() {
        FormValidator formValidator = new FormValidator(context);
        return formValidator.getRules();
    }
}
