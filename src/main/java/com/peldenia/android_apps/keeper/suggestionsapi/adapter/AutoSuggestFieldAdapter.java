package com.peldenia.android_apps.keeper.suggestionsapi.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.peldenia.android_apps.keeper.utils.UserLocale;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * An {@link android.widget.ArrayAdapter ArrayAdapter}
 * for {@link android.widget.AutoCompleteTextView AutoCompleteTextView}
 * fields that provides the filtered suggestions currently available.
 */
public class AutoSuggestFieldAdapter
        extends ArrayAdapter<String>
        implements Filterable, Consumer<Set<String>> {

    /**
     * Filtering stops once this many items match. The snapshot is a TreeSet, so these are the
     * first 50 matches in case-insensitive order.
     */
    private final static int MAX_RESULTS = 50;

    public static final int DEFAULT_TYPE = 0;
    public static final int LINK_TYPE = 1;

    private final Object mLock = new Object();

    private final int fieldType;

    /**
     * Keeps track of all loaded suggestions to reference against.
     *
     * Note: this field can be null until suggestions are first accepted or filtered.
     */
    private Set<String> itemsAll;

    private String search;

    /**
     * AutoSuggestFieldAdapter constructor.
     * @param context Current context.
     * @param recordTypeDefFieldValueId The integer resource of the layout file to use.
     * @param fieldType The suggestion type (based on this constant class)
     *                  for populating the AutoCompleteTextView.
     */
    public AutoSuggestFieldAdapter(Context context, int recordTypeDefFieldValueId, int fieldType) {
        super(context, recordTypeDefFieldValueId);
        this.fieldType = fieldType;
    }

    /** {@inheritDoc} */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                Locale locale = UserLocale.INSTANCE.getLocale();
                // Stored so reFilter can rerun the last query after new suggestions arrive. A null
                // constraint is stored as "".
                search = constraint == null ? "" : constraint.toString();
                FilterResults results = new FilterResults();
                // A null constraint leaves the results empty with a count of 0, so publishResults
                // keeps the current list.
                if (constraint != null) {
                    Set<String> itemsAllSafe;

                    synchronized (mLock) {
                        if (itemsAll == null) {
                            // Case-insensitive ordering makes "Gmail" and "gmail" collapse into
                            // one entry.
                            itemsAll = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
                        }
                    }

                    synchronized (mLock) {
                        // The loop runs over a copy taken under the lock rather than over the
                        // shared set itself.
                        itemsAllSafe = new TreeSet<>(itemsAll);
                    }

                    int count = 0;
                    ArrayList<String> newItems = new ArrayList<>();

                    //compare actual string against constraints
                    for (String item : itemsAllSafe) {
                        if(LINK_TYPE == fieldType){
                            String itemHostname = getHostName(item).toLowerCase(locale);
                            String constraintHostname = getHostName(constraint.toString()).toLowerCase(locale);

                            // An empty constraint matches nothing. So does one whose host part
                            // strips to nothing, such as ".com".
                            if (1 <= constraintHostname.length() && itemHostname.startsWith(constraintHostname)) {
                                newItems.add(item);
                                ++count;
                            }
                        }
                        else{
                            String itemLowerCase = item.toLowerCase(locale);
                            String constraintLowerCase = constraint.toString().toLowerCase(locale);

                            if (1 <= constraintLowerCase.length() && itemLowerCase.startsWith(constraintLowerCase)) {
                                newItems.add(item);
                                ++count;
                            }
                        }

                        if (MAX_RESULTS <= count) {
                            break;
                        }
                    }
                    //put matched results into new Arraylist
                    results.values = newItems;
                    results.count = newItems.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                ArrayList<String> newItems = (ArrayList<String>) results.values;
                // Zero matches leave the previous list showing instead of clearing it.
                if (results != null && results.count > 0) {
                    clear();
                    for (String item : newItems) {
                        add(item);
                    }
                    notifyDataSetChanged();
                }
            }

        };
    }

    /** Returns only the hostnames with www and domain stripped out. */
    private String getHostName(String url) {
        int startIndex = 0;
        if (url.indexOf("://") >= 0)
            startIndex = url.indexOf("://") + 3;

        String hostname = url.substring(startIndex);
        if (hostname.indexOf('/') >= 0) {
            int endIndex = hostname.indexOf('/');
            hostname = hostname.substring(0, endIndex);
        }
        if (hostname.lastIndexOf('.') >= 0) {
            int endIndex = hostname.lastIndexOf('.');
            hostname = hostname.substring(0, endIndex);
        }
        if (hostname.indexOf("www.") == 0) {
            hostname = hostname.substring(4);
        }

        return hostname;
    }

    private void reFilter() {
        getFilter().filter(search);
    }

    @Override
    public void accept(Set<String> suggestions) {
        // accept can run before any filtering, so the set may be created here, with the same
        // case-insensitive order.
        synchronized (mLock) {
            if (itemsAll == null) {
                itemsAll = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
            }

            for (String suggestion : suggestions) {
                // Only non-null suggestions not yet in itemsAll reach it and the adapter list;
                // the case-insensitive comparator cannot order null.
                if (suggestion != null && itemsAll.add(suggestion)) {
                    add(suggestion);
                }
            }
        }

        notifyDataSetChanged();
        // Reruns the last search so the dropdown reflects the newly accepted suggestions.
        reFilter();
    }
}
