/*
 * Connects a toolbar SearchView to a SearchCallbacks listener. Typed or submitted text is stored
 * and forwarded, and the a and b item callbacks run the toolbar animations and ask the listener
 * whether to go ahead. query holds the live text; savedQuery holds a copy kept by saveQuery so
 * expandSearch can restore it when an item is attached. setQuery can expand only after
 * attachMenuItem. Title animations run only after attachToolbar.
 */
package unnamed;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

public class SearchController implements SearchView.OnQueryTextListener, hx.d {

    public static final String TAG = "aab";

    private Context context;
    private SearchCallbacks listener;
    private MenuItem menuItem;
    private SearchView searchView;
    private SearchAnimator animator;

    private String query;
    /**
     * Text stashed by saveQuery; expandSearch consumes it and sets it back to null.
     */
    private String savedQuery;

    public SearchController(Context context, SearchCallbacks listener) {
        this.context = context;
        this.listener = listener;
        this.animator = new SearchAnimator(context);
    }

    /**
     * Registers the text listener and, through hx.a, the item listener. expandSearch then reopens
     * a pending query right away, and its setQuery call reaches the already-set text listener.
     */
    public void attachMenuItem(MenuItem item) {
        this.menuItem = item;
        searchView = (SearchView) menuItem.getActionView();
        searchView.setQueryHint(context.getString(R.string.Search));
        searchView.setOnQueryTextListener(this);
        expandSearch();
        hx.a(menuItem, this);
    }

    public void attachToolbar(Toolbar toolbar, View titleView) {
        animator.setTitleView(titleView);
        animator.setToolbar(toolbar);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        notifySearchChanged(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        notifySearchChanged(newText);
        return true;
    }

    /**
     * Stores the text through nullToEmpty and forwards that stored value.
     */
    private void notifySearchChanged(String query) {
        this.query = StringUtils.nullToEmpty(query);
        listener.onSearchChanged(this.query);
    }

    // Called when the search menu item expands
    @Override
    public boolean a(MenuItem item) {
        // Returns false without animating when already expanded; otherwise animates and lets
        // canExpand decide.
        if (isSearchExpanded()) {
            return false;
        }

        animator.animateOpen(searchView);

        return listener.canExpand();
    }

    // Called when the search menu item collapses
    @Override
    public boolean b(MenuItem item) {
        // When onKeyboardShown returns false, the collapse is refused and nothing is cleared.
        // Otherwise the listener gets an empty query before the close animation.
        if (!listener.onKeyboardShown()) {
            return false;
        }

        notifySearchChanged("");
        animator.animateClose();

        return true;
    }

    /**
     * If the item is attached but collapsed, expands it to show the text. Before attachMenuItem
     * the text is only stored, and attachMenuItem shows it later.
     */
    public void setQuery(String query) {
        this.query = StringUtils.nullToEmpty(query);

        if (isSearchExpanded()) {
            searchView.setQuery(this.query, true);
        } else if (menuItem != null) {
            expandSearch();
        }
    }

    /**
     * Skips when both query and savedQuery are blank. A non-blank query wins over savedQuery; with
     * query "" and savedQuery "bank", "bank" is restored. savedQuery is nulled at the end, so it
     * restores once.
     */
    private void expandSearch() {
        if (!hasQuery() && StringUtils.isBlank(savedQuery)) {
            return;
        }

        savedQuery = !StringUtils.isBlank(query) ? query : savedQuery;
        menuItem.expandActionView();
        query = savedQuery;
        searchView.setQuery(query, true);
        searchView.requestFocus();
        savedQuery = null;
    }

    /**
     * With destroy set, both listeners are detached first. The keyboard is hidden before the item
     * collapses.
     */
    public void collapseSearch(boolean destroy) {
        if (searchView == null || menuItem == null) {
            return;
        }

        if (destroy) {
            searchView.setOnQueryTextListener(null);
            hx.a(menuItem, (hx.d) null);
        }

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        menuItem.collapseActionView();
    }

    public void saveQuery() {
        savedQuery = query;
    }

    public boolean isSearchExpanded() {
        return menuItem != null && menuItem.isActionViewExpanded();
    }

    public boolean hasQuery() {
        return !StringUtils.isBlank(query);
    }

    /**
     * Prefers the live query, then savedQuery, and otherwise the nullToEmpty of query.
     */
    public String getQuery() {
        if (!StringUtils.isBlank(query)) {
            return StringUtils.nullToEmpty(query);
        } else if (!StringUtils.isBlank(savedQuery)) {
            return savedQuery;
        } else {
            return StringUtils.nullToEmpty(query);
        }
    }

    public SearchAnimator getAnimator() {
        return animator;
    }

    public interface SearchCallbacks {
        void onSearchChanged(String query);
        boolean canExpand();
        boolean onKeyboardShown();
    }

    public class SearchAnimator {
        private Animation openAnimation;
        private Animation searchAnimation;
        private Animation closeAnimation;
        private Toolbar toolbar;
        private View titleView;
        private Drawable navigationIcon;

        public SearchAnimator(Context context) {
            openAnimation = AnimationUtils.loadAnimation(context, R.anim.actionbar_title_bounce_out);
            searchAnimation = AnimationUtils.loadAnimation(context, R.anim.popup_show);
            closeAnimation = AnimationUtils.loadAnimation(context, R.anim.actionbar_title_bounce);
        }

        public void animateOpen(SearchView searchView) {
            searchView.startAnimation(searchAnimation);

            if (canAnimate()) {
                toolbar.setNavigationIcon(null);
                runAnimation(openAnimation);
            }
        }

        public void animateClose() {
            if (canAnimate()) {
                runAnimation(closeAnimation);
            }
        }

        /**
         * Adds a LayoutTransition for the title animation and removes it 600ms later, when the
         * navigation icon captured by setToolbar is restored; animateOpen had cleared that icon.
         */
        private void runAnimation(Animation animation) {
            toolbar.setLayoutTransition(new LayoutTransition());
            titleView.startAnimation(animation);

            new Handler().postDelayed(() -> {
                toolbar.setLayoutTransition(null);
                toolbar.setNavigationIcon(navigationIcon);
            }, 600);
        }

        private boolean canAnimate() {
            return toolbar != null && titleView != null;
        }

        /**
         * Captures the navigation icon at this moment; an icon set on the toolbar later is not the
         * one runAnimation restores.
         */
        public void setToolbar(Toolbar toolbar) {
            this.toolbar = toolbar;
            navigationIcon = toolbar.getNavigationIcon();
        }

        public void setTitleView(View titleView) {
            this.titleView = titleView;
        }
    }

}
