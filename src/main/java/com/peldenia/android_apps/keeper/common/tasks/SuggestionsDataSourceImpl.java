/*
 * Keeps a list of suggested sites, each a title and URL, as JSON text in Settings and refreshes it
 * from a locale-specific remote list.json. fromDisk reads the stored text, parses it into
 * SuggestedItem objects and rewrites http URLs to https. download compares the current locale and
 * the remote last-modified time with the values saved from the previous download. When either
 * differs, it fetches the list, stores it, and then records the new locale and time. Download
 * subscriptions are held in one CompositeDisposable, which clear() cancels, and getS3Url caches
 * the remote URL for the locale it was built for.
 */
package com.peldenia.android_apps.keeper.common.tasks;

import android.content.Context;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.api.HostProvider;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.common.database.Settings;
import com.peldenia.android_apps.keeper.common.http.HttpClientUtil;
import com.peldenia.android_apps.keeper.common.http.HttpException;
import com.peldenia.android_apps.keeper.common.util.JsonParser;
import com.peldenia.android_apps.keeper.common.util.KeyManager;
import com.peldenia.android_apps.keeper.common.util.encryption.EncrypterFactory;
import com.peldenia.android_apps.keeper.servicecallapi.TLD;
import com.peldenia.android_apps.keeper.utils.JSONUtil;
import com.peldenia.android_apps.keeper.utils.StringUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SuggestionsDataSourceImpl implements SuggestionsDataSource {
    private static final String TAG = "SuggestionsDataSourceImpl";

    /**
     * Consulted by fromDisk before any read; the four-argument constructor accepts any
     * implementation in place of the KeyManager-backed default.
     */
    public interface EncryptionKeyChecker {
        boolean encryptionKeysSet();
    }

    /**
     * Settings key for the stored JSON array text.
     */
    public static final String URL_LIST = "url_list";
    /**
     * Settings key for the remote last-modified time of the stored list; download compares against
     * it.
     */
    public static final String LAST_MODIFIED = "last_modified";
    /**
     * Settings key for the locale of the stored list.
     */
    public static final String LOCALE = "suggestion_locale";

    private final Settings settings;
    private final HttpClientUtil httpClient;
    private final Context context;
    private final JsonParser<SuggestedItem> jsonParser;
    /**
     * Holds each download subscription so that clear() can dispose the pending ones.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final EncryptionKeyChecker encryptionKeyChecker;

    /**
     * Cached remote URL, paired with localizedUrlLocale, the locale it was built for; getS3Url
     * rebuilds it when the two no longer match.
     */
    private String localizedUrl;
    private String localizedUrlLocale;

    public static SuggestionsDataSource newInstance(Context context) {
        // Every dependency receives the application context, so the instance keeps no reference to
        // the context passed in.
        return new SuggestionsDataSourceImpl(context.getApplicationContext(),
                new Settings(Database.getDB(context.getApplicationContext()), EncrypterFactory.INSTANCE),
                new HttpClientUtil(context.getApplicationContext()),
                new DefaultEncryptionKeyChecker(KeyManager.getInstance()));
    }

    public SuggestionsDataSourceImpl(
            Context context,
            Settings settings,
            HttpClientUtil httpClient,
            EncryptionKeyChecker encryptionKeyChecker) {
        this.settings = settings;
        this.httpClient = httpClient;
        this.context = context;
        this.encryptionKeyChecker = encryptionKeyChecker;
        jsonParser = new JsonParser<>();
    }

    public SuggestionsDataSourceImpl(
            Context context,
            Settings settings,
            HttpClientUtil httpClient) {
        // Falls back to a key checker backed by the KeyManager singleton.
        this(context, settings, httpClient, new DefaultEncryptionKeyChecker(KeyManager.getInstance()));
    }

    /**
     * Get url list from disk
     * @return Url list from disk
     */
    @Override
    public Observable<List<SuggestedItem>> fromDisk() {
        // Without keys this emits nothing and completes, and Settings is not read at all.
        if (!encryptionKeyChecker.encryptionKeysSet()) {
            return Observable.empty();
        }

        // An empty stored string is filtered out, so the result completes with no item, while text
        // that is not a JSON array fails the stream with the JSONException.
        return Observable
                .fromCallable(() -> settings.getString(URL_LIST))
                .filter(StringUtil.notEmpty)
                .flatMap((string) -> {
                    try {
                        return Observable.just(new JSONArray(string));
                    } catch (JSONException e) {
                        return Observable.error(e);
                    }
                })
                .flatMap(array -> jsonParser.fromJson(array, SuggestedItem.class))
                .map(this::toHttpsUrls)
                .switchIfEmpty(Observable.empty());
    }

    private List<SuggestedItem> toHttpsUrls(Collection<SuggestedItem> originalItems) {
        return Observable.fromIterable(originalItems).map(item -> {
            if (item.url().toLowerCase().startsWith("http://")) {
                return SuggestedItem.builder().title(item.title()).url(StringUtil.convertToHttps(item.url())).build();
            } else {
                return item;
            }
        }).toList().blockingGet();
    }

    /**
     * Pull url list information from disk
     * @return Observable with url list
     */
    @Override
    public Observable<List<SuggestedItem>> retrieve() {
        // Performs no network call; it only reads the stored copy.
        return fromDisk();
    }

    /**
     * Download the url list when the locale or the last modified time has changed
     */
    @Override
    public void download() {
        // Both sources emit a single value, so combineLatest fires once per call. The locale and
        // the timestamp are saved into Settings only after the new list has been stored.
        final String[] pendingLocale = new String[1];
        // One-element arrays let the combiner lambda hand values to the subscriber, because
        // captured locals must be effectively final.
        final long[] pendingLastModified = new long[1];
        compositeDisposable.add(Observable
                .combineLatest(checkLocale(), checkLastModified(), (locale, lastUpdate) -> {
                    boolean changed = false;
                    pendingLocale[0] = locale;
                    pendingLastModified[0] = lastUpdate.longValue();
                    // Example: stored locale "en" with current "fr" sets changed; when both the
                    // locale and the timestamp match, false is returned and the filter below stops
                    // the chain before any download.
                    if (!settings.getString(LOCALE).equals(locale)) {
                        changed = true;
                    }
                    if (settings.getLong(LAST_MODIFIED) != lastUpdate.longValue()) {
                        changed = true;
                    }
                    return changed;
                })
                .filter((localeOrLastModifiedChanged) -> localeOrLastModifiedChanged)
                .subscribeOn(Schedulers.io())
                .flatMap((lastModified) -> {
                    try {
                        // A null body becomes "", which the next filter drops, so nothing is saved
                        // and the markers stay unchanged for the next call.
                        String string = httpClient.get(getS3Url());
                        if (string == null) {
                            string = "";
                        }
                        return Observable.just(string);
                    } catch (HttpException e) {
                        return Observable.error(e);
                    }
                })
                .filter(StringUtil.notEmpty)
                .flatMap((string) -> {
                    try {
                        return Observable.just(new JSONArray(string));
                    } catch (JSONException e) {
                        return Observable.error(e);
                    }
                })
                .filter(JSONUtil.notEmpty)
                .subscribe(array -> {
                    // If saveToDisk throws, the error goes to the empty handler before the markers
                    // are written, so the next download still sees a change and tries again.
                    saveToDisk(array);
                    settings.save(LOCALE, pendingLocale[0]);
                    settings.save(LAST_MODIFIED, pendingLastModified[0]);
                }, e -> {}));
    }

    /**
     * Built once per locale and reused. The path has the form
     * <host>/topsites/<locale>/list.json. GOV_CLOUD is served from the NA host.
     */
    private String getS3Url() {
        // The locale comes from a string resource, so it follows the app's active resource
        // configuration.
        String locale = context.getString(R.string.emailsystem_locale);
        // Example: a URL cached for "en" is rebuilt when the resource now yields "fr"; a blank
        // cache is also rebuilt.
        if (StringUtil.isBlank(localizedUrl) || !locale.equals(localizedUrlLocale)) {
            TLD tld = TLD.GOV_CLOUD == HostProvider.get().getTld() ? TLD.NA : HostProvider.get().getTld();
            localizedUrl = HostProvider.get().veltaLix(tld)
                    + "/topsites/"
                    + locale
                    + "/list.json";
            localizedUrlLocale = locale;
        }
        return localizedUrl;
    }

    /**
     * Save url list to disk
     * @param suggestedList Url list
     */
    @Override
    public void saveToDisk(JSONArray suggestedList) {
        // Replaces the whole stored list with the array's text form.
        settings.save(URL_LIST, suggestedList.toString());
    }

    /**
     * Get last modified time of url list
     * @return Long with time last refreshed
     */
    @Override
    public Observable<Long> checkLastModified() {
        // Queries the same URL that download fetches, sharing the cache in getS3Url; the request
        // runs when the Observable is subscribed.
        return Observable.fromCallable(() -> httpClient.getHttpLastModified(getS3Url()));
    }

    private Observable<String> checkLocale() {
        // just reads the resource when checkLocale is called, not at subscription.
        return Observable.just(context.getString(R.string.emailsystem_locale));
    }

    @Override
    public void clear() {
        // clear disposes the current subscriptions but leaves the container usable, so later
        // download calls still get added.
        compositeDisposable.clear();
    }
    
}
