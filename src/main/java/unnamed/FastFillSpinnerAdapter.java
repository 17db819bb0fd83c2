/*
 * Adapter that shows FieldItems as two-line rows, with the label on the first line and the value
 * on the second. The collapsed view and the drop-down list use different layouts. The collapsed
 * layout has two variants, chosen by the service's needsBackgroundColor, and shows the value in
 * the bundled monospace font. Drop-down rows mask or reveal the value according to the masked
 * flag, but only when PasswordVisibilityHelper finds a keyword in the label. The context must be a
 * FastFillInputMethodService.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.fastfill.FastFillInputMethodService;
import com.google.android.gms.R;

import java.util.List;

public class FastFillSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
    private final static String TAG = "bcd";
    private final List<FieldItem> items;
    private final Context context;
    /**
     * This stays false until setMasked is called.
     */
    private boolean masked;
    private Typeface typeface;

    public FastFillSpinnerAdapter(List<FieldItem> list, Context context) {
        this.items = list;
        this.context = context;
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OxygenMono-Regular.otf");
    }

    public Object getItem(int i) {
        return getItemAt(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public int getCount() {
        return items.size();
    }

    public FieldItem getItemAt(int position) {
        // A position past the end returns null instead of throwing. A negative position still
        // throws from List.get.
        if (items.size() > position) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;
        LayoutInflater inflater = LayoutInflater.from(context);

        // The layout variant depends on needsBackgroundColor. A new row is inflated on every call
        // and convertView is not reused.
        if (((FastFillInputMethodService) context).needsBackgroundColor()) {
            row = inflater.inflate(2131558650, null);
        } else {
            row = inflater.inflate(2131558649, null);
        }
        TextView text1 = (TextView) row.findViewById(R.id.text1);
        TextView text2 = (TextView) row.findViewById(com.yalantis.ucrop.R.id.text2);

        FieldItem item = items.get(position);

        text1.setText(item.getLabel());
        if (((FastFillInputMethodService) context).needsBackgroundColor()) {
            text2.setTextColor(Color.WHITE);
        }
        text2.setText(item.getValue());
        text2.setTypeface(typeface);

        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows are inflated with the service's own inflater.
        LayoutInflater inflater = ((FastFillInputMethodService) context).getLayoutInflater();
        View row = inflater.inflate(2131558648, null);

        TextView text1 = (TextView) row.findViewById(R.id.text1);
        TextView text2 = (TextView) row.findViewById(com.yalantis.ucrop.R.id.text2);

        FieldItem item = items.get(position);

        text1.setText(item.getLabel());
        text2.setText(item.getValue());

        // Only rows whose label contains a password keyword follow the masked flag. All other rows
        // are forced to plain text, even when masked is true.
        if (PasswordVisibilityHelper.containsKeyword(text1.getContext(), text1.getText().toString())) {
            if (masked) {
                PasswordVisibilityHelper.setPasswordVisibility(text2, PasswordVisibilityHelper.VisibilityMode.Masked);
            } else {
                PasswordVisibilityHelper.setPasswordVisibility(text2, PasswordVisibilityHelper.VisibilityMode.Visible);
            }
        } else {
            PasswordVisibilityHelper.showPlainText(text2);
        }
        return row;
    }

    public void setMasked(boolean masked) {
        this.masked = masked;
    }
}
