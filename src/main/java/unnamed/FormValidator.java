/*
 * Wraps RequestErrorLogger checks into ValidationResult objects for password form input. Each
 * validate call builds a fresh RequestErrorLogger from the stored context, sets its strict flag,
 * runs it, and copies the success flag, message and error type into a result through buildResult.
 * The EditText overload trims both fields and delegates to the String overload. On failure it sets
 * errorField to the confirmation field for a CONFIRM error type and to the password field
 * otherwise.
 */
package unnamed;

import android.content.Context;
import android.widget.EditText;

public class FormValidator {

    private final Context context;

    public FormValidator(Context context) {
        this.context = context;
    }

    /**
     * Runs the logger's no-argument validate with strict mode off. No field text is passed, so
     * errorField stays null.
     */
    public ValidationResult validate() {
        RequestErrorLogger logger = new RequestErrorLogger(context);
        logger.setStrict(false);
        boolean success = logger.validate();

        return buildResult(success, logger);
    }

    private ValidationResult buildResult(boolean success, RequestErrorLogger logger) {
        return new ValidationResult(success, logger.getErrorMessage(), logger.getErrorType());
    }

    /**
     * caseSensitive defaults to false and becomes the logger's strict flag.
     */
    public ValidationResult validate(EditText password, EditText passwordConfirm) {
        return validate(password, passwordConfirm, false);

    }

    public ValidationResult validate(EditText password, EditText passwordConfirm, boolean caseSensitive) {
        ValidationResult result = validate(getTrimmedText(password), getTrimmedText(passwordConfirm), caseSensitive);

        if (!result.success) {
            if (RequestErrorLogger.ErrorType.CONFIRM == result.errorType) {
                result.errorField = passwordConfirm;
            } else {
                result.errorField = password;
            }
        }

        return result;
    }

    public ValidationResult validate(String password, String passwordConfirm, boolean caseSensitive) {
        RequestErrorLogger logger = new RequestErrorLogger(context);
        logger.setStrict(caseSensitive);
        boolean success = logger.validate(password, passwordConfirm);

        return buildResult(success, logger);
    }

    /**
     * Leading and trailing spaces are removed before the logger sees the text.
     */
    private String getTrimmedText(EditText field) {
        return field.getText().toString().trim();
    }

    public static class ValidationResult {

        public String error;
        /**
         * Set only by the EditText overload and only when validation fails.
         */
        public EditText errorField;
        public boolean success;
        public RequestErrorLogger.ErrorType errorType;

        public ValidationResult(boolean success, String error, RequestErrorLogger.ErrorType errorType) {
            this.success = success;
            this.error = error;
            this.errorType = errorType;
        }

        @Override
        public String toString() {
            return "ValidationResult{" +
                    "error='" + error + '\'' +
                    ", errorField=" + errorType +
                    ", success=" + success +
                    '}';
        }
    }
}
