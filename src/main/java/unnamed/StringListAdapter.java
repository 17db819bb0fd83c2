/*
 * Displays a list of strings using the list_item_string layout, filling each row's text field.
 * Count, items and ids come from the adapter's own list rather than ArrayAdapter storage, and each
 * item's id is its position.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class StringListAdapter extends ArrayAdapter {

    private final List<String> items;
    final LayoutInflater inflater;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public StringListAdapter(List<String> items, Activity activity) {
        super(activity, R.layout.list_item_string, R.id.text);
        this.items = items;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public String getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if(view == null)
            view = inflater.inflate(R.layout.list_item_string, null);
        ((TextView)view.findViewById(R.id.text)).setText(items.get(position));
        return view;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
