/*
 * Table that translates each CreateRecordViewModel.Issue ordinal into a fixed case number from 1
 * to 5 for use in a switch.
 */
package unnamed;

import com.peldenia.android_apps.keeper.autofill.createrecord.CreateRecordViewModel;

/** Maps {@link CreateRecordViewModel.Issue} constants to switch case indices. */
public final class CreateRecordIssueSwitchMap {
    /**
     * Indexed by ordinal; any Issue constant not set below keeps the int default of 0, which
     * matches none of the numbered cases.
     */
    public static final int[] ISSUE_CASES = new int[CreateRecordViewModel.Issue.values().length];

    static {
        ISSUE_CASES[CreateRecordViewModel.Issue.TitleIsBlank.ordinal()] = 1;
        ISSUE_CASES[CreateRecordViewModel.Issue.UsernameIsBlank.ordinal()] = 2;
        ISSUE_CASES[CreateRecordViewModel.Issue.PasswordIsBlank.ordinal()] = 3;
        ISSUE_CASES[CreateRecordViewModel.Issue.FailedToSave.ordinal()] = 4;
        ISSUE_CASES[CreateRecordViewModel.Issue.UnknownError.ordinal()] = 5;
    }
}
