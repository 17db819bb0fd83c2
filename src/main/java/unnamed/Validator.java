/*
 * Checks a create-record view state and reports the first failing field, testing title, then
 * username, then password with cgx.i; if title and password both fail, TitleIsBlank is returned,
 * and Success only when none fail.
 */
package unnamed;

import com.peldenia.android_apps.keeper.autofill.createrecord.CreateRecordViewModel;

public class Validator {

    public CreateRecordViewModel.ValidationResult validate(CreateRecordViewState viewState) {
        den.b(viewState, "viewState");
        if (cgx.i(viewState.getTitle())) {
            return CreateRecordViewModel.ValidationResult.TitleIsBlank;
        } else if (cgx.i(viewState.getUsername())) {
            return CreateRecordViewModel.ValidationResult.UsernameIsBlank;
        } else if (cgx.i(viewState.getPassword())) {
            return CreateRecordViewModel.ValidationResult.PasswordIsBlank;
        } else {
            return CreateRecordViewModel.ValidationResult.Success;
        }
    }
}
