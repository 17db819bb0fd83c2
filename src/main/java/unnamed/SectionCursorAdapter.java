/*
 * Cursor adapter for the suggestion list. It shows a section header only where section_name
 * changes from the previous row, gives every row the same click listener, and can force the parent
 * list's scrollbar to stay visible.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.view.ViewGroup;

public class SectionCursorAdapter extends SimpleCursorAdapter {

    private View.OnClickListener sectionClickListener;
    private boolean fadeScrollbar;
    private boolean hideScrollbarAfterFirst;

    public SectionCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
    }

    @Override
    public void bindView(final View view, Context context, Cursor cursor) {
        String sectionName = mCursor.getString(mCursor.getColumnIndex("section_name"));
        String prev = null;
        // Steps back to read the previous row's section, then forward again so the cursor is back
        // on the row being bound. Example: sections Directory, Directory, History show headers on
        // rows 0 and 2.
        if (cursor.getPosition() > 0 && cursor.moveToPrevious()) {
            prev = mCursor.getString(mCursor.getColumnIndex("section_name"));
            cursor.moveToNext();
        }
        // Only the first row of a section shows the section header
        if (prev != null && prev.equals(sectionName)) {
            view.findViewById(R.id.chipsSectionHeader).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.chipsSectionHeader).setVisibility(View.VISIBLE);
        }
        // A single listener serves all rows, so it reads the clicked row's own views to tell them
        // apart.
        view.setOnClickListener(sectionClickListener);

        if (mFrom == null && cursor != null) {
            swapCursor(cursor);
        }

        super.bindView(view, context, cursor);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // With hideScrollbarAfterFirst set, the flag clears after one call, so only the first row
        // rendered after setScrollbarFlags changes the parent.
        if (fadeScrollbar) {
            parent.setScrollbarFadingEnabled(false);
            parent.setVerticalScrollBarEnabled(true);

            if (hideScrollbarAfterFirst) {
                fadeScrollbar = false;
            }
        }

        return super.getView(position, view, parent);
    }

    public void setScrollbarFlags(boolean fadeScrollbar, boolean hideScrollbarAfterFirst) {
        this.fadeScrollbar = fadeScrollbar;
        this.hideScrollbarAfterFirst = hideScrollbarAfterFirst;
    }

    public void setSectionClickListener(View.OnClickListener listener) {
        sectionClickListener = listener;
    }
}
