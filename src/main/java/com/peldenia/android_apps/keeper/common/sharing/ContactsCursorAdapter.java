/*
 * Binds contact rows from a cursor into list items, extending SimpleCursorAdapter's column-to-view
 * mapping. bindView hides the email line when it repeats the name or is blank. It shows the
 * section header only on the first row of each section, and leaves header-like rows without the
 * click listener. getView can force the parent's scrollbar to stay visible, once or on every call.
 */
package com.peldenia.android_apps.keeper.common.sharing;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.utils.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactsCursorAdapter extends SimpleCursorAdapter {
    private static final String TAG = ContactsCursorAdapter.class.getSimpleName();
    private View.OnClickListener onClickListener;
    private boolean mForceScrollVisibility;
    private boolean mAutoResetToFalse;
    /**
     * Indexes into the mFrom and mTo arrays, not cursor columns, so the from/to arrays must have
     * at least four entries.
     */
    private final int displayNameColIdx = 2;
    private final int emailColIdx = 3;

    public ContactsCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
    }

    private void hideSubDisplayNameViewIfDisplayNameAndEmailSame(View view, Cursor cursor) {
        int[] from = mFrom;
        int[] to = mTo;

        String name = StringUtil.nullToEmpty(cursor.getString(from[displayNameColIdx])).trim();
        String email = StringUtil.nullToEmpty(cursor.getString(from[emailColIdx])).trim();

        // Both values are trimmed first, so name "Ann" with email " Ann " hides the email view.
        if (name.equals(email) || email.isEmpty()) {
            view.findViewById(to[emailColIdx]).setVisibility(View.GONE);
        } else {
            view.findViewById(to[emailColIdx]).setVisibility(View.VISIBLE);
        }
    }

    private boolean isHeader(Cursor cursor) {
        String email = StringUtil.nullToEmpty(cursor.getString(mFrom[emailColIdx]));
        // Treats a row as a header when its email text starts with digits followed by whitespace,
        // or has such digits after a period and whitespace; for example "12 contacts" matches.
        Pattern pattern = Pattern.compile("(^|\\.\\s+)\\d+\\s+");
        Matcher matcher = pattern.matcher(email);
        return matcher.find();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        hideSubDisplayNameViewIfDisplayNameAndEmailSame(view, cursor);

        String currentSectionName = mCursor.getString(mCursor.getColumnIndex("section_name"));
        String previousSectionName = null;

        // Steps back to read the previous row's section, then forward again so the header check
        // and super.bindView still see the current row. This works because CursorAdapter passes
        // mCursor itself as cursor.
        if (cursor.getPosition() > 0 && cursor.moveToPrevious()) {
            previousSectionName = mCursor.getString(mCursor.getColumnIndex("section_name"));
            cursor.moveToNext();
        }

        // For sections A, A, B the header shows on rows 0 and 2.
        if (previousSectionName != null && previousSectionName.equals(currentSectionName)) {
            view.findViewById(R.id.contact_section_wrapper).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.contact_section_wrapper).setVisibility(View.VISIBLE);
        }

        if (isHeader(cursor)) {
            view.setOnClickListener(null);
        } else {
            view.setOnClickListener(onClickListener);
        }

        if (mFrom == null && cursor != null) {
            swapCursor(cursor);
        }
        super.bindView(view, context, cursor);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With autoResetToFalse set, only the first getView call after setForceScrollVisibility
        // changes the parent. The settings then remain on the parent.
        if (mForceScrollVisibility) {
            parent.setScrollbarFadingEnabled(false);
            parent.setVerticalScrollBarEnabled(true);

            if (mAutoResetToFalse) {
                mForceScrollVisibility = false;
            }
        }

        return super.getView(position, convertView, parent);
    }

    public void setForceScrollVisibility(boolean force, boolean autoResetToFalse) {
        mForceScrollVisibility = force;
        mAutoResetToFalse = autoResetToFalse;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

}
