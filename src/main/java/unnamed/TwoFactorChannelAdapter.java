/*
 * Renders channel entries for a list with a dropdown, using one row layout for both the closed
 * view and the dropdown rows. Each row shows an image for the placeholder entry, a picker image
 * for the Duo entry, or the entry's text otherwise. The text color follows the open or closed
 * state set by setState.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class TwoFactorChannelAdapter extends ArrayAdapter<ChannelEntry> {
    private static final String TAG = "cej";

    private final List<ChannelEntry> items;
    private final Context context;
    private LayoutInflater inflater;
    /**
     * Resolved once from the context theme in the constructor, so this adapter does not pick up a
     * later theme change.
     */
    private int activeColor;
    private int inactiveColor;

    /**
     * Volatile so that a state set on another thread is seen by the next getView; rows already
     * drawn change only when they are bound again.
     */
    private volatile AdapterState state = AdapterState.Closed;

    public TwoFactorChannelAdapter(Context context, List<ChannelEntry> items) {
        super(context, 2131558652, 2131362759, items);
        this.items = items;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        activeColor = ThemeUtil.resolveAttrData(context, 2130968951);
        inactiveColor = ThemeUtil.resolveAttrData(context, 2130968950);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, which is why every branch below sets all three visibilities rather
        // than only the ones it shows.
        if (convertView == null) {
            convertView = inflater.inflate(2131558652, parent, false);
        }

        ChannelEntry twoFactorChannel = items.get(position);

        TextView text = (TextView) convertView.findViewById(2131362759);
        ImageView noPickerImage = (ImageView) convertView.findViewById(2131362591);
        ImageView picker = (ImageView) convertView.findViewById(2131362083);

        // Only Open selects activeColor; Closed and the third constant both use inactiveColor.
        text.setTextColor((state == AdapterState.Open) ? activeColor : inactiveColor);
        if (isPlaceholder(twoFactorChannel)) {
            noPickerImage.setVisibility(View.VISIBLE);
            picker.setVisibility(View.GONE);
            text.setVisibility(View.GONE);
            text.setText("");
        } else if (isDuoItem(twoFactorChannel)) {
            noPickerImage.setVisibility(View.GONE);
            picker.setVisibility(View.VISIBLE);
            text.setVisibility(View.GONE);
            text.setText("");
        } else {
            noPickerImage.setVisibility(View.GONE);
            picker.setVisibility(View.GONE);
            text.setVisibility(View.VISIBLE);
        }

        text.setText(twoFactorChannel.toString());

        return convertView;
    }

    /**
     * The placeholder is the entry whose key equals the entry name of a fixed resource, compared
     * by content.
     */
    private boolean isPlaceholder(ChannelEntry item) {
        return context.getResources().getResourceEntryName(2131756247)
                .contentEquals(item.getKey());
    }

    private boolean isDuoItem(ChannelEntry item) {
        return TwoFactorChannel.Duo.getResourceKey().equals(item.getKey());
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    public void setState(AdapterState state) {
        this.state = state;
    }

    public enum AdapterState {
        Open,
        Closed,
        state
    }
}
