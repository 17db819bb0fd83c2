/*
 * Gathers autocomplete values for the record editor and publishes them as Suggestions objects on
 * suggestionsSubject. loadSuggestions asks dataSource for suggested items and hands them to
 * publishSuggestions. Both that success path and the failure path start loadRecordSuggestions,
 * which reads stored records through observeRecords and filterItems and publishes them through
 * publishDbSuggestions. The two publish methods share cachedSuggestions: each copies it under its
 * lock, adds its own title-to-URL pairs to the copy, publishes the copy, then writes its own pairs
 * back under the lock. Subscriptions are collected in disposables, and userEmail is shared between
 * the load methods.
 */
package com.peldenia.android_apps.keeper.recordimpl.edit.domain;

import androidx.annotation.NonNull;

import com.peldenia.android_apps.keeper.common.record.RecordDAO;
import com.peldenia.android_apps.keeper.common.tasks.DbSuggestedItem;
import com.peldenia.android_apps.keeper.common.tasks.SuggestedItem;
import com.peldenia.android_apps.keeper.common.tasks.SuggestionsDataSource;
import com.peldenia.android_apps.keeper.settings.SettingsInterface;
import com.peldenia.android_apps.keeper.suggestionsapi.Suggestions;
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
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * This class loads auto-suggestion data sources from the database.
 */
public class AutoSuggestLoader {

    /**
     * Source of the suggested items that loadSuggestions requests; the constructor requires it to
     * be non-null.
     */
    public final SuggestionsDataSource dataSource;
    /**
     * Container that each load method passes its subscription to.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Each publish call pushes one complete Suggestions value here with onNext. The title and URL
     * sets are not merged across calls; only the cache copy carries titles from earlier publishes.
     */
    public final Subject<Suggestions> suggestionsSubject;
    /**
     * Title-to-URL map. Every access holds this map's own monitor. Publishers build a full copy
     * first and add their own titles to the map at the end.
     */
    public final Map<String, String> cachedSuggestions = new HashMap<>();
    /**
     * Read for "email_address" only when userEmail is still empty at the start of loadSuggestions.
     */
    @NonNull
    public final SettingsInterface settings;
    /**
     * Empty until loadSuggestions fills it from settings. While it is empty, publishDbSuggestions
     * adds no email to the username and type-name sets.
     */
    public String userEmail = "";


    /**
     * All three dependencies go through requireNonNull, so a null fails here with
     * NullPointerException rather than at the first load.
     */
    public AutoSuggestLoader(SuggestionsDataSource dataSource, Subject<Suggestions> suggestionsSubject, @NonNull SettingsInterface settings) {
        this.dataSource = Objects.requireNonNull(dataSource);
        this.suggestionsSubject = Objects.requireNonNull(suggestionsSubject);
        this.settings = Objects.requireNonNull(settings);
    }

    /**
     * Every suggestion set is a TreeSet ordered by CASE_INSENSITIVE_ORDER, so "Bank" and "bank"
     * count as one entry (the first one added is kept) and iteration is alphabetical ignoring
     * case. Values added must be non-null, because the comparator cannot compare null.
     */
    public final Set<String> newCaseInsensitiveSet() {
        return new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
    }

    /**
     * The records that publishDbSuggestions receives come from this chain of
     * RecordDAO.loadSuggestedItems and filterItems.
     */
    @NonNull
    public final Observable<Set<DbSuggestedItem>> observeRecords() {
        return Observable
                .M(RecordDAO::loadSuggestedItems)
                .S(this::filterItems);
    }


    /**
     * Handles the data-source items. It first starts a separate record load for the current
     * userEmail, then publishes titles, URLs and the cache copy, with every other set empty.
     */
    public final void publishSuggestions(List<SuggestedItem> response) {
        // Starts a second subscription whose publishDbSuggestions call pushes its own Suggestions
        // value to the same subject.
        loadRecordSuggestions(userEmail);
        Set<String> titles = newCaseInsensitiveSet();
        Set<String> urls = newCaseInsensitiveSet();


        // Build cached in-memory new cachedSuggestions on a background thread and rebuild the copy
        Map<String, String> newCache;
        synchronized (cachedSuggestions) {
            // Copying under the lock and filling the copy outside it keeps the lock short. Entries
            // another publisher writes after this copy is taken are missing from this publish's
            // map.
            newCache = new HashMap<>(cachedSuggestions);
        }

        // The sets keep the first spelling of titles that differ only in case, but the HashMap is
        // case-sensitive, so "Mail" and "mail" become two cache keys. An exact duplicate title
        // keeps the later URL.
        for (SuggestedItem item : response) {
            titles.add(item.title());
            urls.add(item.url());
            newCache.put(item.title(), item.url());
        }

        // Arguments are positional. Only titles, URLs and the cache are filled, in the same slots
        // publishDbSuggestions uses, and fresh empty sets fill the other slots.
        suggestionsSubject.onNext(new Suggestions(
                titles,
                newCaseInsensitiveSet(),
                urls,
                newCaseInsensitiveSet(),
                newCaseInsensitiveSet(),
                newCache,
                newCaseInsensitiveSet(),
                newCaseInsensitiveSet(),
                newCaseInsensitiveSet()
        ));

        // Only this load's titles are added after publishing, so overlapping publishers keep
        // each other's entries.
        synchronized (cachedSuggestions) {
            for (SuggestedItem item : response) {
                cachedSuggestions.put(item.title(), item.url());
            }
        }
    }


    /**
     * Collects every field of each record into its own case-insensitive set and publishes those
     * sets with the cache copy. A non-empty userEmail argument is added to both usernames and
     * typeNames before any record is read.
     */
    public final void publishDbSuggestions(String userEmail, Set<DbSuggestedItem> records) {
        Set<String> usernames = newCaseInsensitiveSet();
        Set<String> titles = newCaseInsensitiveSet();
        Set<String> urls = newCaseInsensitiveSet();
        Set<String> customFieldLabels = newCaseInsensitiveSet();
        Set<String> customFieldValues = newCaseInsensitiveSet();
        Set<String> typeNames = newCaseInsensitiveSet();
        Set<String> categories = newCaseInsensitiveSet();
        Set<String> checkboxLabels = newCaseInsensitiveSet();

        if (!userEmail.isEmpty()) {
            usernames.add(userEmail);
            typeNames.add(userEmail);
        }

        // Build cached in-memory new cachedSuggestions on a background thread and rebuild the copy
        Map<String, String> newCache;
        synchronized (cachedSuggestions) {
            newCache = new HashMap<>(cachedSuggestions);
        }

        // For each record, the primary and secondary title, username and URLs, the type names, the
        // categories and the checkbox labels each go into their set. Only the primary title and
        // URL go into the cache.
        for (DbSuggestedItem item : records) {

            titles.add(item.suggestedItem().title());
            urls.add(item.suggestedItem().url());
            usernames.add(item.username());
            newCache.put(item.suggestedItem().title(), item.suggestedItem().url());

            titles.add(item.secondaryTitle());
            usernames.add(item.secondaryUsername());

            urls.addAll(item.secondaryUrls());
            typeNames.addAll(item.typeNames());
            categories.addAll(item.categories());
            checkboxLabels.addAll(item.checkboxLabels());

            // Custom fields come from two places: the parsed JSON and the item's own label and
            // value lists. A blank JSON string skips parsing. A JSONException drops only the JSON
            // part, because the lists are added after the catch.
            try {
                Map<String, ? extends Collection<String>> customFields = null;
                if (!item.customFieldsJson().isBlank()) {
                    customFields = CustomFieldUtil.parseCustomFields(new JSONArray(item.customFieldsJson()));
                }
                if (customFields != null) {
                    // Each key is added as a label and its whole collection as values, all merged
                    // into the shared sets.
                    for (Map.Entry<String, ? extends Collection<String>> e : customFields.entrySet()) {
                        customFieldLabels.add(e.getKey());
                        customFieldValues.addAll(e.getValue());
                    }
                }
            } catch (JSONException ignored) {}
            customFieldLabels.addAll(item.customFieldLabels());
            customFieldValues.addAll(item.customFieldValues());
        }
        suggestionsSubject.onNext(new Suggestions(
                titles,
                usernames,
                urls,
                customFieldLabels,
                customFieldValues,
                newCache,
                typeNames,
                categories,
                checkboxLabels
        ));

        synchronized (cachedSuggestions) {
            for (DbSuggestedItem item : records) {
                cachedSuggestions.put(item.suggestedItem().title(), item.suggestedItem().url());
            }
        }
    }

    @NonNull
    public final DbSuggestedItem sanitizeItem(@NonNull DbSuggestedItem item) {
        if (!item.suggestedItem().url().toLowerCase().startsWith("http://")) {
            return item;

        } else {
            return withEncodedUrl(item);
        }
    }

    /**
     * Reads the email setting only while userEmail is empty, so later calls reuse the first value
     * read.
     */
    public void loadSuggestions() {
        if (userEmail.isEmpty()) {
            userEmail = settings.getString("email_address");
        }
        // If the data source fails, only the record-based load runs.
        disposables.e(
                dataSource
                        .getSuggestedItems()
                        .g0(Schedulers.b())
                        .d0(this::publishSuggestions, throwable -> loadRecordSuggestions(userEmail))
        );
    }

    /**
     * Takes the email as a parameter and passes that value, not the field, to
     * publishDbSuggestions. The second lambda does nothing with what it receives.
     */
    public final void loadRecordSuggestions(String userEmail) {
        disposables.e(
                observeRecords()
                        .g0(Schedulers.b())
                        .d0(
                                records -> publishDbSuggestions(userEmail, records),
                                normalizeRecord -> { }
                        )
        );
    }

    /**
     * Rebuilds the item with the encoded URL, carrying over every other field.
     */
    public final @NonNull DbSuggestedItem withEncodedUrl(@NonNull DbSuggestedItem item) {
        SuggestedItem safeTitleItem = SuggestedItem
                .builder()
                .title(item.suggestedItem().title())
                .url(StringUtil.encodeUrl(item.suggestedItem().url()))
                .build();

        return DbSuggestedItem
                .builder()
                .customFieldsJson(item.customFieldsJson())
                .username(item.username())
                .suggestedItem(safeTitleItem)
                .secondaryTitle(item.secondaryTitle())
                .secondaryUsername(item.secondaryUsername())
                .secondaryUrls(item.secondaryUrls())
                .customFieldLabels(item.customFieldLabels())
                .customFieldValues(item.customFieldValues())
                .typeNames(item.typeNames())
                .categories(item.categories())
                .checkboxLabels(item.checkboxLabels())
                .build();
    }

    /**
     * Returns the HashSet built by the accumulator lambda, so records equal under
     * DbSuggestedItem.equals collapse to one and input order is not kept. sanitizeItem is the
     * per-item step in the chain.
     */
    public final Set<DbSuggestedItem> filterItems(Collection<DbSuggestedItem> records) {
        return Observable.N(records)
                .S(this::sanitizeItem)
                .W(new HashSet<>(), (list, item) -> {
                    list.add(item);
                    return list;
                    })
                .c();
    }
}
