/*
 * Spinner adapter that draws the collapsed spinner as a single line of text in the bundled
 * monospace font, reusing rows through a view holder. Drop-down rows come unchanged from
 * FastFillSpinnerAdapter, which receives the same masked flag through setMasked. The context must
 * be the FastFillInputMethodService, because both classes cast it to that type.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.fastfill.FastFillInputMethodService;

import java.util.List;

public class FastFillSimpleSpinnerAdapter extends FastFillSpinnerAdapter {

    private final List<FieldItem> items;
    private final Context con;
    /**
     * When true, the collapsed spinner shows each item's label instead of its value.
     */
    private boolean masked;
    private Typeface typeface;

    public FastFillSimpleSpinnerAdapter(List<FieldItem> items, Context context, boolean masked) {
        super(items, context);
        this.items = items;
        this.con = context;
        this.masked = masked;
        // The flag is passed on so the parent's drop-down rows follow the same masking choice.
        setMasked(masked);
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OxygenMono-Regular.otf");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpinnerViewHolder sv = null;
        FieldItem item = items.get(position);
        // A row is inflated only when none is offered for reuse. Its holder is kept in the view
        // tag, and reused rows read the holder back from there.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(con);
            convertView = inflater.inflate(android.R.layout.simple_spinner_item, null);
            sv = new SpinnerViewHolder(convertView);
            convertView.setTag(sv);
        } else {
            sv = (SpinnerViewHolder) convertView.getTag();
        }
        String label = null;

        if (masked) {
            label = item.getLabel();
        } else {
            label = item.getValue();
        }
        sv.label.setText(label);
        sv.label.setTypeface(typeface);
        // The white text colour applies only when the input method service asks for a background
        // colour.
        if (((FastFillInputMethodService) con).needsBackgroundColor()) {
            sv.label.setTextColor(Color.WHITE);
        }

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return super.getDropDownView(position, convertView, parent);
    }

    class SpinnerViewHolder {
        TextView label;

        public SpinnerViewHolder(View v) {
            // The root of simple_spinner_item is itself a TextView, so the row is cast directly.
            this.label = (TextView) v;
        }
    }
}
