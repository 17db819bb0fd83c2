/*
 * Holds five string sets and one string-to-string map of suggestions, and exposes each only
 * through unmodifiable views. Its package-private constructor limits creation to this package.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class SuggestionSet {

	private final Set<String> titles;
	private final Set<String> logins;
	private final Set<String> links;
	private final Set<String> fieldNames;
	private final Set<String> fieldValues;
	private final Map<String, String> suggestedMap;

	/**
	 * Stores the collections as passed, without copying. Later changes the caller makes to them
	 * show through the getters, and a null argument makes its getter and toString throw.
	 */
	SuggestionSet(
			Set<String> titles,
			Set<String> logins,
			Set<String> links,
			Set<String> fieldNames,
			Set<String> fieldValues,
			Map<String, String> suggestedMap
	) {
		this.titles = titles;
		this.logins = logins;
		this.links = links;
		this.fieldNames = fieldNames;
		this.fieldValues = fieldValues;
		this.suggestedMap = suggestedMap;
	}

	public Set<String> getTitles() {
		return Collections.unmodifiableSet(titles);
	}

	public Set<String> getLogins() {
		return Collections.unmodifiableSet(logins);
	}

	public Set<String> getLinks() {
		return Collections.unmodifiableSet(links);
	}

	public Set<String> getFieldNames() {
		return Collections.unmodifiableSet(fieldNames);
	}

	public Set<String> getFieldValues() {
		return Collections.unmodifiableSet(fieldValues);
	}

	public Map<String, String> getSuggestedMap() {
		return Collections.unmodifiableMap(suggestedMap);
	}

	@Override
	public String toString() {
		// Reports only counts, e.g. "titles: 3" then "logins: 0" on the next line, never the
		// contents.
		return "titles: " + titles.size()
				+ "\n logins: " + logins.size()
				+ "\n links: " + links.size()
				+ "\n field names: " + fieldNames.size()
				+ "\n field values: " + fieldValues.size()
				+ "\n suggested map: " + suggestedMap.size();
	}
}
