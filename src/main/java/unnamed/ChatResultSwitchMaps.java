package unnamed;

// Ordinal lookup tables used by switches over the result status enums
@dbc
public final class ChatResultSwitchMaps {
    /**
     * Indexed by enum ordinal. Any constant not listed keeps the default 0, which sends it to the
     * switch's default branch.
     */
    public static final int[] $SwitchMap$unnamed$ChatAppValidationResult$Status = new int[ChatAppValidationResult.Status.values().length];
    public static final int[] $SwitchMap$unnamed$GenerateKeyPairUseCaseResult$Status;

    static {
        // The values 1 to 4 are the case labels the switches match on, so they must stay as
        // assigned.
        $SwitchMap$unnamed$ChatAppValidationResult$Status[ChatAppValidationResult.Status.ChatNotInstalled.ordinal()] = 1;
        $SwitchMap$unnamed$ChatAppValidationResult$Status[ChatAppValidationResult.Status.ChatAppInvalid.ordinal()] = 2;
        $SwitchMap$unnamed$ChatAppValidationResult$Status[ChatAppValidationResult.Status.Success.ordinal()] = 3;
        $SwitchMap$unnamed$ChatAppValidationResult$Status[ChatAppValidationResult.Status.LaunchedByUnexpectedApp.ordinal()] = 4;
        $SwitchMap$unnamed$GenerateKeyPairUseCaseResult$Status = new int[GenerateKeyPairUseCaseResult.Status.values().length];
        $SwitchMap$unnamed$GenerateKeyPairUseCaseResult$Status[GenerateKeyPairUseCaseResult.Status.Success.ordinal()] = 1;
        $SwitchMap$unnamed$GenerateKeyPairUseCaseResult$Status[GenerateKeyPairUseCaseResult.Status.Error.ordinal()] = 2;
    }
}
