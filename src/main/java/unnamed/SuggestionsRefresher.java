/*
 * Asks a SuggestionSource to refresh and ignores an HttpException.
 */
package unnamed;

public class SuggestionsRefresher {

    private static final String TAG = "cdj";
    private SuggestionSource repository;

    public SuggestionsRefresher(SuggestionSource repository) {
        this.repository = repository;
    }

    /**
     * A failed refresh gives the caller no signal; other exceptions still propagate.
     */
    public void refresh() {
        try {
            repository.refresh();
        } catch (HttpException ex) {
        }
    }
}
