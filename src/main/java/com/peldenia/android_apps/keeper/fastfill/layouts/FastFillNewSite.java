/*
 * Shows two actions for the current app or site: create a new record, or add the site to an
 * existing record. Creating starts a new record in RecordManager and asks the service to try an
 * autofill. Adding hides the content, opens the custom keyboard on the search field and passes the
 * picked Record to RecordManager.addToRecord behind a progress bar. When the keyboard closes,
 * continueFill runs 300 ms later and either schedules the pending fill or shows the content again.
 * The toolbar has refresh and cancel actions, bound as menu items or as plain buttons depending on
 * the theme flag.
 */
package com.peldenia.android_apps.keeper.fastfill.layouts;

import android.content.Context;
import android.os.Handler;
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
import unnamed.FileKeyStore;
import unnamed.RecordManager;

public class FastFillNewSite extends FastFillSearchView {
    private TextView createRecordLink;
    private Button addToExistingButton;
    /**
     * The only id whose toolbar icon tintIcons colors during menu setup is the refresh action.
     */
    private final int[] menuItemIds = {
            R.id.options_refresh_action_button
    };

    private SearchItemClickListener itemClickListener = new SearchItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View v, int position, long itemId) {
            super.onItemClick(adapterView, v, position, itemId);
            // Results from an adapter that is not a BaseAdapter are ignored after the superclass
            // handling.
            if (!(adapterView.getAdapter() instanceof BaseAdapter)) return;
            getKeyboardView().setVisibility(View.GONE);
            // The progress bar is shown while the picked record is handed over.
            findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
            Record selectedRecord = (Record) adapterView.getAdapter().getItem(position);
            // Unlike the manual search, the pick is not stored as the selected record; the record
            // and the service context go straight to addToRecord.
            RecordManager.addToRecord(getInputMethodServiceContext(), selectedRecord);
        }
    };

    public FastFillNewSite(Context context) {
        super(context);
    }

    public FastFillNewSite(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        createRecordLink = findViewById(R.id.search_items_link);
        createRecordLink.setOnClickListener(clickListener);
        addToExistingButton = findViewById(R.id.search_add_existing);
        // With no stored records the add-to-existing button is hidden; its click listener is still
        // attached.
        if (FileKeyStore.getRecordCount() == 0){
            addToExistingButton.setVisibility(View.GONE);
        }
        addToExistingButton.setOnClickListener(clickListener);

        TextView appNameView = findViewById(R.id.to_new_submit_your_info);
        // The prompt text depends on whether the target is a native app or a website.
        if ( MainService.isNativeApp()) {
            appNameView.setText(R.string.newsite_info_activity);
        } else {
            appNameView.setText(R.string.newsite_info_website);
        }

        setupKeyboards(false);
        tintAddButton();
        FastFillInputMethodService.setCurrentView(this);
    }

    private void tintAddButton() {
        // The button's start drawable gets the theme color when the service uses one, else the
        // default tint.
        if (getInputMethodServiceContext().usesThemeColor()) {
            int color = DrawableTintUtils.getThemeColor(getInputMethodServiceContext());
            DrawableTintUtils.tint(addToExistingButton.getCompoundDrawablesRelative()[0], color);
        } else {
            DrawableTintUtils.applyDefaultTint(getInputMethodServiceContext(), addToExistingButton.getCompoundDrawablesRelative()[0]);
        }
    }

    private final View.OnClickListener clickListener = this::onViewClick;

    /**
     * One listener serves both the create link and the add-existing button; any other id does
     * nothing.
     */
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.search_items_link:
                createRecord();
                break;
            case R.id.search_add_existing:
                addToExisting();
                break;
            default:
                break;
        }
    }

    private void createRecord() {
        EventTracker.track(getInputMethodServiceContext(), "Create Record", EventTracker.Category.KEEPER_FILL);
        RecordManager.startNewRecord();
        // Right after the new record is started, the service tries the autofill.
        getInputMethodServiceContext().tryAutoFill();
    }

    @Override
    public void continueFill() {
        // With a fill still pending the service schedules it; otherwise the content that
        // addToExisting hid is shown again.
        if (RecordManager.hasPendingFill()) {
            getInputMethodServiceContext().scheduleFillDelayed();
        } else {
            findViewById(R.id.content).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setupToolbar(boolean showIndicator, boolean showHelp) {
        // Both arguments are ignored; the base toolbar is always set up with no indicator and no
        // help.
        super.setupToolbar(false, false);
        if (!getInputMethodServiceContext().usesThemeColor()) {
            setupMenu();
        } else {
            bindToolbarButtons();
        }
    }

    private void showRefreshButton() {
        if (toolbar != null) {
            toolbar.findViewById(R.id.options_refresh_action_button).setVisibility(View.VISIBLE);
        }
    }

    private final View.OnClickListener optionsClickListener = this::onMenuViewClick;

    private void bindToolbarButtons() {
        if (toolbar != null) {
            // Makes refresh visible, then gives refresh and cancel the same handler.
            showRefreshButton();
            toolbar.findViewById(R.id.options_cancel_action_button).setOnClickListener(optionsClickListener);
            toolbar.findViewById(R.id.options_refresh_action_button).setOnClickListener(optionsClickListener);
        }
    }

    private void onMenuViewClick(View v) {
        switch (v.getId()) {
            case R.id.options_refresh_action_button:
                // Refresh rebuilds the service's current view; cancel clears the session. The menu
                // handler below makes the same choice.
                getInputMethodServiceContext().refreshCurrentView();
                break;
            case R.id.options_cancel_action_button:
                clearSession();
                break;
            default:
        }
    }

    private void setupMenu() {
        if (toolbar == null) return;
        // Inflates the menu, shows refresh and tints its icon before the item listener is
        // attached.
        toolbar.inflateMenu(R.menu.to_new_menu);
        showRefreshButton();
        tintIcons(toolbar, menuItemIds);
        toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);
    }

    private boolean onMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.options_refresh_action_button:
                getInputMethodServiceContext().refreshCurrentView();
                break;
            case R.id.options_cancel_action_button:
                clearSession();
                break;
            default:
        }
        // Every menu item counts as handled, including ids that match neither case.
        return true;
    }

    @Override
    public final void hideCustomKeyboard() {
        super.hideCustomKeyboard();
        // Posts continueFill 300 ms later on the current thread's looper instead of calling it
        // directly, so it runs after the keyboard has been hidden.
        new Handler().postDelayed(this::continueFill, 300);
    }

    private void addToExisting() {
        EventTracker.track(getInputMethodServiceContext(), "Add to Existing", EventTracker.Category.KEEPER_FILL);
        // Content is removed while the keyboard and search results are shown.
        findViewById(R.id.content).setVisibility(View.GONE);
        showCustomKeyboard(getSearchDialog().getSearchField());
        search(itemClickListener);
    }

    @Override
    public void update() {}
}
