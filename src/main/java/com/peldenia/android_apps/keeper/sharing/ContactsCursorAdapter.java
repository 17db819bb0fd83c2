/*
 * Turns a cursor of contact rows into list items, showing an item's section header only when its
 * section name differs from the row before it, and giving every item the same click listener. It
 * can also keep the enclosing list's vertical scrollbar from fading; setForceScrollVisibility sets
 * this, and the next getView call applies it.
 */
package com.peldenia.android_apps.keeper.sharing;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.peldenia.android_apps.keeper.R;

public class ContactsCursorAdapter extends SimpleCursorAdapter {

    private View.OnClickListener onClickListener;
    /**
     * When true, getView turns off scrollbar fading on the parent and turns on its vertical
     * scrollbar.
     */
    private boolean mForceScrollVisibility;
    /**
     * When true, getView clears the force flag after applying it, so one setForceScrollVisibility
     * call forces the scrollbar for a single view only.
     */
    private boolean mAutoResetToFalse;

    public ContactsCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        String currentSection = mCursor.getString(mCursor.getColumnIndex(ContactsLoader.SECTION_NAME));
        String previousSection = null;
        // Steps back to read the previous row's section, then forward again so super.bindView
        // reads the current row. Row 0 has no previous section, so its header always shows.
        if(cursor.getPosition() > 0 && cursor.moveToPrevious()){
            previousSection = mCursor.getString(mCursor.getColumnIndex(ContactsLoader.SECTION_NAME));
            cursor.moveToNext();
        }

        // Example: sections A, A, B show the header on rows 0 and 2 and hide it on row 1.
        if (previousSection != null && previousSection.equals(currentSection)) {
            view.findViewById(R.id.contact_section_wrapper).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.contact_section_wrapper).setVisibility(View.VISIBLE);
        }
        view.setOnClickListener(onClickListener);

        // Rebind the cursor if the column mapping has not been set up yet
        if ((mFrom == null) && cursor != null) {
            swapCursor(cursor);
        }
        super.bindView(view, context, cursor);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mForceScrollVisibility) {
            parent.setScrollbarFadingEnabled(false);
            parent.setVerticalScrollBarEnabled(true);
            if (mAutoResetToFalse) {
                mForceScrollVisibility = false;
            }
        }

        return super.getView(position, convertView, parent);
    }

    public void setForceScrollVisibility(boolean b, boolean autoResetToFalse) {
        this.mForceScrollVisibility = b;
        this.mAutoResetToFalse = autoResetToFalse;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

}
