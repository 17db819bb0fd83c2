/*
 * Serves suggested items from a JSON list cached in preferences under "url_list", and refreshes
 * that cache from a remote top-sites list. refresh pairs the country string with the remote
 * last-modified value and stores both. Only when either of them changed does it download the list
 * from getTopSitesUrl, require a non-blank JSON array that passes FileIdUtils.validator, and save
 * it with saveUrlList. fetchSuggestions reads only the saved string, so new data appears there
 * only after a refresh has stored it.
 */
package unnamed;

import android.content.Context;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.tasks.SuggestedItem;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SuggestionRepository implements SuggestionSource {
	private static final String TAG = "cdu";

	private final HttpRequester client;
	private final SettingsStore preferences;
	private final JsonMapper<SuggestedItem> parser;
	/**
	 * Built on first use and then reused, so a later change of host or country string does not
	 * change the URL in this instance.
	 */
	private String topSitesUrl;
	private Context context;
	private cuo subscriptions = new cuo();

	public SuggestionRepository(Context context, SettingsStore preferences, HttpRequester client) {
		this.preferences = preferences;
		this.client = client;
		this.context = context;
		this.parser = new JsonMapper<>();
	}

	public cua<List<SuggestedItem>> fetchSuggestions() {
		return cua.b(
				() -> preferences.getString("url_list")
		)
				.b(StringUtils.NOT_BLANK_PREDICATE)
				.c((String cachedList) -> {
					// A malformed cached string is not thrown out of the lambda; its JSONException
					// is returned through cua.b instead.
					try {
						return cua.b(new JSONArray(cachedList));
					} catch (JSONException e) {
						return cua.b(e);
					}
				})
				.c((JSONArray jsonArray) -> parser.parse(jsonArray, SuggestedItem.class))
				.d(cua.d());
	}

	@Override
	public cua<List<SuggestedItem>> loadSuggestions() {
		return fetchSuggestions();
	}

	@Override
	public void refresh() {
		subscriptions.a(cua.a(
				getLocale(),
				fetchLastModified(),
				(String locale, Long lastModified) -> {
					// Both checks always run, so both stored values are brought up to date. For
					// example, with the same locale and last-modified going from 100 to 200, the
					// code stores 200 and returns true.
					boolean requireUpdate = false;
					if (!preferences.getString("suggestion_locale").equals(locale)) {
						preferences.putString("suggestion_locale", locale);
						requireUpdate = true;
					}
					if (preferences.getLong("last_modified") != lastModified) {
						// Only last_modified is written with the PLAINTEXT mode; the locale goes
						// through the default putString.
						preferences.putLong("last_modified", lastModified, SettingsStore.Encryption.PLAINTEXT);
						requireUpdate = true;
					}
					return requireUpdate;
				}
		).b((Boolean::booleanValue))
				.b(dao.b())
				.c((Boolean requireUpdate) -> {
					try {
						return cua.b(client.get(getTopSitesUrl()));
					} catch (HttpException e) {
						return cua.b(e);
					}
				})
				.b(StringUtils.NOT_BLANK_PREDICATE)
				.c((String response) -> {
					try {
						return cua.b(new JSONArray(response));
					} catch (JSONException e) {
						return cua.b(e);
					}
				})
				.b(FileIdUtils.validator)
				.a((JSONArray jsonArray) ->
						saveUrlList(jsonArray),
						(Throwable throwable) -> {
				}));
	}

	/**
	 * Concatenates host, "/topsites/", the country string and "/list.json"; country "de" gives
	 * host + "/topsites/de/list.json".
	 */
	private String getTopSitesUrl() {
		if (StringUtils.isBlank(topSitesUrl)) {
			topSitesUrl = new StringBuilder()
					.append(HostProvider.getInstance().getHost())
					.append("/topsites/")
					.append(context.getString(R.string.country))
					.append("/list.json")
					.toString();
		}
		return topSitesUrl;
	}

	/**
	 * Overwrites the string that fetchSuggestions later parses.
	 */
	public void saveUrlList(JSONArray urls) {
		preferences.putString("url_list", urls.toString());
	}

	/**
	 * Asks only for the last-modified value of the same URL; refresh compares it with the stored
	 * value before downloading anything.
	 */
	public cua<Long> fetchLastModified() {
		return cua.b(() ->
				client.getLastModified(getTopSitesUrl())
		);
	}

	/**
	 * Uses the same country resource as the URL, so a change of locale is also a change of
	 * download address.
	 */
	private cua<String> getLocale() {
		return cua.b(context.getString(R.string.country));
	}

}
