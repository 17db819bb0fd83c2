/*
 * Keyboard layout offered when the current site or app has no record. The user can create a new
 * record, which requests edit mode, or search existing records and attach the current domain to
 * the chosen one. The search path hides the content and shows the custom keyboard and a search
 * dialog; picking a result shows a progress bar while FastFillRecordManagement attaches the
 * domain. When the search keyboard is hidden, loadView runs after a short delay. It moves on to
 * the fill layout if records are now loaded, or shows the content again. The toolbar adds a
 * payment toggle and a close action.
 */
package com.peldenia.android_apps.keeper.keeperfill.layouts;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDAO;
import com.peldenia.android_apps.keeper.keeperfill.FastFillInputMethodService;
import com.peldenia.android_apps.keeper.keeperfill.FastFillRecordManagement;
import com.peldenia.android_apps.keeper.keeperfill.MainService;
import com.peldenia.android_apps.keeper.keeperfill.R;
import com.peldenia.android_apps.keeper.keeperfill.SearchItemClickListener;
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils;

public class FastFillNewSite extends FastFillSearchView {
    private static final String TAG = FastFillNewSite.class.getSimpleName();

    /**
     * Delay in milliseconds between hiding the custom keyboard and running loadView.
     */
    private static final int LOAD_VIEW_DELAY = 300;
    private TextView mCreateRecordButton;
    private Button mExistingRecordButton;
    /**
     * Toolbar item ids passed to applyToolbarTinting, so only the payment action is tinted.
     */
    private final int[] ids = { R.id.action_payment };

    private SearchItemClickListener listener = new SearchItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> parent, View view,
                                int position, long id) {
            super.onItemClick(parent, view, position, id);
            if (!(parent.getAdapter() instanceof BaseAdapter)) {
                return;
            }
            getKeyboardView().setVisibility(View.GONE);
            findViewById(R.id.newSiteProgressBar).setVisibility(View.VISIBLE);
            Record selectedRecord = (Record) parent.getAdapter().getItem(position);
            // Unlike manual search, the selection is not made current here; the record and the
            // service context go to attachCurrentDomainToRecord instead.
            FastFillRecordManagement.attachCurrentDomainToRecord(getInputMethodServiceContext(), selectedRecord);
        }
    };

    private final View.OnClickListener mOnClickListener = view -> {
        int viewId = view.getId();
        if (viewId == R.id.create_record_button) {
            createRecordButtonClicked();
        } else if (viewId == R.id.existing_record_button) {
            showSearch();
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

        mCreateRecordButton = findViewById(R.id.create_record_button);
        mCreateRecordButton.setOnClickListener(mOnClickListener);

        mExistingRecordButton = findViewById(R.id.existing_record_button);
        // With zero stored records there is nothing to search, so the existing-record button is
        // hidden, though its listener is still set.
        if (RecordDAO.countNumRecords() == 0) {
            mExistingRecordButton.setVisibility(View.GONE);
        }
        mExistingRecordButton.setOnClickListener(mOnClickListener);

        TextView savePrompt = findViewById(R.id.save_site_prompt);
        boolean isBrowser = MainService.isBrowser();
        if (isBrowser) {
            savePrompt.setText(R.string.fastfill_save_site);
        } else {
            savePrompt.setText(R.string.fastfill_save_app);
        }

        prepareKeyboard(false);
        applyImageTinting();
        FastFillInputMethodService.setCurrentView(this);
    }

    private void applyImageTinting() {
        // Index 0 of getCompoundDrawablesRelative is the start drawable, the icon beside the
        // button's text.
        ResourceUtils.tintDrawable(getContext(), mExistingRecordButton.getCompoundDrawablesRelative()[0]);
    }

    private void createRecordButtonClicked() {
        FastFillRecordManagement.addNewRecord();
        getInputMethodServiceContext().requestEditMode();
    }

    @Override
    public void loadView() {
        // Runs after the delayed keyboard hide. If records are loaded by then, the fill layout
        // takes over; otherwise the content hidden by showSearch is shown again.
        if (FastFillRecordManagement.hasRecords()) {
            getInputMethodServiceContext().showFastFillFill();
        } else {
            findViewById(R.id.contentWrapper).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void prepareToolbar(boolean backButtonVisible, boolean showDivider) {
        // Ignores the caller's flags and always passes false for both before adding this layout's
        // own menu.
        super.prepareToolbar(false, false);
        setupToolbar();
    }

    private void updateToolbarItemsVisibility() {
        if (toolbar == null) {
            return;
        }

        // Forces the payment action visible regardless of its default state in the menu.
        toolbar.findViewById(R.id.action_payment).setVisibility(View.VISIBLE);
    }

    private void setupToolbar() {
        if (toolbar == null) {
            return;
        }
        toolbar.inflateMenu(R.menu.fast_fill_new_site_menu);
        updateToolbarItemsVisibility();
        applyToolbarTinting(toolbar, ids);
        toolbar.setOnMenuItemClickListener(item -> {
            int viewId = item.getItemId();
           if(viewId == R.id.action_payment) {
                // The payment item asks the service to toggle payment view mode; every click is
                // reported as handled.
                getInputMethodServiceContext().togglePaymentViewMode();
            } else if(viewId == R.id.action_close) {
                closeFastFill();
            }
            return true;
        });
    }

    @Override
    public final void hideCustomKeyboard() {
        super.hideCustomKeyboard();
        // A Handler made this way uses the calling thread's looper, so loadView later runs on that
        // same thread, LOAD_VIEW_DELAY (300 ms) after the keyboard hides.
        Handler mHandler = new Handler();
        mHandler.postDelayed(this::loadView,LOAD_VIEW_DELAY);
    }

    private void showSearch(){
        findViewById(R.id.contentWrapper).setVisibility(View.GONE);
        showCustomKeyboard(getSearchDialog().getSearchField());
        showSearchDialog(listener);
    }

    @Override
    public void showNetworkErrorMessage(){}
}
