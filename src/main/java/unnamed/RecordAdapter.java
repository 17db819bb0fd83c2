/*
 * Supplies list rows for RecordEntry items, each inflated from the list_text layout with a title
 * and subtitle. The adapter reads the list it was given directly for count, items and rows. It
 * reuses recycled row views through a ViewHolder stored in the view tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class RecordAdapter extends ArrayAdapter {
    private final List<RecordEntry> records;

    private LayoutInflater inflater;

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    public static class ViewHolder {
        TextView title;
        TextView subtitle;
    }


    public RecordAdapter(Context context, List<RecordEntry> records) {
        super(context, R.layout.list_text, records);
        this.records = records;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return records.size();
    }

    public RecordEntry getRecord(int i) {
        return records.get(i);
    }

    /**
     * Row ids are simply positions, so they are not stable when the list changes.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row finds its two TextViews once and caches them in the tag. A recycled row reads
        // them back from the tag, which assumes every convertView came from this adapter.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_text, parent, false);

            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final RecordEntry record = records.get(position);
        holder.title.setText(record.getTitle());
        holder.subtitle.setText(record.getSubtitle());

        return convertView;
    }
}
