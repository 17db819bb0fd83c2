/*
 * Dialog that lets the user pick one folder from a list passed in its arguments, or type a new
 * folder name. The search text filters the adapter's rows. On OK, the choice is reported to the
 * parent fragment's FolderSelectorListener. The lifecycle sets the order: onAttach requires that
 * listener, onCreate reads the arguments, onCreateView binds views and fills the adapter,
 * onViewCreated pre-fills the search field, and onResume subscribes filtering. Selection state is
 * shared between the adapter callback, which sets it, text changes, which clear it, and the OK
 * handler, which reads it.
 */
package com.peldenia.android_apps.keeper.sharing.folders;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.activitymonitor.ActivityMonitoringDialogFragment;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class FolderSelectorFragment extends ActivityMonitoringDialogFragment {

    public static final String TAG = FolderSelectorFragment.class.getSimpleName();

    @BindView(R.id.searchEditText) EditText searchEditText;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    private static final String FOLDER_ITEMS = "FOLDER_ITEMS";
    private static final String PRE_POPULATED_FOLDER_NAME = "PRE_POPULATED_FOLDER_NAME";

    private FolderSelectorListener listener;
    private FolderSelectorAdapter adapter;
    /**
     * Null means nothing is selected, and OK then treats the search text as a new personal folder
     * name.
     */
    private FolderItem selectedFolderItem;
    private Unbinder unbinder;
    private ArrayList<FolderItem> folderItems;
    /**
     * Null disables the delayed keyboard, and null or blank disables pre-filling the search field.
     */
    private String prePopulatedFolderName;

    /**
     * The list is cast to ArrayList to store it as parcelables, so callers must pass an ArrayList.
     */
    public static FolderSelectorFragment newInstance(List<FolderItem> availableFolders, String prePopulatedFolderName) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(FOLDER_ITEMS, (ArrayList<FolderItem>)availableFolders);
        args.putString(PRE_POPULATED_FOLDER_NAME, prePopulatedFolderName);
        FolderSelectorFragment fragment = new FolderSelectorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        folderItems = getArguments().getParcelableArrayList(FOLDER_ITEMS);
        prePopulatedFolderName = getArguments().getString(PRE_POPULATED_FOLDER_NAME);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.folder_selection, container, false);
        unbinder = ButterKnife.bind(this, view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getLifecycleActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the pre-filled name and the callback object; it must exist before
        // updateData hands it the items.
        adapter = new FolderSelectorAdapter(getContext(), selectorAdapterListener, prePopulatedFolderName);
        recyclerView.setAdapter(adapter);
        adapter.updateData(folderItems);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!StringUtil.isBlank(prePopulatedFolderName)) {
            searchEditText.setText(prePopulatedFolderName);
            // Moves the cursor to the end of the text, e.g. to position 4 for "Work", so typing
            // continues the name.
            searchEditText.setSelection(prePopulatedFolderName.length());
        }

        // An empty but non-null name still shows the keyboard, although nothing is pre-filled
        // above.
        checkDisplayKeyboard();
    }

    private void setupSearchFiltering() {
        Disposable searchFilterDisposable = RxTextView.afterTextChangeEvents(searchEditText).subscribe(event -> {
            // The selection is cleared before filtering, so a choice made before the text changed
            // never reaches OK. No filtering is done when the adapter has no folders.
            if (adapter.hasFolders()) {
                deselectItem();
                adapter.getFilter().filter(event.getEditable().toString());
            }
        });
        disposables().add(searchFilterDisposable);
    }

    private void checkDisplayKeyboard() {
        // the keyboard is shown by default only when a folder name was pre-populated
        if (prePopulatedFolderName != null)
            displaySoftKeyboardDelayed();
    }

    private void clearSearchEditText() {
        if (searchEditText != null)
            searchEditText.setText("");
    }

    private void displaySoftKeyboardDelayed() {
        // show the keyboard after a short delay
        new Handler(Looper.getMainLooper()).postDelayed(this::displaySoftKeyboard, 250);
    }

    private void displaySoftKeyboard() {
        Activity activity = getLifecycleActivity();
        // Either value can be null once the dialog is detached or its views are unbound.
        if (activity == null || searchEditText == null)
            return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void deselectItem() {
        selectedFolderItem = null;
        adapter.deselectItem();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Only a parent fragment is accepted; a hosting activity that implements the interface
        // still causes the exception.
        if (getParentFragment() instanceof FolderSelectorListener) {
            listener = (FolderSelectorListener) getParentFragment();
        } else {
            throw new IllegalArgumentException("Parent fragment must implement FolderSelectorListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        setupSearchFiltering();
        resizeDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views and button listeners, which is why other methods check
        // searchEditText for null.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void resizeDialog() {
        // The width comes from a dimension resource and is truncated to int; the height fills the
        // window.
        float width = getResources().getDimension(R.dimen.sharedFolderUserSelectorWidth);
        int height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setLayout((int) width, height);
    }

    private final FolderSelectorAdapter.FolderSelectorAdapterListener selectorAdapterListener = new FolderSelectorAdapter.FolderSelectorAdapterListener() {
        @Override
        public void itemSelected(FolderItem folderItem) {
            selectedFolderItem = folderItem;
        }

        @Override
        public void clearSearchText() {
            // Clearing the field counts as a text change, so the search subscription runs for it
            // like for any edit.
            clearSearchEditText();
        }
    };

    @OnClick(R.id.okButton)
    public void okButtonClicked() {
        // With no selection, blank text sends null to both callbacks and text like "Tax" sends
        // personalFolderSelected("Tax"). A selected shared folder sends its name and uid, and a
        // selected personal folder sends only its name.
        if (selectedFolderItem == null) {
            // no folder selected, but we still need to send back search text, i.e. new folder name
            String searchText = searchEditText.getText().toString();
            if (StringUtil.isBlank(searchText)) {
                // search text is blank, so no folder is sent back
                listener.personalFolderSelected(null);
                listener.sharedFolderSelected(null, null);
            } else {
                listener.personalFolderSelected(searchText);
            }
        } else {
            // a folder was selected, send back its name according to its folder type
            if (listener != null) {
                if (selectedFolderItem.getFolderType() == FolderItem.FolderType.PersonalFolder) {
                    listener.personalFolderSelected(selectedFolderItem.getFolderName());
                } else if (selectedFolderItem.getFolderType() == FolderItem.FolderType.SharedFolder) {
                    listener.sharedFolderSelected(selectedFolderItem.getFolderName(), selectedFolderItem.getRecordOrSharedFolderUid());
                }
            }
        }

        // Both branches end by closing the dialog.
        this.dismiss();
    }

    @OnClick(R.id.cancelButton)
    public void cancelButtonClicked() {
        this.dismiss();
    }

    /**
     * A null argument means no folder was chosen.
     */
    public interface FolderSelectorListener {
        void personalFolderSelected(@Nullable String folderName);
        void sharedFolderSelected(@Nullable String newFolderName, @Nullable String sharedFolderUid);
    }
}
