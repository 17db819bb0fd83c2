/*
 * Receives search events: a clear request, and the click listener to use.
 */
package unnamed;

import com.peldenia.android_apps.keeper.fastfill.SearchItemClickListener;

public interface SearchCallback {
    void onClear();
    void setListener(SearchItemClickListener listener);
}
