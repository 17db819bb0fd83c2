/*
 * Publishes suggestion sets from two sources: the suggestion list from a SuggestionSource, and the
 * search entries from RecordDAO. Record loading is started inside the suggestion callback, so
 * every suggestion batch causes a record reload. Both callbacks add to one shared title-to-URL map
 * through synchronized methods, and each published set carries its own copy of it. Errors from
 * either source are dropped by empty handlers, so a failure publishes nothing. dispose releases
 * everything added to disposables.
 */
package unnamed;

import com.peldenia.android_apps.keeper.tasks.SuggestedItem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;

public class SuggestedItemsPresenter {

    private static final String TAG = "cdd";
    private cuo disposables = new cuo();
    private SuggestionSource repository;
    private das<SuggestionSet> subject;
    /**
     * Shared by both loads; every published set gets a copy. A later entry for the same title replaces
     * the earlier URL.
     */
    private Map<String, String> titleToUrl = new HashMap<>();

    public SuggestedItemsPresenter(SuggestionSource repository, das<SuggestionSet> suggestedItemsPublisher) {
        this.repository = repository;
        this.subject = suggestedItemsPublisher;
    }

    public void dispose() {
        disposables.c();
    }

    /**
     * The published set fills only titles and URLs; logins, field keys and field values are empty.
     */
    public void loadSuggestions() {
        disposables.a(repository.loadSuggestions()
            .b(dao.b())
            .a(suggestedItems-> {
                // Called before this batch is processed, so a record set may be published before
                // or after this suggestion set.
                loadRecords();

                Set<String> titles = new HashSet<>();
                Set<String> hosts = new HashSet<>();
                for (SuggestedItem item : suggestedItems) {
                    titles.add(item.title());
                    hosts.add(item.url());
                    putTitleUrl(item.title(), item.url());
                }
                subject.b_(new SuggestionSet(titles, new HashSet<>(), hosts, new HashSet<>(), new HashSet<>(), copyTitleToUrl()));
            }, (throwable) -> {}));
    }

    /**
     * Each SuggestedItemRow contributes its title, URL and login, and its custom field is read as
     * a JSON array of text fields.
     */
    private void loadRecords() {
        disposables.a(recordsObservable()
            .b(dao.b())
            .a(records -> {

                Set<String> titles = new HashSet<>();
                Set<String> logins = new HashSet<>();
                Set<String> urls = new HashSet<>();
                Set<String> fieldKeys = new HashSet<>();
                Set<String> fieldValues = new HashSet<>();
                for (SuggestedItemRow item : records) {
                    titles.add(item.activityTitle().title());
                    urls.add(item.activityTitle().url());
                    logins.add(item.login());
                    putTitleUrl(item.activityTitle().title(), item.activityTitle().url());

                    Map<String, List<String>> name2Values = null;
                    try {
                        // Malformed JSON leaves name2Values null, so that row adds no field keys
                        // or values while its title, URL and login still count.
                        name2Values = FormFieldParser.parseTextFields(new JSONArray(item.customField()));
                    } catch (JSONException e) {
                        /* no-op */
                    }

                    if (name2Values != null) {
                        for (Map.Entry<String, List<String>> entry : name2Values.entrySet()) {
                            fieldKeys.add(entry.getKey());
                            fieldValues.addAll(entry.getValue());
                        }
                    }
                }

                // The email_address string is always included among the logins, even when there
                // are no records.
                logins.add(AppContextProvider.getString("email_address"));
                subject.b_(new SuggestionSet(titles, logins, urls, fieldKeys, fieldValues, copyTitleToUrl()));
            }, (throwable) -> {}));
    }

    /**
     * Synchronized because both loading callbacks write to the same map.
     */
    private synchronized void putTitleUrl(String title, String url) {
        titleToUrl.put(title, url);
    }

    /**
     * A snapshot taken under the same lock, so later writes do not change sets already published.
     */
    private synchronized Map<String, String> copyTitleToUrl() {
        return new HashMap<>(titleToUrl);
    }

    /**
     * RecordDAO.listSearchEntries is called only when the returned source runs, not when this
     * method is called.
     */
    private cua<Set<SuggestedItemRow>> recordsObservable() {
        return cua.b((Callable<Set<SuggestedItemRow>>) RecordDAO::listSearchEntries);
    }
}
