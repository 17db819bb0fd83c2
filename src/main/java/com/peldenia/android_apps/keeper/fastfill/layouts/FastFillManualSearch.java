/*
 * Offers a manual record search inside the fill keyboard. Tapping the add button hides the
 * content, opens the custom keyboard on the search field and runs a search whose results go to
 * itemClickListener. A picked record is stored as selected, last used, accessed, recent and
 * filled, and its link may set the domain. continueFill then swaps the content for a spinner and
 * asks the input method service to schedule the fill. The toolbar offers only a cancel action that
 * clears the session, wired as a menu or as direct buttons depending on the theme flag.
 */
package com.peldenia.android_apps.keeper.fastfill.layouts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.fastfill.FastFillInputMethodService;
import com.peldenia.android_apps.keeper.fastfill.MainService;
import com.peldenia.android_apps.keeper.fastfill.SearchItemClickListener;
import com.peldenia.android_apps.keeper.record.Record;

import unnamed.DrawableTintUtils;
import unnamed.EventTracker;
import unnamed.RecentRecords;
import unnamed.RecordManager;
import unnamed.StringUtils;
import unnamed.UrlHelper;

public class FastFillManualSearch extends FastFillSearchView {
    private final static String TAG = FastFillManualSearch.class.getSimpleName();

    /**
     * Handles a tap on a search result. Results must be Record items, since the item at the tapped
     * position is cast without a check.
     */
    private SearchItemClickListener itemClickListener = new SearchItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View v, int position, long itemId) {
            super.onItemClick(adapterView, v, position, itemId);
            // Taps from an adapter that is not a BaseAdapter get only the superclass handling and
            // are otherwise ignored.
            if (!(adapterView.getAdapter() instanceof BaseAdapter)) return;
            getKeyboardView().setVisibility(View.GONE);
            Record selectedRecord = (Record) adapterView.getAdapter().getItem(position);
            RecordManager.setSelectedRecord(selectedRecord);
            // Clears the sent-audit flag for the new selection, then stores it as last used, logs
            // the access and adds it to the recent and filled records.
            setSentAutoFillAudit(false);
            RecordManager.setLastUsedRecord(selectedRecord);
            RecordManager.logRecordAccess(selectedRecord);
            RecentRecords.INSTANCE.add(selectedRecord);
            RecordManager.getFilledRecords().add(selectedRecord);
            // Only a non-blank link replaces the domain URL; a record with no link leaves the
            // previously set domain in place.
            if (!StringUtils.isBlank(selectedRecord.getLink())){
                MainService.setDomainUrl(UrlHelper.extractDomain(selectedRecord.getLink()));
            }
            continueFill();
        }
    };

    public FastFillManualSearch(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FastFillManualSearch(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Button addButton = findViewById(R.id.search_add);
        // The listener acts only on the search_add id, where it starts the manual search.
        addButton.setOnClickListener(searchClickListener);
        // The start drawable (index 0 of start, top, end, bottom) is tinted only when the service
        // uses a theme color; otherwise it keeps its own color.
        if (getInputMethodServiceContext().usesThemeColor()){
            int color = DrawableTintUtils.getThemeColor(getInputMethodServiceContext());
            DrawableTintUtils.tint(addButton.getCompoundDrawablesRelative()[0], color);
        }
        TextView helpLink = findViewById(R.id.helpLink);
        helpLink.setOnClickListener(helpClickListener);
        setupKeyboards(false);
        // Registers this view as the service's current view once its widgets are wired.
        FastFillInputMethodService.setCurrentView(this);
    }

    private final View.OnClickListener searchClickListener = this::onSearchButtonClick;

    private void onSearchButtonClick(View v) {
        if (v.getId() == R.id.search_add) {
            startManualSearch();
        }
    }

    private final View.OnClickListener helpClickListener = this::onHelpLinkClick;

    private void onHelpLinkClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(getResources().getString(R.string.fastfill_help_url)));
        // The new-task flag lets startActivity run from the view's context, which need not be an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    @Override
    public void continueFill() {
        // INVISIBLE rather than GONE keeps the content's space in the layout while the spinner
        // shows.
        findViewById(R.id.content).setVisibility(View.INVISIBLE);
        findViewById(R.id.loadingSpinner).setVisibility(View.VISIBLE);
        getInputMethodServiceContext().scheduleFillDelayed();
    }

    @Override
    public void onDetachedFromWindow() {
        // Hides the spinner that continueFill turned on, before the view leaves the window.
        findViewById(R.id.loadingSpinner).setVisibility(View.GONE);
        super.onDetachedFromWindow();
    }

    @Override
    protected void setupToolbar(boolean showIndicator, boolean showHelp){
        // Both arguments are ignored; the base toolbar is always set up with no indicator and no
        // help.
        super.setupToolbar(false, false);
        if (!getInputMethodServiceContext().usesThemeColor()) {
            setupMenu();
        } else {
            bindToolbarButtons();
        }
    }

    @Override
    public final void hideCustomKeyboard() {
        super.hideCustomKeyboard();
        // Restores the content that startManualSearch removed when it opened the keyboard.
        findViewById(R.id.content).setVisibility(View.VISIBLE);
    }

    private void bindToolbarButtons(){
        View.OnClickListener listener = this::onToolbarClick;
        if (toolbar != null) {
            toolbar.findViewById(R.id.options_cancel_action_button).setOnClickListener(listener);
        }
    }

    private void onToolbarClick(View v) {
        if (v.getId() == R.id.options_cancel_action_button) {
            clearSession();
        }
    }

    private void setupMenu() {
        if (toolbar == null) return;
        toolbar.inflateMenu(R.menu.cancel_menu);
        toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);
    }

    private boolean onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.options_cancel_action_button) {
            clearSession();
        }
        // Every menu item counts as handled, including ids other than cancel.
        return true;
    }

    private void startManualSearch() {
        EventTracker.track(getInputMethodServiceContext(), "Manual record search", EventTracker.Category.KEEPER_FILL);
        // Content stays GONE while the keyboard and results are shown, until hideCustomKeyboard
        // makes it visible again.
        findViewById(R.id.content).setVisibility(View.GONE);
        showCustomKeyboard(getSearchDialog().getSearchField());
        search(itemClickListener);
    }

    /**
     * Nothing to refresh in this view, so the override is empty.
     */
    @Override
    public void update() {}
}
