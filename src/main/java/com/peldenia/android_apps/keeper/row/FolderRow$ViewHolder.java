/*
 * Holds one folder row in a list. bind shows a record's title, numbered in list mode, and picks an
 * icon. It also stores the key, category and shared flag that the click handlers later pass to the
 * owner's listener. A short tap and a long press both call onFolderClick, told apart by its last
 * argument.
 */
package com.peldenia.android_apps.keeper.row;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.record.Record;

import unnamed.BaseRowViewHolder;
import unnamed.DrawableUtils;
import unnamed.RecordFilter;
import unnamed.ValueMode;
import unnamed.ViewUtils;

public class FolderRow$ViewHolder extends BaseRowViewHolder implements View.OnClickListener, View.OnLongClickListener {
    final FolderRow owner;
    boolean shared;
    /**
     * Set in bind and read by the click handlers; a click before the first bind passes null
     * strings and false.
     */
    String folderKey, categoryName;

    @Bind(R.id.iconView) ImageView imageView;
    @Bind(R.id.titleView) TextView titleView;

    FolderRow$ViewHolder(FolderRow owner, View itemView) {
        super(itemView);
        this.owner = owner;
        ButterKnife.bind(this, itemView);

        ViewUtils.applyTouchFeedback(owner.context, itemView, true);

        itemView.setOnLongClickListener(this);
        itemView.setOnClickListener(this);
    }

    @Override
    public void bind(Record record, RecordFilter filter) {
        categoryName = filter.name();

        final String TEXT;
        if (filter.viewMode() == ValueMode.List) {
            // The index is one-based, so adapter position 0 shows as "1.  " followed by
            // record.q().
            TEXT = String.valueOf(getAdapterPosition() + 1) + ".  " + record.q();
        } else {
            TEXT = record.q();
        }

        titleView.setText(TEXT);

        // Joins record.r() and record.q() with four colons, so "a" and "b" give "a::::b".
        final String KEY = record.r() + "::::" + record.q();
        folderKey = KEY;

        imageView.setImageDrawable(iconFor(owner.context, record));

        shared = record.U();
    }

    private Drawable iconFor(Context context, Record forRecord) {
        // record.U() is checked first, so it wins when record.E() is also true.
        if (forRecord.U()) {
            return DrawableUtils.getDrawable(context, 2130837846);
        } else if (forRecord.E()) {
            return DrawableUtils.getDrawable(context, 2130837822);
        } else {
            return DrawableUtils.getDrawable(context, 2130837821);
        }
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null)
            owner.listener.onFolderClick(folderKey, categoryName, getAdapterPosition(), shared, false);
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns true only when a listener handled the long press, which keeps the ordinary click
        // from also firing.
        boolean intercept = false;
        if (owner.listener != null) {
            owner.listener.onFolderClick(folderKey, categoryName, getAdapterPosition(), shared, true);
            intercept = true;
        }
        return intercept;
    }
}
