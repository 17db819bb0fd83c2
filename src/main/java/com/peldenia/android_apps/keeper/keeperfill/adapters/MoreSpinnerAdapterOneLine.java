/*
 * Narrows the fast-fill spinner's collapsed view to a single monospace line. Drop-down rows,
 * masking included, come unchanged from the parent adapter. A flag set at construction picks
 * whether that line shows the entry's value or its name.
 */
package com.peldenia.android_apps.keeper.keeperfill.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldenia.android_apps.keeper.keeperfill.spinners.ListEntryWithNameValuePair;
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils;

import java.util.List;

public class MoreSpinnerAdapterOneLine extends MoreSpinnerAdapterFastFill {
    /**
     * The parent keeps its context and list private, so this class holds its own references to the
     * same objects.
     */
    private final Context mContext;
    private final List<ListEntryWithNameValuePair> mContent;
    private boolean reverseOrder;
    private Typeface tf;

    public MoreSpinnerAdapterOneLine(List<ListEntryWithNameValuePair> content, Context context, boolean reverseOrder) {
        super(content, context);
        this.mContent = content;
        this.mContext = context;
        // When true, the collapsed line shows the entry's name instead of its value.
        this.reverseOrder = reverseOrder;

        tf = ResourceUtils.getKeeperMonoTypeface(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListEntryWithNameValuePair listEntry = mContent.get(position);

        ViewHolder viewHolder;

       // Reuses convertView when one is given and caches its text view in the tag, so later binds
       // skip the lookup.
       if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_spinner_item, null);
           viewHolder = new ViewHolder(convertView);
           convertView.setTag(viewHolder);
       } else {
           viewHolder = (ViewHolder)convertView.getTag();
       }

        String moreValue = reverseOrder ? listEntry.getMoreName() : listEntry.getMoreValue();
        viewHolder.moreValue.setText(moreValue);
        viewHolder.moreValue.setTypeface(tf);

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return super.getDropDownView(position, convertView, parent);
    }

    class ViewHolder {
        TextView moreValue;

        public ViewHolder(View root) {
            // The root of android.R.layout.simple_spinner_item is itself a TextView, so the root
            // is cast directly.
            moreValue = (TextView) root;
        }
    }
}
