/*
 * Maps each ordinal of two result status enums to a case number starting at 1, so switches over
 * those statuses can pick a branch by array lookup; any ordinal left unassigned keeps 0.
 */
package unnamed;

// Ordinal lookup tables used by switches over the result status enums
@dbc
public final class ChatResultSwitchMaps {
    /**
     * Sized by values().length so every ordinal stays in range, including statuses not assigned
     * below.
     */
    public static final int[] CHAT_APP_STATUS_CASES = new int[ChatAppValidationResult.Status.values().length];
    public static final int[] KEY_PAIR_STATUS_CASES;

    static {
        CHAT_APP_STATUS_CASES[ChatAppValidationResult.Status.ChatNotInstalled.ordinal()] = 1;
        CHAT_APP_STATUS_CASES[ChatAppValidationResult.Status.ChatAppInvalid.ordinal()] = 2;
        CHAT_APP_STATUS_CASES[ChatAppValidationResult.Status.Success.ordinal()] = 3;
        CHAT_APP_STATUS_CASES[ChatAppValidationResult.Status.LaunchedByUnexpectedApp.ordinal()] = 4;
        KEY_PAIR_STATUS_CASES = new int[GenerateKeyPairUseCaseResult.Status.values().length];
        KEY_PAIR_STATUS_CASES[GenerateKeyPairUseCaseResult.Status.Success.ordinal()] = 1;
        KEY_PAIR_STATUS_CASES[GenerateKeyPairUseCaseResult.Status.Error.ordinal()] = 2;
    }
}
