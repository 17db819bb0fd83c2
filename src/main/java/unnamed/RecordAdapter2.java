/*
 * RecyclerView adapter for record lists that filters and sorts them, can add a header row, and
 * marks selected rows. Records passed to setRecords become the filter's source. The inner
 * RecordFilter runs filterRecords on them with the current text, publishes the result as the
 * displayed list and notifies the data-changed listener. An audit mode, when given, overrides the
 * sort order and record scope. Selection state arrives through a, which rebuilds a key set that
 * row binding checks.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.peldenia.android_apps.keeper.record.Record;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecordAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable, cve<RecordSelection.SelectionState> {
  private static final String TAG = RecordAdapter2.class.getSimpleName();
  /**
   * Null for adapters built with the plain constructor; when set, the getters below use its sort
   * order and scope instead of the stored fields.
   */
  private RecordListType auditMode;
  private RecordFilter recordFilter;
  private RecordAdapter2.OnDataChangedListener listener;
  /**
   * The filtered list on screen, replaced only in publishResults; the unfiltered list lives in the
   * filter.
   */
  private List<Record> records = new ArrayList<>();
  private Context context;
  /**
   * Never null, because setFilterText turns null into an empty string.
   */
  private String filterText = "";

  private Set<String> selectedKeys = new HashSet<>();
  private boolean showHeader;

  @Override
  public Filter getFilter() {
    return getRecordFilter();
  }

  @Override
  public int getItemCount() {
    // One extra row for the header at position 0.
    if (hasHeader()) {
      return records.size() + 1;
    } else {
      return records != null ? records.size() : 0;
    }
  }

  public RecordAdapter2(Context context, Record.SortOrder sortType, RecordAdapter2.RecordScope filterType, boolean showHeader) {
    this.context = context;
    this.showHeader = showHeader;
    this.filterType = filterType;
    this.sortType = sortType;
  }

  public RecordAdapter2(Context context, RecordListType auditMode, boolean showHeader) {
    this(context, auditMode.getSortOrder(), auditMode.getFilterType(), showHeader);
    this.auditMode = auditMode;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return RowFactory.createViewHolder(context, parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    if (viewHolder instanceof ListHeaderViewHolder) {
      ((ListHeaderViewHolder) viewHolder).bindRecords(records, auditMode);
    } else {
      Record record = getRecord(i);
      if (record == null) {
        return;
      }
      RecordViewHolder rvh = (RecordViewHolder) viewHolder;
      rvh.bindRecord(record, auditMode);

      // Personal, unshared records with a uid are matched by uid. Records keyed otherwise, such as
      // shared ones, show as selected through their folder uid.
      String recordSelectionKey = isKeyedByUid(record) ? record.getUid() : record.getFolderUid();
      rvh.itemView.setSelected(selectedKeys.contains(recordSelectionKey));
    }
  }

  private boolean isKeyedByUid(Record record) {
    return record != null && !TextUtils.isEmpty(record.getUid()) && getFilterType().includesPersonal() && !record.isShared();
  }

  @Override
  public int getItemViewType(int position) {
    return RowFactory.getRowType(getRecord(position), position, hasHeader(), getFilterType());
  }

  @Override
  public void a(RecordSelection.SelectionState selectionState) {
    // Record, folder and team uids go into one set, since rows only ask whether their own key is
    // present.
    selectedKeys.clear();
    selectedKeys.addAll(selectionState.uids);
    selectedKeys.addAll(selectionState.folderUids);
    selectedKeys.addAll(selectionState.teamUids);
    // A change whose lastKey equals this adapter's audit mode name refreshes only the touched row.
    // Any other source, or an adapter without an audit mode, redraws everything.
    if (this.auditMode != null && selectionState.lastKey.equals(this.auditMode.name())) {
      notifyItemChanged(selectionState.position);
    } else {
      notifyDataSetChanged();
    }
  }

  protected Record getRecord(int position) {
    if (hasHeader()) {
      position--;
    }

    // Example with a header: position 0 becomes -1 and returns null, and position 1 returns the
    // first record. Any index past the end also gives null.
    if (records.isEmpty() || position >= records.size() || position < 0) {
      return null;
    }

    return records.get(position);
  }

  public RecordFilter getRecordFilter() {
    if (recordFilter == null) {
      recordFilter = new RecordFilter();
    }
    return recordFilter;
  }

  public void setOnDataChangedListener(OnDataChangedListener listener) {
    this.listener = listener;
  }

  public void setRecords(List<Record> records) {
    // A null list is treated as empty, so the filter still runs and the header disappears.
    if (records == null) {
      records = new ArrayList<>();
    }
    getRecordFilter().setSourceRecords(records);
    // Filter.filter is asynchronous; the displayed list changes only when publishResults runs.
    getRecordFilter().filter(filterText);
  }

  private Record.SortOrder sortType = Record.SortOrder.NONE;

  public Record.SortOrder getSortType() {
    if (auditMode != null) {
      return auditMode.getSortOrder();
    }
    return sortType;
  }

  private RecordAdapter2.RecordScope filterType = RecordScope.NONE;

  public RecordAdapter2.RecordScope getFilterType() {
    if (auditMode != null) {
      return auditMode.getFilterType();
    }
    return filterType;
  }

  public void setFilterText(String filterText) {
    this.filterText = StringUtils.nullToEmpty(filterText);
  }

  public boolean hasFilterText() {
    return !StringUtils.isBlank(filterText);
  }

  /**
   * Depends on the unfiltered source, so the header stays even when the filter text matches
   * nothing.
   */
  private boolean hasHeader() {
    return showHeader && !getRecordFilter().getSourceRecords().isEmpty();
  }

  @Override
  public long getItemId(int i) {
    // Ids are positions, so they do not stay with a record when the list changes.
    return i;
  }

  /**
   * Example: text "bank" with scope NONE only filters by text, and blank text with scope PERSONAL
   * only gathers. With both, the text filter runs and its output is gathered. With neither, the
   * list is just sorted. Text filtering and gathering both take the sort order instead of a
   * separate sort step.
   */
  protected List<Record> filterRecords(List<Record> sourceRecords, String filterText) {
    boolean filtered = false;
    if (!StringUtils.isBlank(filterText)) {
      sourceRecords = RecordListUtils.filterRecords(sourceRecords, filterText, "", getSortType());
      filtered = true;
    }
    if (getFilterType() != RecordScope.NONE) {
      sourceRecords = RecordListUtils.gatherRecords(filterText, sourceRecords, getFilterType(), getSortType(), getRecordFilter().getSearchIndex());
      filtered = true;
    }
    if (!filtered) {
      sourceRecords = RecordListUtils.sortRecords(sourceRecords, getSortType());
    }
    return sourceRecords;
  }

  public class RecordFilter extends Filter {
    private HashMap<String, String> searchIndex = new HashMap<>();
    private List<Record> sourceRecords = new ArrayList<>();

    private RecordFilter() {
    }

    /**
     * Swapping the source also drops the search index, so it is rebuilt for the new list on next
     * use.
     */
    public synchronized void setSourceRecords(List<Record> records) {
      this.sourceRecords = records;
      searchIndex = new HashMap<>();
    }

    public List<Record> getSourceRecords() {
      return this.sourceRecords;
    }

    /**
     * Only scopes that include personal records get an index. It maps each record uid to its
     * folder uids joined with colons; a further record with the same uid puts its folder uid and a
     * colon in front of the stored entry. Records without a title or uid are skipped.
     */
    private void buildSearchIndex() {
      if (!getFilterType().includesPersonal()) {
        return;
      }
      // Built once per source list; setSourceRecords replaces it with an empty map so the next call rebuilds it.
      if (!searchIndex.isEmpty()) {
        return;
      }
      cua.a(sourceRecords)
              .b(r -> r != null)
              .b(r -> !StringUtils.isBlank(r.getTitle()))
              .b(r -> !StringUtils.isBlank(r.getUid()))
              .d(record -> {
                String origFolders = searchIndex.get(record.getUid());
                String newFolders = record.getFolderUid() + ":" + origFolders;
                searchIndex.put(record.getUid(), newFolders);
              });
    }

    public synchronized HashMap<String, String> getSearchIndex() {
      buildSearchIndex();
      return searchIndex;
    }

    /**
     * Runs on the Filter's worker thread and saves the constraint as the new filter text before
     * filtering.
     */
    @Override
    protected Filter.FilterResults performFiltering(CharSequence constraint) {
      setFilterText(constraint.toString());

      Filter.FilterResults results = new Filter.FilterResults();

      List<Record> filteredRecords = filterRecords(sourceRecords, filterText);
      results.values = filteredRecords;
      results.count = filteredRecords.size();

      return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
      // Runs on the UI thread; missing values become an empty list.
      RecordAdapter2.this.records = (results.values != null) ? (List<Record>) results.values : new ArrayList<>();
      RecordAdapter2.this.notifyDataSetChanged();
      if (listener != null) {
        listener.onDataChanged();
      }
    }
  }

  public enum RecordScope {
    ALL, NONE, PERSONAL, SHARED;

    /**
     * NONE includes neither kind, so filterRecords skips gathering for it.
     */
    public boolean includesPersonal() {
      return this == ALL || this == PERSONAL;
    }

    public boolean includesShared() {
      return this == ALL || this == SHARED;
    }
  }

  public interface OnDataChangedListener {
    void onDataChanged();
  }
}
