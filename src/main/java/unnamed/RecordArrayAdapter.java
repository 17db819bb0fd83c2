/*
 * List adapter for Record objects with a search filter. visibleRecords drives the count, the items
 * and the rows. allRecords stays the full list that every filter pass starts from. The filter
 * swaps in a new visibleRecords only when it finds matches. Touch events on rows are forwarded to
 * an optional ItemTouchCallback.
 */
package unnamed;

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

import com.peldenia.android_apps.keeper.record.Record;
import com.google.android.gms.R;

import java.util.List;

public class RecordArrayAdapter extends ArrayAdapter implements Filterable {
    private final static String TAG = "bcf";
    /**
     * This starts as the very same list object as allRecords. Filtering replaces the reference and
     * never edits either list.
     */
    private List<Record> visibleRecords;
    private final Context itemContext;
    private int layoutResource;
    private List<Record> allRecords;
    private ItemTouchCallback touchListener;

    public RecordArrayAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
        this.itemContext = context;
        this.layoutResource = resource;
        this.allRecords = objects;
        visibleRecords = objects;
    }

    public Object getItem(int i) {
        return getRecordAt(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public void setTouchListener(ItemTouchCallback touchListener) {
        this.touchListener = touchListener;
    }

    public int getCount() {
        return visibleRecords.size();
    }

    public Record getRecordAt(int position) {
        // Positions refer to the visible, filtered list, and a position out of range throws.
        return visibleRecords.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(itemContext);
            // The parent is passed so the row's layout params are resolved, while attachToRoot is
            // false to leave adding the row to the list.
            rowView = inflater.inflate(layoutResource, parent, false);
        }

        TextView text1 = (TextView) rowView.findViewById(R.id.text1);
        TextView text2 = (TextView) rowView.findViewById(com.yalantis.ucrop.R.id.text2);

        Record record = visibleRecords.get(position);
        text1.setText(record.getTitle());
        text2.setText(record.getSubtitle());

        // Each bind installs a new listener, replacing the old one. The listener reads
        // touchListener when the event arrives, so a callback set later still reaches existing
        // rows. Returning false lets the row handle the touch as well.
        rowView.setOnTouchListener((v, motionEvent) -> {
            if (touchListener != null) {
                touchListener.onItemTouch(v, motionEvent);
            }
            return false;
        });

        return rowView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null or empty query restores the full list.
                if (TextUtils.isEmpty(constraint)) {
                    results.values = allRecords;
                    results.count = allRecords.size();
                } else {
                    // Otherwise RecordListUtils filters the full list by the query, with an empty
                    // second string, sorted by title ascending.
                    List<Record> filtered = RecordListUtils.filterRecords(allRecords, constraint.toString(), "", Record.SortOrder.TITLE_ASC);
                    results.values = filtered;
                    results.count = filtered.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // With no matches, visibleRecords is left unchanged and the adapter is only
                // invalidated, so the previous results are not replaced by an empty list.
                if (results.count == 0) {
                    notifyDataSetInvalidated();
                } else {
                    List<Record> records = (List<Record>) results.values;
                    visibleRecords = records;
                    notifyDataSetChanged();
                }
            }
        };
    }

    public interface ItemTouchCallback {
        void onItemTouch(View rowView, MotionEvent motionEvent);
    }
}
