/*
 * Connects a toolbar search menu item to a SearchViewListener. Typed and submitted queries become
 * onSearchChanged calls, and the listener's answers decide whether the search may expand or
 * collapse. The current query is kept in searchString. A query saved with saveSearchForResume is
 * restored and re-expanded by the next setSearchMenuItem, so a search survives a menu rebuild.
 * SearchAnimations slides the search view in and, once a toolbar and title are given, slides the
 * title out and back.
 */
package com.peldenia.android_apps.keeper;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import com.peldenia.android_apps.keeper.utils.StringUtil;

public class SearchViewManager implements SearchView.OnQueryTextListener,
        MenuItemCompat.OnActionExpandListener {

    public static final String TAG = SearchViewManager.class.getSimpleName();

    private Context context;

    private MenuItem searchItem;
    private SearchView searchView;
    /**
     * Null until the first query; search and setSearch turn a null query into "".
     */
    private String searchString;
    /**
     * A query saved for reopening; resetSearchView uses it once and then clears it.
     */
    private String resumeSearch;

    private SearchViewListener searchViewListener;
    private SearchAnimations searchAnimations;

    public SearchViewManager(Context context, SearchViewListener searchViewListener) {
        this.context = context;
        this.searchViewListener = searchViewListener;

        searchAnimations = new SearchAnimations(context);
    }

    /**
     * Must run before searching can work, because searchView is only set here.
     */
    public void setSearchMenuItem(MenuItem searchMenuItem) {
        searchItem = searchMenuItem;

        // The item's action view must be a SearchView.
        searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(context.getString(R.string.Search));
        searchView.setOnQueryTextListener(this);

        // Runs before the expand listener is attached, so re-expanding a pending search here
        // neither animates nor calls onSearchOpened; setQuery still reports the query, because the
        // text listener is already set.
        resetSearchView();

        MenuItemCompat.setOnActionExpandListener(searchItem, this);
    }

    public void enableTitleAnimations(Toolbar navigationToolbar, View titleView) {
        searchAnimations.setTitleView(titleView);
        searchAnimations.setToolbar(navigationToolbar);
    }

    /**
     * OnQueryTextListener Methods
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submits and text changes are handled the same way, and both are reported as handled.
        search(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        search(newText);
        return true;
    }

    private void search(String query) {
        searchString = StringUtil.nullToEmpty(query);
        searchViewListener.onSearchChanged(searchString);
    }

    /**
     * OnActionExpandListener Methods
     */
    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // An already open search is not animated or reported again; otherwise the listener's
        // answer decides whether the expansion goes ahead.
        if (isSearchOpen()) {
            return false;
        }

        searchAnimations.animateOpen(searchView);
        return searchViewListener.onSearchOpened();
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // The listener can refuse the collapse; in that case the query and the title stay as they
        // are.
        boolean closeSearch = searchViewListener.onSearchClosed();

        if (closeSearch) {
            // The query is cleared, and "" is reported to the listener before the title slides
            // back.
            search("");
            searchAnimations.animateClosed();
            return true;
        }
        return false;
    }

    /**
     * Search Methods
     */

    public void setSearch(String query) {
        // Stored even while search is closed. With a menu item, a non-blank query reopens search
        // through resetSearchView; without one it waits for setSearchMenuItem.
        searchString = StringUtil.nullToEmpty(query);

        if (isSearchOpen()) {
            searchView.setQuery(searchString, true);
        } else if (searchItem != null) {
            resetSearchView();
        }
    }

    private void resetSearchView() {
        // Acts only when there is a non-blank query or a saved one. A non-blank current query
        // wins: current "" and saved "foo" restore "foo"; current "bar" and saved "foo" restore
        // "bar".
        if (isSearching() || !StringUtil.isBlank(resumeSearch)) {
            resumeSearch = !StringUtil.isBlank(searchString) ? searchString : resumeSearch;
            searchItem.expandActionView();
            searchString = resumeSearch;
            searchView.setQuery(searchString, true);
            searchView.requestFocus();
            // Cleared so the saved query is applied only once.
            resumeSearch = null;
        }
    }

    public void closeSearch(boolean removeSearchListeners) {
        if (searchView == null || searchItem == null) {
            return;
        }

        // Detaching both listeners first means the collapse below neither asks onSearchClosed nor
        // reports a cleared query.
        if (removeSearchListeners) {
            searchView.setOnQueryTextListener(null);

            MenuItemCompat.setOnActionExpandListener(searchItem, null);
        }

        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);

        // With the listeners still attached, this goes through onMenuItemActionCollapse and so can
        // be refused.
        searchItem.collapseActionView();
    }

    public void saveSearchForResume() {
        // Restored by the next setSearchMenuItem, or by setSearch while the search is closed.
        resumeSearch = searchString;
    }

    /**
     * Util Methods
     */

    public boolean isSearchOpen() {
        return searchItem != null && searchItem.isActionViewExpanded();
    }

    public boolean isSearching() {
        return !StringUtil.isBlank(searchString);
    }

    public String getSearch() {
        // While the live query is blank, a pending saved query is returned; "" with a saved "foo"
        // gives "foo".
        if (StringUtil.isBlank(searchString) && !StringUtil.isBlank(resumeSearch)) {
            return resumeSearch;
        }
        return StringUtil.nullToEmpty(searchString);
    }

    public SearchAnimations getSearchAnimations() {
        return searchAnimations;
    }

    void openSearch() {
        if (searchItem != null) {
            // Goes through onMenuItemActionExpand, so the animation runs and the listener is
            // asked.
            searchItem.expandActionView();
        }
    }

    /**
     * Listener Methods
     */
    public interface SearchViewListener {
        boolean onSearchOpened();

        boolean onSearchClosed();

        void onSearchChanged(String query);
    }

    /**
     * Animations
     */
    public class SearchAnimations {
        private Toolbar toolbar;
        private Drawable navIcon;
        private View titleView;

        private Animation navTitleSlideOutToLeft;
        private Animation searchViewSlideInToLeft;
        private Animation navTitleSlideInToRight;

        /**
         * All three animations are loaded up front; the title ones are used only after both
         * setToolbar and setTitleView have been called.
         */
        public SearchAnimations(Context context) {
            navTitleSlideOutToLeft = AnimationUtils.loadAnimation(context,
                    R.anim.navtitle_slideout_left);
            searchViewSlideInToLeft = AnimationUtils.loadAnimation(context,
                    R.anim.searchview_slidein_left);
            navTitleSlideInToRight = AnimationUtils.loadAnimation(context,
                    R.anim.navtitle_slidein_right);
        }

        /**
         * Animations
         */
        public void animateOpen(SearchView searchView) {
            searchView.startAnimation(searchViewSlideInToLeft);

            if (titleAnimationsEnabled()) {
                // The navigation icon is removed while the title slides out; animateTitle puts
                // back the icon captured in setToolbar.
                toolbar.setNavigationIcon(null);
                animateTitle(navTitleSlideOutToLeft);
            }
        }

        public void animateClosed() {
            if (titleAnimationsEnabled()) {
                animateTitle(navTitleSlideInToRight);
            }
        }

        private void animateTitle(Animation animation) {
            // The layout transition is active only while the title moves; after 600 ms it is
            // removed and the saved icon is restored, on closing as well as on opening.
            toolbar.setLayoutTransition(new LayoutTransition());
            titleView.startAnimation(animation);

            // A Handler with no arguments uses the calling thread's looper, so this must run on a
            // thread that has one, such as the UI thread.
            new Handler().postDelayed(() -> {
                toolbar.setLayoutTransition(null);
                toolbar.setNavigationIcon(navIcon);
            }, 600);
        }

        /**
         * Util
         */
        private boolean titleAnimationsEnabled() {
            return toolbar != null && titleView != null;
        }

        public void setToolbar(Toolbar navigationToolbar) {
            toolbar = navigationToolbar;
            // The icon is captured now, so the toolbar's icon must already be set before this
            // call, or later restores bring back null.
            navIcon = navigationToolbar.getNavigationIcon();
        }

        public void setTitleView(View title) {
            titleView = title;
        }

    }

}
