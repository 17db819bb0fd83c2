/*
 * Backs a search field's suggestion list with records. The full list given at construction stays
 * the source, while a filtered list drives getCount, getItem and getView. Typing runs the Filter,
 * which matches records against search tokens built from the text. On publish it swaps in the
 * filtered list and notifies observers. Rows show a record's title and login, and touches on a row
 * go to an optional listener.
 */
package com.peldenia.android_apps.keeper.keeperfill.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.common.record.RecordFilterUtil;
import com.peldenia.android_apps.keeper.keeperfill.FastFillRecordManagement;
import com.peldenia.android_apps.keeper.keeperfill.R;
import com.peldenia.android_apps.keeper.utils.TargetSearchTokens;

import java.util.List;

public class SearchAutoCompleteAdapter extends ArrayAdapter<Record> implements Filterable {
    private static final String TAG = SearchAutoCompleteAdapter.class.getSimpleName();

    /**
     * Source for every filter pass; each search starts from this full list, not from the previous
     * result.
     */
    private final List<Record> mOriginalRecords;
    /**
     * Starts as the same list as mOriginalRecords and is replaced by each non-empty filter result.
     */
    private List<Record> mFilteredRecords;
    private final Context mContext;
    private final int mLayoutResourceId;
    private AutoCompleteListener mAutoCompleteListener;
    private final RecordFilterUtil recordFilterUtil;

    public SearchAutoCompleteAdapter(Context context, int layoutResourceId, List<Record> data) {
        super(context, layoutResourceId, data);
        this.mContext = context;
        this.mLayoutResourceId = layoutResourceId;
        this.mOriginalRecords = data;
        this.mFilteredRecords = data;
        this.recordFilterUtil = new RecordFilterUtil(mContext);
    }

    public void setListener(AutoCompleteListener listener) {
        this.mAutoCompleteListener = listener;
    }

    @Override
    public int getCount() {
        // Count and items come from the filtered list, so the suggestions shown follow the latest
        // published filter result.
        return mFilteredRecords.size();
    }

    @Override
    public Record getItem(int position) {
        return mFilteredRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;

        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            row = inflater.inflate(mLayoutResourceId, parent, false);
        }

        TextView recordTitleTextView = (TextView) row.findViewById(R.id.text1);
        TextView recordLoginTextView = (TextView) row.findViewById(R.id.text2);

        Record record = mFilteredRecords.get(position);

        recordTitleTextView.setText(record.getTitle());
        recordLoginTextView.setText(FastFillRecordManagement.getLogin(record));

        // Set on every bind because rows are recycled. Returning false leaves the touch
        // unconsumed, so the row's normal click and selection handling still runs.
        row.setOnTouchListener((v, event) -> {
            if (mAutoCompleteListener != null) {
                mAutoCompleteListener.onTouch(v, event);
            }
            return false;
        });

        return row;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();

                List<Record> records;

                // TextUtils.isEmpty is true for null or empty text; for example, clearing the
                // field restores every record.
                if (TextUtils.isEmpty(constraint)) {
                    filterResults.values = mOriginalRecords;
                    filterResults.count = mOriginalRecords.size();
                } else {
                    // performFiltering runs on a Filter worker thread, so it only reads
                    // mOriginalRecords and leaves replacing the served list to publishResults,
                    // which runs on the UI thread.
                    TargetSearchTokens searchTokens = TargetSearchTokens.defaultInstance(constraint.toString());
                    records = recordFilterUtil.filterRecords(mOriginalRecords, searchTokens);

                    filterResults.values = records;
                    filterResults.count = records.size();
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // With no matches, the current filtered list is kept and observers are told the
                // data is invalidated. Otherwise the new list becomes the one this adapter serves.
                if (results.count == 0) {
                    notifyDataSetInvalidated();
                } else {
                    List<Record> records = (List<Record>) results.values;
                    mFilteredRecords = records;
                    notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Receives every touch on a suggestion row; it cannot consume the event, since the row's
     * listener returns false either way.
     */
    public interface AutoCompleteListener {
        void onTouch(View v, MotionEvent event);
    }
}
