/*
 * One page of record results. newInstance stores a list type, a folder, an initial filter text or
 * an explicit uid list as arguments, and onCreate reads them back. Once the view exists,
 * initAdapter picks an adapter and starts a two-pass load through SearchTask: a quick listing
 * load, then a detailed load if records came back. A progress bar shows only if loading lasts past
 * 550 ms, and it is hidden again on data change or failure. A SearchController exists only while a
 * search is active and drives the menu's search item and the filter.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.EmptyFragment;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.record.Record;
import com.peldenia.android_apps.keeper.view.EmptyRecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ResultsTabFragment extends RecyclerViewFragment implements EmptyRecyclerView.EmptyListListener, RecordAdapter2.OnDataChangedListener {
    public static final String TAG = "zr";
    private RecordAdapter2 adapter4;
    private RecordListType tab;
    private SearchController searchController;
    private SearchTask searchTask;
    private String folder;
    private List<String> uidsToLoad;
    private RelativeLayout emptyView2;
    private TextView emptyText;
    private ImageView emptyImage;
    private cup subscription;
    private ProgressBar progressBar;
    private Handler handler;
    private ResultsListener listener;
    /**
     * Posted late by scheduleProgress and removed by hideProgress. The null check covers a run
     * with no view.
     */
    private Runnable progressRunnable = new Runnable() {
        public void run() {
            if (ResultsTabFragment.this.progressBar != null) {
                ResultsTabFragment.this.progressBar.setVisibility(View.VISIBLE);
            }

        }
    };

    public static ResultsTabFragment newInstance(RecordListType tab) {
        return newInstance(tab, (String)null, false, (String)null, (ArrayList)null);
    }

    public static ResultsTabFragment newInstance(RecordListType tab, String folderName, boolean showMenu, String initialSearch, ArrayList<String> uids2load) {
        ResultsTabFragment f = new ResultsTabFragment();
        Bundle extras = new Bundle();
        // Stores the enum name so the Bundle holds a string, which onCreate turns back with
        // valueOf. A null tab marks a folder or uid-list page.
        extras.putString("tab", tab != null ? tab.name() : null);
        extras.putString("folder", folderName);
        extras.putString("initial_search_text", initialSearch);
        extras.putStringArrayList("uids_to_load", uids2load);
        extras.putBoolean("show_menu", showMenu);
        f.setArguments(extras);
        return f;
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // Empty and populated events are dropped unless the host context implements
        // ResultsListener.
        if (context instanceof ResultsListener) {
            this.listener = (ResultsListener)context;
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtil.applyTheme(this.getActivity());
        String frag = this.getArguments().getString("tab");
        if (!TextUtils.isEmpty(frag)) {
            this.tab = RecordListType.valueOf(frag);
        }

        this.folder = StringUtils.nullToEmpty(this.getArguments().getString("folder"));
        this.uidsToLoad = this.getArguments().getStringArrayList("uids_to_load");
        if (this.getArguments().getBoolean("show_menu")) {
            this.setMenuResource(R.menu.menu_main);
        }

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_list, container, false);
        this.emptyView2 = (RelativeLayout)view.findViewById(R.id.empty_results);
        this.progressBar = (ProgressBar)view.findViewById(R.id.progress_bar);
        this.emptyText = (TextView)view.findViewById(R.id.empty_text);
        this.emptyImage = (ImageView)view.findViewById(R.id.empty_image);
        // Progress starts hidden, and any pending show from an earlier view is cancelled.
        this.hideProgress();
        return view;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adapter setup waits for the view because it touches the title and the empty-state views,
        // and it also starts the first load.
        this.initAdapter();
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers for the list's empty and non-empty callbacks before the empty view is chosen.
        this.getRecyclerView().setEmptyListListener(this);
        this.updateEmptyView();
    }

    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // A controller exists only between startSearch and updateTitle, so the search item is
        // shown and bound only then.
        if (this.getHelper()) {
            menu.findItem(R.id.menu_search).setVisible(true);
            this.searchController.attachMenuItem(menu.findItem(R.id.menu_search));
        } else if (menu.findItem(R.id.menu_search) != null) {
            menu.findItem(R.id.menu_search).setVisible(false);
        }

    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        (new Handler()).postDelayed(this::updateEmptyView, 500L);
    }

    public void startSearch(String query, Context activity, SearchController.SearchCallbacks callbacks) {
        this.searchController = new SearchController(activity, callbacks);
        this.searchController.setQuery(query);
        // The menu refresh runs onPrepareOptionsMenu, which attaches the new controller to the
        // search item.
        this.refreshMenu();
    }

    public void updateTitle() {
        if (this.getHelper()) {
            // Collapses the search, drops the controller and refreshes the menu so the search item
            // is hidden.
            this.searchController.collapseSearch(true);
            this.searchController = null;
            this.refreshMenu();
        }
    }

    public boolean getHelper() {
        return this.searchController != null;
    }

    public SearchController getSearchController() {
        return this.searchController;
    }

    public void filter2(final String query) {
        // Filters only when an adapter exists and the query is non-null. During a search only the
        // controller's own query passes, so broadcasts with other text are ignored: with
        // controller query "ab", filter2("a") does nothing.
        if (this.isAdapterSet() && query != null && (!this.getHelper() || query.equals(this.searchController.getQuery()))) {
            this.updateEmptyText(!StringUtils.isBlank(query));
            this.adapter4.getRecordFilter().filter(query);
        }

    }

    public void clearResults() {
        this.adapter4.setRecords(new ArrayList());
    }

    @Override
    public void onNavigateUp() {
        this.loadForListing();
    }

    private void loadForListing() {
        this.startLoad(RecordDetailLevel.FOR_LISTING);
    }

    private void loadWithDetails() {
        this.startLoad(RecordDetailLevel.WITH_DETAILS);
    }

    private void startLoad(RecordDetailLevel mode) {
        if (this.isAdapterSet()) {
            boolean isListingLoad = mode == RecordDetailLevel.FOR_LISTING;
            // A still-running earlier load is cancelled, so its onPostExecute never delivers stale
            // records over the new load.
            if (this.searchTask != null && this.searchTask.getStatus() == AsyncTask.Status.RUNNING) {
                this.searchTask.cancel(true);
            }

            // A non-empty uid list wins over folder and tab. Its callback is built as non-listing,
            // so no detail pass follows.
            if (this.uidsToLoad != null && this.uidsToLoad.size() > 0) {
                this.searchTask = new SearchTask(this.uidsToLoad, this.createCallback(false));
            } else {
                // Folder and tab search. Only a FOR_LISTING mode marks the callback as a listing
                // load.
                this.searchTask = new SearchTask(this.folder, this.tab, this.adapter4.getSortType(), mode, this.createCallback(isListingLoad));
            }

            // The thread-pool executor lets loads from several tabs run side by side instead of
            // queuing on the serial default.
            this.searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }

    }

    private RecordsListener createCallback(final boolean isListingLoad) {
        return new RecordsListener() {
            @Override
            public void onLoadStarted() {
                // Progress is scheduled when filter text is set, for a listing load, or on a uid
                // page. An unfiltered detail pass on other pages shows no spinner.
                if (ResultsTabFragment.this.adapter4.hasFilterText() || isListingLoad || ResultsTabFragment.this.uidsToLoad != null) {
                    ResultsTabFragment.this.scheduleProgress();
                }

            }

            @Override
            public void onRecordsLoaded(List<Record> records) {
                if (records != null) {
                    // An empty result on a folder page leaves the folder, but only while the
                    // fragment is resumed and visible. The adapter is not updated in either case.
                    if (records.isEmpty() && ResultsTabFragment.this.hasFolder()) {
                        if (ResultsTabFragment.this.getActivity() != null && ResultsTabFragment.this.isResumed() && ResultsTabFragment.this.isVisible()) {
                            ResultsTabFragment.this.getActivity().onBackPressed();
                        }
                        return;
                    }

                    // After a folder load the uid list is dropped, so later loads use the folder
                    // search.
                    if (ResultsTabFragment.this.hasFolder()) {
                        ResultsTabFragment.this.uidsToLoad = null;
                    }

                    // While filter text is set, listing results are skipped and the detail pass
                    // fills the adapter. Results of non-listing loads are always applied.
                    if (!ResultsTabFragment.this.adapter4.hasFilterText() || !isListingLoad) {
                        ResultsTabFragment.this.adapter4.setRecords(records);
                    }

                    // Only a non-empty listing load chains the detail load. That load's callback
                    // is non-listing, so the chain stops after one step.
                    if (!records.isEmpty() && isListingLoad) {
                        ResultsTabFragment.this.loadWithDetails();
                    }
                }

            }

            @Override
            public void onLoadFailed() {
                // Reached for failures and for cancellations reported by SearchTask.
                ResultsTabFragment.this.hideProgress();
            }
        };
    }

    private void initAdapter() {
        // The adapter survives view recreation, so only a fresh fragment builds one. It is still
        // reattached and reloaded on every call.
        if (this.adapter4 == null) {
            if (this.tab != null) {
                if (this.tab.isPasswordAudit()) {
                    this.adapter4 = new AuditRecordAdapter(this.getActivity(), this.tab, true);
                } else {
                    this.adapter4 = new RecordAdapter2(this.getActivity(), this.tab, false);
                }
            } else {
                // With no tab, the page is a folder or uid list. A folder page shows its name as
                // the title, and records sort by title ascending with no grouping.
                if (this.hasFolder()) {
                    this.setTitle(this.getFolderName());
                }

                this.adapter4 = new RecordAdapter2(this.getActivity(), Record.SortOrder.TITLE_ASC, RecordAdapter2.Grouping.NONE, false);
            }

            this.adapter4.setOnDataChangedListener(this);
            // Applies the initial search text once, when the adapter is created.
            this.adapter4.setFilterText(this.getArguments().getString("initial_search_text"));
        }

        this.setAdapter2(this.adapter4);
        this.updateEmptyText(this.adapter4.hasFilterText());
        this.onNavigateUp();
    }

    public String getFolderName() {
        return StringUtils.nullToEmpty(this.folder);
    }

    public boolean hasFolder() {
        return !StringUtils.isBlank(this.folder);
    }

    public void updateEmptyView() {
        this.getRecyclerView().setEmptyView(this.shouldShowEmptyView() ? this.emptyView2 : null);
    }

    private boolean shouldShowEmptyView() {
        // The device counts as ready when the container is ready and not busy. Folder pages show
        // the empty view only when ready, and other pages only when not ready.
        boolean isDeviceReady = this.getContainer().isReady() && !this.getContainer().getState().isBusy();
        return this.hasFolder() ? isDeviceReady : !isDeviceReady;
    }

    private void updateEmptyText(boolean isQuerying) {
        // Tabless pages use the generic no-records state, and the flag picks the variant for an
        // active query.
        if (this.tab == null) {
            this.emptyText.setText(EmptyFragment.EmptyType.NO_RECORDS.getText(isQuerying));
            this.emptyImage.setImageDrawable(EmptyFragment.EmptyType.NO_RECORDS.getDrawable(this.getActivity(), isQuerying));
        } else {
            this.emptyText.setText(this.tab.getEmptyState().getText(isQuerying));
            this.emptyImage.setImageDrawable(this.tab.getEmptyState().getDrawable(this.getActivity(), isQuerying));
        }

    }

    public void scheduleProgress() {
        if (this.handler == null) {
            this.handler = new Handler();
        }

        // Each call posts another copy of the runnable. hideProgress removes all pending copies at
        // once.
        this.handler.postDelayed(this.progressRunnable, 550L);
    }

    public void hideProgress() {
        if (this.handler != null) {
            this.handler.removeCallbacks(this.progressRunnable);
        }

        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }

    }

    public void onDetach() {
        super.onDetach();

        try {
            // Clears the support Fragment's private child manager by reflection so a later attach
            // does not reuse the old one. A reflection failure is rethrown as RuntimeException.
            Field e = Fragment.class.getDeclaredField("mChildFragmentManager");
            e.setAccessible(true);
            e.set(this, (Object)null);
        } catch (NoSuchFieldException ex) {
            throw new RuntimeException(ex);
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }
    }

    public void onResume() {
        super.onResume();
        // Subscribes the adapter to selection-state changes only while resumed. onPause calls a on
        // this handle, so the pair must stay balanced.
        this.subscription = RecordSelection.instance.getStateObservable().e(this.adapter4);
        this.adapter4.notifyDataSetChanged();
        if (this.getHelper()) {
            this.refreshMenu();
        }

    }

    public void onPause() {
        super.onPause();
        this.subscription.a();
        if (this.getHelper()) {
            // Keeps the active query across the pause.
            this.searchController.saveQuery();
        }

    }

    @Override
    public void onEmpty() {
        if (this.listener != null) {
            // The tab is null for folder and uid pages.
            this.listener.onListEmpty(this.tab);
        }

    }

    @Override
    public void onNotEmpty() {
        if (this.listener != null) {
            this.listener.onListPopulated(this.tab);
        }

    }

    @Override
    public void onDataChanged() {
        this.hideProgress();
    }

    public interface ResultsListener {
        void onListEmpty(RecordListType tab);

        void onListPopulated(RecordListType tab);
    }
}
