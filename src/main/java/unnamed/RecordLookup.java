/*
 * Finds stored records that belong to a domain, an app package or a set of linked URLs. Each
 * search loads the full record list and filters it in memory. Domain matches test each record's
 * extra JSON through AuthDomainStore, while name and URL matches go through RecordSearch.
 * findRecordsByDomain and findRecordsByLinkedUrl run at once and return lists. findAllRecords
 * instead builds a name search and an authentication-domain search as two Observables and merges
 * their results.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.peldenia.android_apps.keeper.record.Record;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.O)
class RecordLookup {

    private static final String tag = "aoq";

    List<Record> findRecordsByDomain(Context context, String str) {
        return new DomainRecordLookup(context).findRecordsByDomainName(str);
    }

    List<Record> findRecordsByLinkedUrl(Context context, String str) {
        return new LinkedRecordLookup(context).findRecordsByLinkedUrlSet(str);
    }

    /**
     * The merged list holds each record once, as judged by Record equality; it keeps no order and
     * cannot be modified. For blank or non-domain input both sources are empty, so the result is
     * empty.
     */
    Observable<List<Record>> findAllRecords(final Context context, final String str) {
        Observable<List<Record>> findNameRecordsWithThread = findRecordsInContext(context, str);
        Observable<List<Record>> findDetailRecordsWithThread = findRecordsByAuthDomain(str);
        return Observable.b(findNameRecordsWithThread, findDetailRecordsWithThread, (list, list2) -> {
            Set<Record> searchResults = new HashSet<>();
            searchResults.addAll(list);
            searchResults.addAll(list2);
            return Collections.unmodifiableList(new ArrayList<>(searchResults));
        });
    }

    private Observable<List<Record>> findRecordsInContext(final Context context, String str) {
        Callable<List<Record>> operation;
        // Blank or non-domain input yields an empty list instead of a name search.
        if (!shouldSearchByName(str)) {
            operation = Collections::emptyList;
        } else {
            // The name search uses the base domain when one can be found and falls back to the raw
            // string when findBaseDomain returns null.
            String searchName = UrlUtils.findBaseDomain(str);
            if (searchName == null) {
                searchName = str;
            }
            // Copied into an effectively final local so the lambda can capture it.
            String searchNameFinal = searchName;
            // The lambda is only created here; the lookup runs when the Callable is invoked.
            operation = () -> new NameRecordLookup(context).findRecordsByName(searchNameFinal);
        }
        return Observable.fromCallable(operation);
    }

    private boolean shouldSearchByName(String str) {
        return StringUtils.isNotBlank(str) && UrlUtils.isValidDomain(str);
    }

    private Observable<List<Record>> findRecordsByAuthDomain(String str) {
        // The conversion happens now, on the calling thread; only the record matching is placed in
        // the Callable.
        AuthenticationDomain authenticationDomain = toAuthenticationDomain(str);
        return Observable.fromCallable(() -> new DomainRecordMatcher().findMatchingRecords(authenticationDomain));
    }

    private AuthenticationDomain toAuthenticationDomain(String str) {
        AuthenticationDomain authenticationDomain;
        // Uses the same validity test as the name search, so both branches accept or reject the
        // same inputs.
        if (shouldSearchByName(str)) {
            String url = UrlUtils.ensureHttps(str);
            authenticationDomain = new AuthenticationDomain(url);
        } else {
            // NONE is a sentinel that DomainRecordMatcher compares by identity and answers with an
            // empty list.
            authenticationDomain = AuthDomainResolver.NONE;
        }
        return authenticationDomain;
    }

    static class RecordFetcher {

        static List<Record> findRecords(String searchName) {
            return findRecordsForAll(Collections.singleton(searchName));
        }

        /**
         * Loads all records once, then runs a RecordSearch for each name with that name, the whole
         * name set and the loaded records. The per-name results are concatenated, and no step
         * removes duplicates across names.
         */
        private static List<Record> findRecordsForAll(Set<String> searchNames) {
            Function<String, Stream<Record>> recordFlatMapper = createRecordFlatMapper(searchNames, RecordRepository2.listAllRecords());
            return searchNames.stream().flatMap(recordFlatMapper)
                    .collect(Collectors.toList());
        }

        private static Function<String, Stream<Record>> createRecordFlatMapper(final Set<String> searchNames, final List<Record> records) {
            return new Function<String, Stream<Record>>() {
                @Override // java.util.function.Function
                public Stream<Record> apply(String searchName) {
                    return toRecordStream((String) searchName);
                }

                public Stream<Record> toRecordStream(String searchName) {
                    return new RecordSearch(searchName, searchNames, records).search().stream();
                }
            };
        }
    }

    /**
     * Matches records against an app package, resolving the given name with
     * AuthenticationDomain.forPackage.
     */
    static class DomainRecordLookup {
        private static final String tag = "aoq$e";
        private final Context context;

        DomainRecordLookup(Context context) {
            this.context = context;
        }

        List<Record> findRecordsByDomainName(String domainName) {
            // Blank input, an empty record store or a name that forPackage cannot resolve each
            // give an empty list.
            if (StringUtils.isBlank(domainName)) {
                return Collections.emptyList();
            }
            List<Record> records = loadRecords();
            if (records.isEmpty()) {
                return Collections.emptyList();
            }
            AuthenticationDomain authenticationDomain = parseAuthDomain(domainName);
            if (authenticationDomain == null) {
                return Collections.emptyList();
            }
            // Null records and records without extra JSON are dropped first, so matchesDomain
            // never sees them and its argument checks do not throw here.
            return records.stream()
                    .filter(Objects::nonNull)
                    .filter(record -> record.getExtraJson() != null)
                    .filter(record -> matchesDomain(record, authenticationDomain))
                    .collect(Collectors.toList());
        }

        AuthenticationDomain parseAuthDomain(String packageName) {
            return AuthenticationDomain.forPackage(this.context, packageName);
        }

        /**
         * Builds a new AuthDomainStore from the record's extra JSON on every call, and throws
         * IllegalArgumentException for a null record or domain.
         */
        boolean matchesDomain(Record record, AuthenticationDomain authenticationDomain) {
            requireRecord(record);
            requireDomain(authenticationDomain);
            JSONObject notes = record.getExtraJson();
            return new AuthDomainStore(notes).hasAuthenticationDomain(authenticationDomain);
        }

        private void requireRecord(Record record) {
            if (record == null) {
                throw new IllegalArgumentException("record may not be null");
            }
        }

        private void requireDomain(AuthenticationDomain authenticationDomain) {
            if (authenticationDomain == null) {
                throw new IllegalArgumentException("authenticationDomain may not be null");
            }
        }

        /**
         * Reloads the full record list on every lookup; nothing is cached between calls.
         */
        List<Record> loadRecords() {
            return RecordLookup.loadAllRecords();
        }
    }

    /**
     * Filters the same way as DomainRecordLookup, but takes an already built AuthenticationDomain
     * and treats the NONE sentinel as no match.
     */
    static class DomainRecordMatcher {
        private static final String tag = "aoq$a";

        List<Record> findMatchingRecords(AuthenticationDomain authenticationDomain) {
            // This is an identity comparison: only the exact NONE instance short-circuits.
            if (authenticationDomain == AuthDomainResolver.NONE) {
                return Collections.emptyList();
            }
            List<Record> records = loadRecords();
            if (records.isEmpty()) {
                return Collections.emptyList();
            }
            return records.stream()
                    .filter(Objects::nonNull)
                    .filter(record -> record.getExtraJson() != null)
                    .filter(record -> matchesDomain(record, authenticationDomain))
                    .collect(Collectors.toList());
        }

        boolean matchesDomain(Record record, AuthenticationDomain authenticationDomain) {
            requireRecord(record);
            requireDomain(authenticationDomain);
            JSONObject notes = record.getExtraJson();
            return new AuthDomainStore(notes).hasAuthenticationDomain(authenticationDomain);
        }

        private void requireRecord(Record record) {
            if (record == null) {
                throw new IllegalArgumentException("record may not be null");
            }
        }

        private void requireDomain(AuthenticationDomain authenticationDomain) {
            if (authenticationDomain == null) {
                throw new IllegalArgumentException("authenticationDomain may not be null");
            }
        }

        List<Record> loadRecords() {
            return RecordLookup.loadAllRecords();
        }
    }

    /**
     * Finds records through the URLs that LinkedUrlFinder reports for a domain, searching each URL
     * as a name via RecordFetcher.
     */
    static class LinkedRecordLookup {
        private static final String tag = "aoq$c";
        private final Context context;

        LinkedRecordLookup(Context context) {
            // Stores the application context instead of the one passed in; if that is null, later
            // lookups return empty lists.
            this.context = context.getApplicationContext();
        }

        List<Record> findRecordsByLinkedUrlSet(String domain) {
            // Blank URLs are dropped and duplicates collapse in the Set, so each linked URL is
            // searched only once.
            Set<String> linkedUrls = new LinkedUrlFinder(this.context, domain).getLinkedUrls().stream()
                    .filter(StringUtils::isNotBlank)
                    .collect(Collectors.toSet());
            if (linkedUrls.isEmpty()) {
                return Collections.emptyList();
            }
            // All remaining URLs are searched in one pass, so the records are loaded only once.
            return findRecordsForUrls(linkedUrls, this.context);
        }

        private List<Record> findRecordsForUrls(Set<String> urls, Context context) {
            if (context == null) {
                return Collections.emptyList();
            }
            if (urls.isEmpty()) {
                return Collections.emptyList();
            }
            return RecordFetcher.findRecordsForAll(urls);
        }
    }

    static class NameRecordLookup {
        private static final String tag = "aoq$b";
        private final Context context;

        NameRecordLookup(Context context) {
            this.context = context.getApplicationContext();
        }

        List<Record> findRecordsByName(String str) {
            return findRecordsByNameInContext(str, this.context);
        }

        private List<Record> findRecordsByNameInContext(String name, Context context) {
            if (context == null) {
                return Collections.emptyList();
            }
            // A blank name returns an empty list without loading any records.
            if (StringUtils.isBlank(name)) {
                return Collections.emptyList();
            }
            return RecordFetcher.findRecords(name);
        }
    }

    /**
     * Shared loader for both domain lookups; each call queries the repository afresh, passing a
     * new AtomicBoolean set to false.
     */
    private static List<Record> loadAllRecords() {
        return RecordRepository2.searchRecords(
                null,
                RecordDetailLevel.WITH_DETAILS,
                null,
                false,
                Record.Filter.NONE,
                RecordListType.ALL,
                new AtomicBoolean(false),
                RecordRepository2.DataRequirement.Required
        );
    }
}
