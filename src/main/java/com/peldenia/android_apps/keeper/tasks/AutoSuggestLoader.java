/*
 * Gathers autocomplete suggestions from two sources and pushes them to a Subject as Suggestions
 * objects. load subscribes to SuggestionsDataSource.retrieve on the io scheduler; on success it
 * starts the database load and then emits titles, links and a title-to-URL map built from the
 * retrieved list, and on failure only the database load runs. The database load reads
 * RecordDAO.getAutoSuggestInfo, rewrites http URLs to https and fills every suggestion category.
 * Both loads copy and then extend one shared title-to-URL map, so each emitted map also holds
 * titles stored by earlier loads. cancel disposes the work tracked in one CompositeDisposable.
 */
package com.peldenia.android_apps.keeper.tasks;

import com.peldenia.android_apps.keeper.common.record.RecordDAO;
import com.peldenia.android_apps.keeper.common.tasks.DbSuggestedItem;
import com.peldenia.android_apps.keeper.common.tasks.SuggestedItem;
import com.peldenia.android_apps.keeper.common.tasks.SuggestionsDataSource;
import com.peldenia.android_apps.keeper.suggestionsapi.Suggestions;
import com.peldenia.android_apps.keeper.util.CustomFieldUtil;
import com.peldenia.android_apps.keeper.utils.StringUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.Subject;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class AutoSuggestLoader {

    private static final String TAG = "AutoSuggestLoader";

    private final SuggestionsDataSource suggestionsDataSource;
    /**
     * Gets one Suggestions object from the retrieve path when it succeeds and one from each
     * database load that succeeds, delivered on io scheduler threads.
     */
    private final Subject<Suggestions> suggestionsObserver;

    /**
     * Tracks the retrieve subscription and every database subscription.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    // Title to URL map shared by both loads; access is guarded by its own monitor.
    private final Map<String, String> suggestedItemMap = new HashMap<>();

    /**
     * Construct an AutoSuggestLoader.
     */
    public AutoSuggestLoader(
            SuggestionsDataSource suggestionsDataSource,
            Subject<Suggestions> suggestionsObserver
    ) {
        // Null arguments fail here with a NullPointerException instead of during a later load.
        Objects.requireNonNull(suggestionsDataSource);
        Objects.requireNonNull(suggestionsObserver);
        this.suggestionsDataSource = suggestionsDataSource;
        this.suggestionsObserver = suggestionsObserver;
    }

    /**
     * clear disposes the tracked subscriptions but, unlike dispose, leaves the composite open, so
     * load can be called again afterwards.
     */
    public void cancel() {
        subscriptions.clear();
    }

    /**
     * Initiates the suggestions load against {@link RecordDAO} and
     * {@link SuggestionsDataSource}.
     */
    public void load() {
        // retrieve runs on the io scheduler. If it fails, only the local database load runs.
        subscriptions.add(suggestionsDataSource.retrieve()
                .subscribeOn(Schedulers.io())
                .subscribe(list -> {
                    // also load suggestions from the local database
                    loadSuggestionsFromDb();
                    // Sets drop duplicate titles and links within the retrieved list.
                    Set<String> suggestions = new HashSet<>();
                    Set<String> linkSuggestions = new HashSet<>();
                    Map<String, String> itemMap;

                    // copy the shared map under its lock
                    synchronized (suggestedItemMap) {
                        // Working on a copy lets this load add its entries and hand the map to
                        // Suggestions without holding the lock or changing the shared map while it
                        // is emitted.
                        itemMap = new HashMap<>(suggestedItemMap);
                    }

                    for (SuggestedItem item : list) {
                        suggestions.add(item.title());
                        linkSuggestions.add(item.url());
                        // The put comes after the copy, so a retrieved entry replaces an older URL
                        // stored under the same title, and among retrieved items with one title
                        // the last wins; for example, shared a→x with list a→y then a→z emits a→z.
                        itemMap.put(item.title(), item.url());
                    }

                    // The retrieved list supplies only titles and links, so the login, custom,
                    // text, email and hidden field slots get empty sets.
                    suggestionsObserver.onNext(new Suggestions(
                            suggestions,
                            new HashSet<>(), // logins
                            linkSuggestions,
                            new HashSet<>(), // customFieldNames
                            new HashSet<>(), // customFieldValues
                            itemMap,
                            new HashSet<>(), // textFieldNames
                            new HashSet<>(), // textFieldValues
                            new HashSet<>(), // emailFieldValues
                            new HashSet<>(), // hiddenFieldNames
                            new HashSet<>()  // hiddenFieldValues
                    ));

                    // Adds this load's titles to the shared map so the next load starts from them.
                    synchronized (suggestedItemMap) {
                        // This write follows onNext, so a database load that copies the map before
                        // this block does not see these titles.
                        for (SuggestedItem item : list) {
                            suggestedItemMap.put(item.title(), item.url());
                        }
                    }
                }, e -> loadSuggestionsFromDb()));
    }

    /**
     * load suggestions from local database
     */
    private void loadSuggestionsFromDb() {
        // The empty error handler means a failing DAO read or URL conversion emits nothing, and
        // the retrieve emission, if any, is unaffected.
        subscriptions.add(getDbSuggestions()
                .subscribeOn(Schedulers.io())
                .subscribe(set -> {
                    Set<String> logins = new HashSet<>();
                    Set<String> titles = new HashSet<>();
                    Set<String> links = new HashSet<>();
                    Set<String> customFieldNames = new HashSet<>();
                    Set<String> customFieldValues = new HashSet<>();
                    Set<String> textFieldNames = new HashSet<>();
                    Set<String> textFieldValues = new HashSet<>();
                    Set<String> emailFieldValues = new HashSet<>();
                    Set<String> hiddenFieldNames = new HashSet<>();
                    Set<String> hiddenFieldValues = new HashSet<>();
                    Map<String, String> itemMap;

                    // copy the shared map under its lock
                    synchronized (suggestedItemMap) {
                        itemMap = new HashMap<>(suggestedItemMap);
                    }

                    // Each record adds both its urlTitle entry and its v3 fields, so one record
                    // can contribute two titles, two logins and several links.
                    for (DbSuggestedItem dbSuggestedItem : set) {
                        titles.add(dbSuggestedItem.urlTitle().title());
                        links.add(dbSuggestedItem.urlTitle().url());
                        logins.add(dbSuggestedItem.login());
                        // Only the urlTitle pair goes into the map; v3 titles and URLs are offered
                        // as suggestions but are not linked to each other.
                        itemMap.put(dbSuggestedItem.urlTitle().title(),
                                dbSuggestedItem.urlTitle().url());

                        titles.add(dbSuggestedItem.v3Title());
                        logins.add(dbSuggestedItem.v3Login());
                        links.addAll(dbSuggestedItem.v3Urls());
                        textFieldNames.addAll(dbSuggestedItem.v3TextNames());
                        textFieldValues.addAll(dbSuggestedItem.v3TextValues());
                        emailFieldValues.addAll(dbSuggestedItem.v3Emails());
                        hiddenFieldNames.addAll(dbSuggestedItem.v3HiddenNames());
                        hiddenFieldValues.addAll(dbSuggestedItem.v3HiddenValues());

                        // Stays null when the custom field string is blank or is not a JSON array,
                        // and then the record adds no custom field names or values.
                        Map<String, List<String>> customFieldsMap = null;
                        try {
                            if (!dbSuggestedItem.customField().isBlank()) {
                                customFieldsMap = CustomFieldUtil.getCustomFieldsAsMap(
                                            new JSONArray(dbSuggestedItem.customField()));
                            }
                        } catch (JSONException e) {
                            // malformed custom fields are skipped
                        }
                        if (customFieldsMap != null) {
                            for (Map.Entry<String, List<String>> customField : customFieldsMap.entrySet()) {
                                customFieldNames.add(customField.getKey());
                                // Each key becomes a name and every value in its list is merged
                                // into one value set, so values no longer show which name they
                                // came from.
                                customFieldValues.addAll(customField.getValue());
                            }
                        }
                    }

                    // Unlike the retrieve emission, this one fills all categories.
                    suggestionsObserver.onNext(new Suggestions(
                            titles,
                            logins,
                            links,
                            customFieldNames,
                            customFieldValues,
                            itemMap,
                            textFieldNames,
                            textFieldValues,
                            emailFieldValues,
                            hiddenFieldNames,
                            hiddenFieldValues
                    ));

                    // Stores back only the urlTitle pairs, the same ones added to itemMap, and
                    // like the retrieve path writes them after onNext.
                    synchronized (suggestedItemMap) {
                        for (DbSuggestedItem dbSuggestedItem : set) {
                            suggestedItemMap.put(dbSuggestedItem.urlTitle().title(),
                                    dbSuggestedItem.urlTitle().url());
                        }
                    }
                }, e -> {}));
    }

    private Observable<Set<DbSuggestedItem>> getDbSuggestions() {
        // fromCallable defers the DAO read until subscription, so it runs on the io thread picked
        // in loadSuggestionsFromDb rather than on the thread that called load.
        return Observable.fromCallable(RecordDAO::getAutoSuggestInfo)
                .map(this::toHttpsUrls);
    }

    private Set<DbSuggestedItem> toHttpsUrls(Collection<DbSuggestedItem> originalItems) {
        return Observable.fromIterable(originalItems)
                .map(item -> {
                    if (item.urlTitle().url().toLowerCase().startsWith("http://")) {
                        return toHttpsUrl(item);
                    } else {
                        return item;
                    }
                })
                .reduce(new HashSet<DbSuggestedItem>(), (set, item) -> {
                    // The seed set is created once per call and filled in place; fromIterable
                    // emits synchronously, so blockingGet returns the finished set on the calling
                    // thread, and items equal by equals collapse into one.
                    set.add(item);
                    return set;
                })
                .blockingGet();
    }

    private DbSuggestedItem toHttpsUrl(DbSuggestedItem dbSuggestedItem) {
        // Rebuilds the item with the URL converted by StringUtil.convertToHttps, carrying over the
        // title, login, custom field and v3 fields.
        SuggestedItem suggestedItem = SuggestedItem.builder()
                .title(dbSuggestedItem.urlTitle().title())
                .url(StringUtil.convertToHttps(dbSuggestedItem.urlTitle().url()))
                .build();
        return DbSuggestedItem.builder()
                .customField(dbSuggestedItem.customField())
                .login(dbSuggestedItem.login())
                .urlTitle(suggestedItem)
                .v3Title(dbSuggestedItem.v3Title())
                .v3Login(dbSuggestedItem.v3Login())
                .v3Urls(dbSuggestedItem.v3Urls())
                .v3TextNames(dbSuggestedItem.v3TextNames())
                .v3TextValues(dbSuggestedItem.v3TextValues())
                .v3Emails(dbSuggestedItem.v3Emails())
                .v3HiddenNames(dbSuggestedItem.v3HiddenNames())
                .v3HiddenValues(dbSuggestedItem.v3HiddenValues())
                .build();
    }
}
