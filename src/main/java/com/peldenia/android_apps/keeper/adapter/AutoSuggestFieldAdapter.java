/*
 * Keeps a growing set of suggestion strings and shows the ones matching the user's input. Sets
 * arrive through accept, as a Consumer, which merges new non-null strings into a case-insensitive
 * master set and into the adapter, then reruns the filter with the last search text. The filter
 * copies the master set under mLock and matches each item by prefix, or for LINK_TYPE by host-part
 * containment, stopping at 50 matches. publishResults then replaces the adapter contents, but only
 * when at least one item matched. mLock guards itemsAll.
 */
package com.peldenia.android_apps.keeper.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.peldenia.android_apps.keeper.utils.UserLocale;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;

public class AutoSuggestFieldAdapter extends ArrayAdapter<String> implements Filterable, Consumer<Set<String>> {

    public final static int DEFAULT_TYPE = 0;
    public final static int LINK_TYPE = 1;
    /**
     * Cap on matches per filtering pass; the loop breaks once count reaches it.
     */
    private static final int MAX_RESULTS = 50;
    private final Object mLock = new Object();
    /**
     * Only LINK_TYPE selects host matching; every other value uses prefix matching.
     */
    private final int fieldType;

    /**
     * Case-insensitive ordering makes "Foo" and "foo" one entry. The set is created lazily by
     * whichever of accept or performFiltering runs first.
     */
    private Set<String> itemsAll;
    /**
     * Last constraint, kept so reFilter can check newly added items against the current input.
     */
    private String search;

    public AutoSuggestFieldAdapter(Context context, int resource, int fieldType) {
        super(context, resource);
        this.fieldType = fieldType;
    }

    @Override
    public Filter getFilter() {
        Filter nameFilter = new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint is stored as "". Refiltering with "" matches nothing, because
                // comp must be at least one character long.
                search = (constraint == null) ? "" : constraint.toString();

                FilterResults filterResults = new FilterResults();
                if (constraint != null) {

                    synchronized (mLock) {
                        if (itemsAll == null) {
                            itemsAll = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
                        }
                    }

                    Set<String> _items;
                    synchronized (mLock) {
                        // Because itemsAll is typed as Set, this copy uses natural String order,
                        // not the case-insensitive one, and that order decides which 50 matches
                        // are kept.
                        _items = new TreeSet<>(itemsAll);
                    }

                    String filter, comp;
                    Collection<String> returnItems = new ArrayList<>();
                    int count = 0;

                    for (String items : _items) {

                        if (LINK_TYPE == fieldType) {
                            filter = getHostName(items).toLowerCase(UserLocale.INSTANCE.getLocale());
                            comp = getHostName(constraint.toString()).toLowerCase(UserLocale.INSTANCE.getLocale());
                            if (comp.length() >= 1 && filter.contains(comp)) {
                                returnItems.add(items);
                                count++;
                            }
                        } else {
                            filter = items.toLowerCase(UserLocale.INSTANCE.getLocale());
                            comp = (constraint.toString()).toLowerCase(UserLocale.INSTANCE.getLocale());
                            // Example: item "Alice" with input "al" gives
                            // "alice".startsWith("al"), a match.
                            if (comp.length() >= 1 && filter.startsWith(comp)) {
                                returnItems.add(items);
                                count++;
                            }
                        }

                        if (MAX_RESULTS <= count) break;
                    }

                    filterResults.values = returnItems;
                    filterResults.count = returnItems.size();
                }
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {

                ArrayList<String> returnItems = (ArrayList<String>) results.values;

                // With no matches the previous suggestions stay on screen rather than being
                // cleared.
                if ((results != null) && (results.count > 0)) {
                    // clear empties only the adapter's list; itemsAll keeps every item for later
                    // filtering.
                    clear();

                    for (String entry : returnItems) {
                        add(entry);
                    }
                    notifyDataSetChanged();
                }
            }
        };
        return nameFilter;
    }

    private String getHostName(String url) {
        int sindex = (url.indexOf("://") < 0) ? 0 : url.indexOf("://") + 3;
        String result = url.substring(sindex);
        if (result.indexOf('/') >= 0) {
            result = result.substring(0, result.indexOf('/'));
        }
        if (result.lastIndexOf('.') >= 0) {
            result = result.substring(0, result.lastIndexOf('.'));
        }
        if (result.indexOf("www.") == 0) {
            result = result.substring(4);
        }
        return result;
    }

    @Override
    public void accept(Set<String> items) {
        synchronized (mLock) {
            if (itemsAll == null) {
                itemsAll = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
            }

            // Only non-null items not yet in the master set are added to it and to the adapter.
            for (String item : items) {
                // TreeSet.add returns false for a case-insensitive duplicate, so the adapter never
                // receives it a second time.
                if (item != null && itemsAll.add(item)) {
                    add(item);
                }
            }
        }
        notifyDataSetChanged();
        // Reruns the filter with the saved search so the visible list reflects the new items.
        reFilter();
    }

    private void reFilter() {
        getFilter().filter(search);
    }
}
