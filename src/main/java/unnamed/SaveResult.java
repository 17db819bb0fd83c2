/*
 * Carries the outcome of a save step and, for errors, a message. The factory methods build
 * UpdateSuccessful and NoChangesMade with a null message; an Error result needs the
 * package-private two-argument constructor.
 */
package unnamed;

public class SaveResult {

    public enum Outcome {
        UpdateSuccessful,
        NoChangesMade,
        Error
    }

    private Outcome outcome;

    /**
     * Null unless a message was passed to the constructor; the controller shows it for Error
     * outcomes.
     */
    private final String errorMessage;

    SaveResult(Outcome outcome) {
        this(outcome, null);
    }

    SaveResult(Outcome outcome, String errorMessage) {
        this.outcome = outcome;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Outcome getOutcome() {
        return outcome;
    }

    public static SaveResult createUpdateSuccessful() {
        return new SaveResult(Outcome.UpdateSuccessful);
    }

    static SaveResult createNoChangesMade() {
        return new SaveResult(Outcome.NoChangesMade);
    }

    @Override
    public String toString() {
        return "SaveResult{" +
                ", outcome='" + outcome +
                "', errorMessage='" + errorMessage +
                "'}";
    }
}
