/*
 * Runs a search popup for the FastFill keyboard. show builds an AlertDialog at the top of the
 * keyboard's window, fills an autocomplete field with every record that is not deleted, and closes
 * itself before forwarding a chosen item to the caller. cancelSearch and the dialog's dismiss
 * listener both tear the popup down and have the owning FastFillSearchView hide its keyboard. When
 * the window type is a system alert, typing or touching suggestions strips the flags that keep the
 * window unfocusable, and a Handler restores them after a pause, with each new event restarting
 * the wait.
 */
package com.peldenia.android_apps.keeper.keeperfill.layouts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AlertDialog;

import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordDAO;
import com.peldenia.android_apps.keeper.buttons.ClearableAutoCompleteTextView;
import com.peldenia.android_apps.keeper.dialogs.SecureAlertDialogBuilder;
import com.peldenia.android_apps.keeper.keeperfill.FastFillInputMethodService;
import com.peldenia.android_apps.keeper.keeperfill.FastFillUtil;
import com.peldenia.android_apps.keeper.keeperfill.R;
import com.peldenia.android_apps.keeper.keeperfill.adapters.SearchAutoCompleteAdapter;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;
import com.peldenia.android_apps.keeper.utilsui.ViewUtils;

import java.util.List;

public class FastFillSearchDialog {
    private static final String TAG = FastFillSearchDialog.class.getSimpleName();
    /**
     * Milliseconds to wait, after a touch on the suggestion list or after a text change, before
     * the system alert flags are restored.
     */
    private static final int RESET_FLAGS_TOUCH_TIMER = 6000;
    private static final int RESET_FLAGS_TYPING_TIMER = 3500;
    /**
     * In dp; subtracted from the usable height when sizing the suggestion dropdown.
     */
    private static final int AVAILABLE_HEIGHT_OFFSET = 110;

    private FastFillInputMethodService inputMethodService;
    private AlertDialog mSearchDialog;
    private AutoCompleteTextView mSearch;
    private FastFillSearchView searchView;
    private Handler mHandler;
    private Runnable addSystemAlertWindowFlagsRunnable;
    private Window mWindow;
    /**
     * Window type chosen in show; flag handling runs only when it equals TYPE_SYSTEM_ALERT.
     */
    private int dialogType;

    FastFillSearchDialog(FastFillInputMethodService inputMethodService, FastFillSearchView searchView) {
        this.inputMethodService = inputMethodService;
        this.searchView = searchView;
    }

    private void clearText(){
        if (mSearch != null) {
            mSearch.setText("");
        }
    }

    /**
     * Does nothing once the dialog is gone. Removing the pending runnable stops it from changing
     * flags after close, and nulling mSearchDialog turns repeat calls into no-ops.
     */
    void cancelSearch(boolean shouldUpdateNeedRefocus) {
        if (mSearchDialog != null) {
            // Shared static flag; the empty-space tap and item clicks pass true.
            FastFillInputMethodService.isRefocusNeeded = shouldUpdateNeedRefocus;
            clearText();
            mHandler.removeCallbacks(addSystemAlertWindowFlagsRunnable);
            mSearchDialog.cancel();
            mSearchDialog.setOnDismissListener(null);
            mSearchDialog = null;
            searchView.hideCustomKeyboard();
        }
    }

    View getSearchField() {
        return mSearch;
    }

    public void show(final AdapterView.OnItemClickListener itemClickListenerParam) {
        mHandler = new Handler();
        // A single Runnable instance is kept so that removeCallbacks can find and cancel the copy
        // already posted.
        addSystemAlertWindowFlagsRunnable = this::addSystemAlertWindowFlags;

        final Context context = FastFillUtil.getThemedContext(inputMethodService);

        final View contentView = LayoutInflater.from(context).inflate(R.layout.fast_fill_search_dialog, null, false);

        View emptySpaceView = contentView.findViewById(R.id.empty_space);
        final View dialogContainerView = contentView.findViewById(R.id.main_dialog_container);
        mSearch = (ClearableAutoCompleteTextView) contentView.findViewById(R.id.search_autocomplete);

        emptySpaceView.setOnClickListener(v -> cancelSearch(true));

        // Runs after layout, by which time mWindow has been assigned further down, and sets the
        // window height to the value the service reports as display height minus the FastFill
        // background.
        ViewUtils.executeOnLayout(contentView, () -> {
            WindowManager.LayoutParams params = mWindow.getAttributes();
            params.height = inputMethodService.getDisplayHeightMinusFastFillBackground();
            mWindow.setAttributes(params);
        });

        SecureAlertDialogBuilder builder = new SecureAlertDialogBuilder(context);
        builder.setView(contentView).setCancelable(true);

        mSearchDialog = builder.create();
        mWindow = mSearchDialog.getWindow();

        if (mWindow != null) {
            mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            final WindowManager.LayoutParams attrs = mWindow.getAttributes();
            attrs.gravity = Gravity.TOP;
            dialogType = FastFillUtil.getAttachedDialogTypeForKeeperFill();
            // The search view's token attaches the dialog to the keyboard's window, and
            // NOT_TOUCH_MODAL lets touches outside the dialog reach the windows behind it.
            attrs.token = searchView.getWindowToken();
            attrs.type = dialogType;
            attrs.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            mWindow.setAttributes(attrs);

            // The decor background moves onto the inner container while the window itself turns
            // transparent, so only the container is painted and the empty space around it shows
            // through.
            Drawable decorViewBackground = mWindow.getDecorView().getBackground();
            dialogContainerView.setBackground(decorViewBackground);

            final ColorDrawable backgroundDrawable = new ColorDrawable(Color.TRANSPARENT);
            mWindow.setBackgroundDrawable(backgroundDrawable);
        }
        mSearchDialog.show();

        // Deleted records are left out of the search
        List<Record> records = RecordDAO.getRecordsWithoutDeletions();
        SearchAutoCompleteAdapter searchAutoCompleteAdapter = new SearchAutoCompleteAdapter(context, R.layout.spinner_more_dropdown_fastfill, records);
        // A touch on the list lifts the flags and restores them six seconds later, unless another
        // event restarts the wait.
        searchAutoCompleteAdapter.setListener((v, event) -> {
            clearSystemAlertWindowFlags();
            delayAddingSystemAlertWindowFlags(RESET_FLAGS_TOUCH_TIMER);
        });
        mSearch.setAdapter(searchAutoCompleteAdapter);

        // The dialog is cancelled before the caller's listener runs, so that listener acts with
        // the search already closed.
        mSearch.setOnItemClickListener((parent, v, position, id) -> {
            cancelSearch(true);
            if (itemClickListenerParam != null) {
                itemClickListenerParam.onItemClick(parent, v, position, id);
            }
        });
        mSearch.addTextChangedListener(mTextWatcher);

        mSearch.requestFocus();

        // Dropping the adapter, the item listener and the field reference on dismiss means
        // getSearchField returns null afterwards.
        mSearchDialog.setOnDismissListener(dialog -> {
            searchView.hideCustomKeyboard();
            searchView.cancelSearch();
            mSearch.setAdapter(null);
            mSearch.setOnItemClickListener(null);
            mSearch = null;
        });
    }

    private final TextWatcher mTextWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            clearSystemAlertWindowFlags();
            // Limit the dropdown to the available height minus a fixed offset
            if (mSearch.getAdapter().getCount() > 1) {
                // Example: if the service reports 1000 px and 110 dp comes to 330 px at density 3,
                // the dropdown gets 670 px; with one suggestion or none, the height is left
                // unchanged.
                float displayHeight = inputMethodService.getDisplayHeightMinusFastFillBackground();
                int itemHeightOffset = DisplayUtils.dipToPx(inputMethodService, AVAILABLE_HEIGHT_OFFSET);
                int availableHeight = Math.round(displayHeight - itemHeightOffset);

                mSearch.setDropDownHeight(availableHeight);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        public void afterTextChanged(Editable s) {
            // Each change schedules the flags to return 3.5 s later; the clear call in
            // onTextChanged first drops any earlier schedule, so only the last keystroke's timer
            // fires.
            delayAddingSystemAlertWindowFlags(RESET_FLAGS_TYPING_TIMER);
        }
    };

    private void delayAddingSystemAlertWindowFlags(int delay) {
       // Posts even when the dialog is not a system alert; the runnable then returns without
       // changing anything.
       mHandler.postDelayed(addSystemAlertWindowFlagsRunnable, delay);
    }

    private void clearSystemAlertWindowFlags() {
        if (!isSystemAlertDialog()) {
            return ;
        }

        mHandler.removeCallbacks(addSystemAlertWindowFlagsRunnable);
        // removeCallbacksAndMessages(null) empties everything queued on this Handler, not only the
        // flag runnable.
        mHandler.removeCallbacksAndMessages(null);
        // Clearing NOT_FOCUSABLE and ALT_FOCUSABLE_IM lets the dialog take focus and input for
        // typing, and clearing NOT_TOUCH_MODAL makes it take touches outside its bounds as well.
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    private void addSystemAlertWindowFlags() {
        if (!isSystemAlertDialog()) {
            return ;
        }

        // The shared refocus flag is set before the window gives up focus again.
        FastFillInputMethodService.isRefocusNeeded = true;

        // The restored flags make the window unfocusable and let outside touches pass through,
        // while still reporting them to it as outside events.
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                                 WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
                                 WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                                 WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    private boolean isSystemAlertDialog() {
        return dialogType == WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
    }
}
