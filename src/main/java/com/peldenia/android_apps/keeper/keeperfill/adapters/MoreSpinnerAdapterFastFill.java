/*
 * Supplies rows for a spinner built from name/value entries. The collapsed view shows an entry's
 * name above its value in a monospace typeface. The drop-down view shows the same pair but can
 * hide the value. Masking is set through setValueMasking, and each drop-down row uses its name to
 * decide whether it holds a password.
 */
package com.peldenia.android_apps.keeper.keeperfill.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.common.record.RecordUtil;
import com.peldenia.android_apps.keeper.common.view.masking.TextMasker;
import com.peldenia.android_apps.keeper.keeperfill.R;
import com.peldenia.android_apps.keeper.keeperfill.spinners.ListEntryWithNameValuePair;
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils;

import java.util.List;

public class MoreSpinnerAdapterFastFill extends BaseAdapter implements SpinnerAdapter {
    private static final String TAG = MoreSpinnerAdapterFastFill.class.getSimpleName();

    private final Context context;
    private final List<ListEntryWithNameValuePair> content;
    /**
     * Monospace typeface loaded once in the constructor and reused for the value text of each row.
     */
    private Typeface tf;

    /**
     * Defaults to NONE, so values stay visible until setValueMasking changes it.
     */
    private ValueMask valueMask = ValueMask.NONE;
    public enum ValueMask {PASSWORDS, ALL, NONE}

    public MoreSpinnerAdapterFastFill(List<ListEntryWithNameValuePair> content, Context context) {
        this.content = content;
        this.context = context;

        tf = ResourceUtils.getKeeperMonoTypeface(context);
    }

    @Override
    public int getCount() {
        return content.size();
    }

    @Override
    public ListEntryWithNameValuePair getItem(int position) {
        // A position at or past the end returns null instead of throwing.
        if (content.size() > position)
            return content.get(position);

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A fresh row is inflated on every call; convertView is not reused here.
        View newView = inflater.inflate(R.layout.spinner_more_item, null);

        TextView text1 = (TextView) newView.findViewById(R.id.text1);
        TextView text2 = (TextView) newView.findViewById(R.id.text2);

        ListEntryWithNameValuePair listEntry = content.get(position);

        text1.setText(listEntry.getMoreName());
        text2.setText(listEntry.getMoreValue());
        text2.setTypeface(tf);

        return newView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View newView = inflater.inflate(R.layout.spinner_more_dropdown_fastfill, null);

        TextView text1 = (TextView) newView.findViewById(R.id.text1);
        TextView text2 = (TextView) newView.findViewById(R.id.text2);

        ListEntryWithNameValuePair listEntry = content.get(position);

        TextMasker textMasker = new TextMasker(text2);

        text1.setText(listEntry.getMoreName());
        text2.setText(listEntry.getMoreValue());

        // Password detection goes by the displayed name, not the value, through RecordUtil.
        boolean isPassword = RecordUtil.isPassword(text1.getContext(), text1.getText().toString());

        if (isPassword) {
            // ORs the password class and variation flags into the existing input type, so flags
            // already set on the field are kept.
            text2.setInputType(text2.getInputType() | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            text2.setTypeface(tf);
        }

        // && binds tighter than ||, so ALL masks every row, PASSWORDS masks only rows whose name
        // counts as a password, and NONE masks none. For example, PASSWORDS with a non-password
        // name leaves the value visible.
        textMasker.setMasked(valueMask == ValueMask.ALL || valueMask == ValueMask.PASSWORDS && isPassword);

        return newView;
    }

    /**
     * Read each time a drop-down row is built; this call does not notify observers, so rows
     * already drawn keep their state.
     */
    public void setValueMasking(ValueMask valueMask) {
        this.valueMask = valueMask;
    }
}
