/*
 * Shows a searchable list of records in a dialog so the user can pick several and hand their uids
 * to the parent fragment. On start a loader fetches the records. Once they arrive, the adapter
 * keeps the full list, drops records already in the parent's shared folder, and runs an
 * empty-query filter pass that fills the visible list and swaps the spinner for it. Typing re-runs
 * that filter on the search text, and tapping a row toggles its uid in a set shared by the dialog
 * and every row holder. The confirm button passes that set to the parent before the dialog closes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.record.Record;
import com.yalantis.ucrop.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecordSelectionDialog extends TouchAwareDialogFragment implements TextWatcher, View.OnClickListener {

  private final String tag = getClass().getSimpleName();

  /**
   * Uids the user has ticked; row holders toggle entries here and read it when rebinding, and the
   * confirm button hands it to the parent.
   */
  private Set<String> selectedUids = new HashSet<>();
  /**
   * Shared folder taken from the parent fragment; uids of its records are hidden from the list.
   */
  private AccountInfo folder;
  private FolderChangeListener selectionListener;

  private RecordAdapter adapter;
  private RecyclerView recyclerView;
  private ProgressBar progressBar;
  private EditText searchField;

  public static RecordSelectionDialog newInstance() {
    return new RecordSelectionDialog();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // The parent fragment is cast, so the dialog must be shown as a child of a
      // SharedFolderFragment, which both receives the picked uids and supplies the folder.
      SharedFolderFragment target = (SharedFolderFragment) getParentFragment();
      selectionListener = target;
      this.folder = target.getSharedFolder();
    } catch (ClassCastException e) {
      throw new ClassCastException("Parent activity must implement RecordSelectionListener.");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(2131558636, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Guarded because the window may be null; SOFT_INPUT_ADJUST_RESIZE makes the window resize
    // when the soft keyboard opens instead of being covered by it.
    if (getDialog().getWindow() != null) {
      getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
    // The spinner stays up and the list stays invisible until a filter result is published or the
    // load turns out empty.
    progressBar = (ProgressBar) view.findViewById(2131362520);
    progressBar.setVisibility(View.VISIBLE);
    progressBar.setIndeterminate(true);
    view.findViewById(2131362027).setVisibility(View.GONE);
    setupIcon(view);
    setupRecyclerView(view);
    setupSearch(view);
  }

  private void setupIcon(View view) {
    final Drawable buttonDrawable = DrawableUtils.getDrawable(getActivity(), 2131230910);
    ImageView imageView = ButterKnife.findById(view, 2131362293);
    imageView.setImageDrawable(buttonDrawable);
  }

  private void setupRecyclerView(View view) {
    recyclerView = (RecyclerView) ButterKnife.findById(view, 2131362544);
    recyclerView.setHasFixedSize(false);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(layoutManager);
    // Starts with no records, so getItemCount reports 0 until the loader delivers data.
    adapter = new RecordAdapter(getActivity(), null);
    recyclerView.setAdapter(adapter);
    recyclerView.setVisibility(View.INVISIBLE);
  }

  private void setupSearch(View view) {
    ((TextView) ButterKnife.findById(view, R.id.title)).setText(getString(2131756090));
    searchField = (EditText) ButterKnife.findById(view, 2131362098);
    searchField.setHint(2131755216);
    // Every edit re-filters through afterTextChanged; the two buttons below are told apart by id
    // in onClick.
    searchField.addTextChangedListener(this);
    ButterKnife.findById(view, 2131361890).setOnClickListener(this);
    ButterKnife.findById(view, 2131361887).setOnClickListener(this);
  }

  @Override
  public void onStart() {
    super.onStart();
    // If a loader with id 6 already exists on the activity's loader manager, initLoader reconnects
    // to it and redelivers its last result instead of creating a new one.
    getActivity().getSupportLoaderManager().initLoader(6, new Bundle(), new RecordLoaderCallbacks());
  }

  @Override
  public void onPause() {
    super.onPause();
    // Dismissed whenever the host is paused, for example when the app goes to the background.
    dismiss();
  }

  @Override
  public void onClick(View view) {
    switch(view.getId()) {
      case 2131361890:
        submitSelection();
        dismiss();
        break;
      case 2131361887:
        dismiss();
        break;
    }
    // Runs after the switch for both buttons and for any other id, so the selection is empty once
    // this handler returns.
    selectedUids.clear();
  }

  private void submitSelection() {
    selectionListener.onUidsAdded(selectedUids);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // not needed by this class.
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // not needed by this class.
  }

  @Override
  public void afterTextChanged(Editable s) {
    // filteredRecords is null until the loader delivers, so typing before then filters nothing.
    if (adapter.getFilteredRecords() != null) {
      adapter.getFilter().filter(s.toString());
    }
  }

  class RecordLoaderCallbacks implements LoaderManager.LoaderCallbacks {

    private RecordLoaderCallbacks() {
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
      // Unchecked cast; the loader built in onCreateLoader yields a list of Record.
      List<Record> records = (List<Record>) data;
      handleRecords(loader, records);
    }

    @Override
    public void onLoaderReset(Loader v) {
      // no-op
    }

    @Override
    public Loader<List<Record>> onCreateLoader(int id, Bundle args) {
      return new RecordListLoader(getActivity());
    }


    public void handleRecords(Loader<List<Record>> loader, List<Record> records) {
      // An empty or placeholder result only hides the spinner, and the list stays invisible.
      if (!isValidResult(records)) {
        hideProgress();
      } else {
        // setRecords must run before refreshFilter, because the filter reads the full list the
        // adapter now holds.
        adapter.setRecords(records);
        refreshFilter();
      }
    }
  }

  private void hideProgress() {
    if (progressBar != null) {
      progressBar.setVisibility(View.GONE);
    }
  }

  /**
   * Rejects a null or empty list, and also a single record whose title is blank and whose uid is
   * null, e.g. one entry titled "  " with no uid; one such entry that has a uid passes.
   */
  private boolean isValidResult(List<Record> records) {
    if (records == null || records.isEmpty()) {
      return false;
    }

    if (records.size() == 1) {
      Record record = records.get(0);
      if (StringUtils.isBlank(record.getTitle()) && record.getUid() == null) {
        return false;
      }
    }

    return true;
  }

  private void refreshFilter() {
    RecordAdapter.RecordFilter filter = (RecordAdapter.RecordFilter) adapter.getFilter();
    // The exclusion set is rebuilt from the folder's current records on every load, so records the
    // folder already holds are left out of the list.
    List<SharedFolderInfo> sfRecords = folder.getRecords();
    Set<String> sharedFolderRecordUids = new HashSet<>();
    for (SharedFolderInfo info : sfRecords) {
      sharedFolderRecordUids.add(info.getRecordUid());
    }
    filter.setExcluded(sharedFolderRecordUids);
    // An empty query matches every title, so this pass shows all non-excluded records and, through
    // publishResults, reveals the list and hides the spinner.
    filter.filter("");
  }

  /**
   * Holds two lists: filteredRecords keeps the full loaded set that filtering reads from, while
   * records is what rows bind from and is replaced by each filter result.
   */
  public class RecordAdapter extends RecyclerView.Adapter implements Filterable {

    private Context context;
    private List<Record> records;
    private List<Record> filteredRecords;
    private RecordFilter filter = new RecordFilter();

    public RecordAdapter(Context context, List<Record> records) {
      this.context = context;
      this.records = records;
      this.filteredRecords = records;
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
      View rootView = layoutInflater.inflate(2131558635, viewGroup, false);
      ViewStyleUtils.applySelectableBackground(getActivity(), rootView, true);
      return new RecordViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
      // Binds from records, the displayed subset, so position indexes the filtered list.
      Record record = records.get(position);
      RecordViewHolder holder = (RecordViewHolder) viewHolder;
      holder.titleText.setText(record.getTitle());
      // The uid is stored in the row's tag so the click handler can read it without knowing the
      // position.
      holder.setUid(record.getUid());
      holder.setChecked(record.getUid());
    }

    @Override
    public int getItemCount() {
      if (records == null) {
        return 0;
      }

      return records.size();
    }

    public void setRecords(List<Record> records) {
      this.records = records;
      this.filteredRecords = records;
      notifyDataSetChanged();
    }

    public List<Record> getFilteredRecords() {
      return filteredRecords;
    }

    @Override
    public Filter getFilter() {
      return filter;
    }

    public class RecordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

      public View rootView;
      public TextView titleText;
      public ImageView checkIcon;

      public RecordViewHolder(View itemView) {
        super(itemView);

        rootView = itemView;

        titleText = (TextView) itemView.findViewById(2131362850);
        checkIcon = (ImageView) itemView.findViewById(2131362289);

        initCheckIcon();
        rootView.setOnClickListener(this);
      }

      public void setUid(String uid) {
        rootView.setTag(uid);
      }

      private void initCheckIcon() {
        final Drawable buttonDrawable = DrawableUtils.getDrawable(context, 2131230958);
        checkIcon.setImageDrawable(buttonDrawable);
        checkIcon.setVisibility(View.VISIBLE);
      }

      @Override
      public void onClick(View v) {
        toggleSelection();
      }

      private void toggleSelection() {
        // The tag was set by the last bind, so this is the uid of the record the row currently
        // shows.
        String uid = (String) rootView.getTag();

        if (selectedUids.contains(uid)) {
          selectedUids.remove(uid);
        } else {
          selectedUids.add(uid);
        }
        hideKeyboard();
        // Rebinding this position runs onBindViewHolder again, whose setChecked brings the row's
        // selected state in line with the set.
        notifyItemChanged(getAdapterPosition());
      }

      private void hideKeyboard() {
        searchField.clearFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
      }

      public void setChecked(String uid) {
        // Ticks are keyed by uid rather than position, so they follow the record through scrolling
        // and re-filtering.
        rootView.setSelected(selectedUids.contains(uid));
      }
    }

    class RecordFilter extends Filter {

      /**
       * Starts empty, so a filter pass before setExcluded hides nothing.
       */
      private Set<String> excludedUids = new HashSet<>();

      private RecordFilter() {
      }

      @Override
      protected FilterResults performFiltering(CharSequence constraint) {

        String filterString = constraint.toString().toLowerCase();
        FilterResults results = new FilterResults();
        List<Record> records = new ArrayList<>();
        for (Record record : filteredRecords) {

          String title = record.getTitle();
          String uid = record.getUid();

          // Case-insensitive substring match plus exclusion: query "Bank" becomes "bank" and keeps
          // a record titled "My Bank PIN" unless its uid is in the folder.
          if (title.toLowerCase().contains(filterString.toLowerCase()) && !excludedUids.contains(uid)) {
            records.add(record);
          }
        }

        results.values = records;
        results.count = records.size();
        return results;
      }

      @Override
      protected void publishResults(CharSequence constraint, FilterResults results) {
        // Runs on the UI thread; replacing records changes what rows bind and how many there are.
        records = (List<Record>) results.values;
        notifyDataSetChanged();

        recyclerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
      }

      protected void setExcluded(Set<String> excludedUids) {
        this.excludedUids = excludedUids;
      }
    }
  }
}
