/*
 * Contract for getting suggested items and refreshing their source, where refresh may throw
 * HttpException.
 */
package unnamed;

import com.peldenia.android_apps.keeper.tasks.SuggestedItem;

import java.util.List;

public interface SuggestionSource {

	cua<List<SuggestedItem>> loadSuggestions();

	void refresh() throws HttpException;
}
