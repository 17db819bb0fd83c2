/*
 * Adapts a list for a Spinner by putting a hint entry at position 0 ahead of the real items, so
 * every adapter position is one greater than its list index. The closed spinner shows the hint
 * text in the theme's hint color until an item is chosen, then shows the item's text in the
 * primary text color. In the dropdown the hint row becomes an empty view, so it cannot be picked.
 * An optional ItemValueListener supplies the display text for both places in place of toString.
 */
package com.peldenia.android_apps.keeper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peldenia.android_apps.keeper.utilsui.theme.ThemeUtil;

import java.util.List;

public class HintSpinnerAdapter<T> extends ArrayAdapter<T> {
    private int hintStringResource;
    private int layoutResource;
    /**
     * Stays 0 until setDropDownViewResource is called, and getDropDownView then falls back to
     * layoutResource.
     */
    private int dropdownResource;
    /**
     * Id of the TextView inside the layout, looked up only when the inflated root is not itself a
     * TextView.
     */
    private int textViewResource;

    private ItemValueListener<T> itemValueListener;

    public HintSpinnerAdapter(Context context, int hintStringResource, int layoutResource, int textViewResource, List<T> items) {
        super(context, layoutResource, textViewResource, items);
        this.textViewResource = textViewResource;
        this.layoutResource = layoutResource;
        this.hintStringResource = hintStringResource;
    }

    @Override
    public int getCount() {
        // One extra row for the hint, so three items give a count of 4.
        return super.getCount() + 1;
    }

    @Override
    public T getItem(int position) {
        if (position == 0) {
            return null;
        }

        // Shifts back by one, so position 2 returns list index 1.
        return super.getItem(position - 1);
    }

    @Override
    public int getPosition(T item) {
        if (item == null) {
            return 0;
        }

        // An item missing from the list gets -1 from the superclass, which becomes 0 and so points
        // at the hint.
        return super.getPosition(item) + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);

        // A recycled view without the text view, such as the empty placeholder made for the
        // dropdown hint row, is replaced by a fresh inflation.
        if (convertView == null || getTextView(convertView) == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutResource, parent, false);
        }

        TextView textView = getTextView(convertView);
        String value;
        int colorAttr;

        // A null item at any position is shown as the hint, not only position 0.
        if (position == 0 || item == null) {
            value = getContext().getString(hintStringResource);
            colorAttr = android.R.attr.textColorHint;
        } else {
            value = (itemValueListener == null) ? item.toString() : itemValueListener.onItemValueRequested(item);
            colorAttr = android.R.attr.textColorPrimary;
        }

        textView.setTextColor(ContextCompat.getColor(getContext(), ThemeUtil.getThemeAttribute(getContext(), colorAttr)));
        textView.setText(value);
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        T item = getItem(position);

        // The hint has no dropdown row, so an empty View takes its place and cannot be chosen from
        // the list.
        if (position == 0 || item == null) {
            parent.setVerticalScrollBarEnabled(false);
            return new View(getContext());
        }

        if (convertView == null || getTextView(convertView) == null) {
            int dropdownResource = this.dropdownResource;

            // 0 means no dropdown layout was set, so the closed-spinner layout is reused.
            if (dropdownResource == 0) {
                dropdownResource = this.layoutResource;
            }

            convertView = LayoutInflater.from(getContext()).inflate(dropdownResource, parent, false);
        }

        TextView textView = getTextView(convertView);

        String value = (itemValueListener == null) ? item.toString() : itemValueListener.onDropdownItemValueRequested(item);

        textView.setText(value);
        return convertView;
    }

    @Override
    public void setDropDownViewResource(int resource) {
        super.setDropDownViewResource(resource);
        // Stored here because getDropDownView inflates the layout itself instead of going through
        // the superclass.
        dropdownResource = resource;
    }

    public void setItemValueListener(ItemValueListener<T> listener) {
        itemValueListener = listener;
    }

    private TextView getTextView(View view) {
        TextView textView;
        if (view instanceof TextView) {
            textView = (TextView) view;
        } else {
            textView = view.findViewById(textViewResource);
        }

        return textView;
    }

    public interface ItemValueListener<T> {
        String onItemValueRequested(T item);

        String onDropdownItemValueRequested(T item);
    }
}
