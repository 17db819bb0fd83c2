/*
 * Keyboard layout reached when no records are loaded: a button opens a search over stored records,
 * and the chosen result becomes the record to fill. Picking a result hides the search keyboard and
 * stores the choice in FastFillRecordManagement and KeeperFillSearchedRecord. It then points
 * MainService at the record's domain and calls loadView, which hides the content behind a progress
 * bar and asks the service for the fill layout. contentWrapper is hidden while searching and shown
 * again when the custom keyboard is hidden. A text link opens a web page from a string resource.
 */
package com.peldenia.android_apps.keeper.keeperfill.layouts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.common.keeperfill.DomainDownloader;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.keeperfill.FastFillInputMethodService;
import com.peldenia.android_apps.keeper.keeperfill.FastFillRecordManagement;
import com.peldenia.android_apps.keeper.keeperfill.KeeperFillSearchedRecord;
import com.peldenia.android_apps.keeper.keeperfill.MainService;
import com.peldenia.android_apps.keeper.keeperfill.R;
import com.peldenia.android_apps.keeper.keeperfill.SearchItemClickListener;
import com.peldenia.android_apps.keeper.utils.StringUtil;

public class FastFillManualSearch extends FastFillSearchView
{
    private static final String TAG = FastFillManualSearch.class.getSimpleName();

    /**
     * Runs after the base SearchItemClickListener handling. Adapter items are cast to Record, so
     * the early return skips any adapter that is not a BaseAdapter.
     */
    private SearchItemClickListener listener = new SearchItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> parent, View view,
                                int position, long id) {
            super.onItemClick(parent, view, position, id);
            if (!(parent.getAdapter() instanceof BaseAdapter)) {
                return;
            }

            getKeyboardView().setVisibility(View.GONE);
            Record selectedRecord = (Record) parent.getAdapter().getItem(position);
            FastFillRecordManagement.setInRecordSearchMode(selectedRecord);
            FastFillManualSearch.this.setSentAutoFillAudit(false);
            FastFillRecordManagement.saveDefaultRecordId(selectedRecord);
            FastFillRecordManagement.setCurrentRecord(selectedRecord);
            KeeperFillSearchedRecord.INSTANCE.setSearchedRecord(selectedRecord);
            FastFillRecordManagement.getRecordList().add(selectedRecord);

            // The domain changes only when the record has a non-blank URL; otherwise MainService
            // keeps its previous domain.
            String url = FastFillRecordManagement.getUrl(selectedRecord);
            if (StringUtil.notBlank(url)) {
                MainService.setDomainUrl(DomainDownloader.getDomainFromUrl(url));
            }
            loadView();
        }
    };

    private final View.OnClickListener searchListener = v -> {
        int viewId = v.getId();
        if (viewId == R.id.search_for_record_button) {
            showSearch();
        }
    };

    private final View.OnClickListener blogPostListener = v -> {
        Intent blogIntent = new Intent(Intent.ACTION_VIEW);
        blogIntent.setData(Uri.parse(getResources().getString(R.string.many_faces_of_keeperfill_android_blog_post)));
        // A non-activity context needs NEW_TASK to start an activity.
        blogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(blogIntent);

    };

    public FastFillManualSearch(Context context) {
        super(context);
    }

    public FastFillManualSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ((Button)findViewById(R.id.search_for_record_button)).setOnClickListener(searchListener);
        ((TextView)findViewById(R.id.auto_fill_on_android_info)).setOnClickListener(blogPostListener);
        prepareKeyboard(false);
        // Registers this layout as the service's current view once its buttons are wired.
        FastFillInputMethodService.setCurrentView(this);
    }

    @Override
    public void loadView() {
        // INVISIBLE keeps the layout's space while the progress bar shows; the service is then
        // asked for the fill layout.
        findViewById(R.id.contentWrapper).setVisibility(View.INVISIBLE);
        findViewById(R.id.manualSearchProgressBar).setVisibility(View.VISIBLE);
        getInputMethodServiceContext().showFastFillFill();
    }

    @Override
    public void onDetachedFromWindow() {
        findViewById(R.id.manualSearchProgressBar).setVisibility(View.GONE);
        super.onDetachedFromWindow();
    }

    @Override
    protected void prepareToolbar(boolean backButtonVisible, boolean showDivider) {
        // Ignores the caller's flags, so this toolbar always gets false for both, then adds its
        // own menu.
        super.prepareToolbar(false, false);
        setupToolbar();
    }

    @Override
    public final void hideCustomKeyboard() {
        super.hideCustomKeyboard();
        // Restores the content that showSearch hid, once the search keyboard goes away.
        findViewById(R.id.contentWrapper).setVisibility(View.VISIBLE);
    }

    private void setupToolbar() {
        if (toolbar == null) {
            return;
        }
        // Only the close item is acted on, but every menu click is reported as handled.
        toolbar.inflateMenu(R.menu.fast_fill_manual_search_menu);
        toolbar.setOnMenuItemClickListener(item -> {
            if(item.getItemId() == R.id.action_close) {
                closeFastFill();
            }
            return true;
        });
    }

    private void showSearch(){
        findViewById(R.id.contentWrapper).setVisibility(View.GONE);
        // The content is hidden so that only the custom keyboard and the search dialog remain,
        // both bound to the dialog's search field.
        showCustomKeyboard(getSearchDialog().getSearchField());
        showSearchDialog(listener);
    }

    @Override
    public void showNetworkErrorMessage() {

    }
}
