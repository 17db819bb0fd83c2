/*
 * Builds RecyclerView rows for single records, for both ordinary lists and password-audit lists. A
 * single icon cache, loaded when the factory is created, supplies the drawables to every holder
 * the factory makes. bindRecord and bindAuditRow both start with bindBasics, which puts the record
 * uid in the title view's tag. The click handlers read that tag back and pass it, with the list
 * name saved by bindRecord, to the listener taken from the context.
 */
package com.peldenia.android_apps.keeper.row;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.record.Record;

import unnamed.AppHelper;
import unnamed.DrawableUtils;
import unnamed.PasswordAudit;
import unnamed.PasswordScore;
import unnamed.PasswordStrengthAnalyzer;
import unnamed.RecordClickListener;
import unnamed.RecordListType;
import unnamed.RecordViewHolder;
import unnamed.ThemeUtil;
import unnamed.ViewHolderFactory;

public class RecordRow implements ViewHolderFactory {
    /**
     * All holders from this factory share this cache, so each bind reuses the same drawable
     * objects instead of loading them again.
     */
    IconCache icons;
    private RecordClickListener listener;
    private Context context;

    public RecordRow(Context context) {
        this.context = context;
        // Clicks are reported only when the context implements the callback interface; otherwise
        // the listener stays null.
        if (context instanceof RecordClickListener) {
            listener = (RecordClickListener) context;
        }
        icons = new IconCache(context);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new ViewHolder(createView(parent));
    }

    public View createView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.list_row_folder, parent, false);
    }

    public class ViewHolder extends RecordViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @BindView(R.id.title) TextView titleView;
        @BindView(R.id.icon) ImageView rowIcon;
        @BindView(R.id.attachmentIcon) ImageView iconAttachment;
        @BindView(R.id.sharedIcon) ImageView iconShared;
        @BindView(R.id.favoriteIcon) ImageView iconFavorite;
        @BindView(R.id.timeAgo) TextView timeAgo;
        @BindView(R.id.rowColor) View rowColor;
        @BindView(R.id.reuseIcon) ImageView iconReuse;
        @BindView(R.id.reuseCount) TextView reuseText;

        private String listName;

        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ThemeUtil.applySelectableBackground(context, itemView, true);
            itemView.setOnLongClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override public void bindRecord(Record record, RecordListType listType) {
            bindBasics(record);

            // A null list type gives an empty list name and the plain title, so the row still
            // binds.
            listName = listType != null ? listType.name() : "";
            // List display mode numbers rows from one, so position 0 and title Bank give "1.
            // Bank"; this overwrites the title bindBasics just set.
            String displayedName = listType != null &&
                                   listType.getDisplayMode() == RecordListType.DisplayMode.List ?
                                           String.valueOf(getAdapterPosition() + 1) + ".  " +
                                           record.getTitle() : record.getTitle();
            titleView.setText(displayedName);

            // Only recent lists fill in and show the relative time; for other types this method
            // leaves the time view alone.
            if (listType == RecordListType.RECENT) {
                timeAgo.setText(AppHelper.formatRelativeTime((long) record.getTimestamp(), context));
                timeAgo.setVisibility(View.VISIBLE);
            }

            // Each flag icon is set and shown when its flag is true and hidden with GONE
            // otherwise, so a recycled holder drops an earlier record's icon and the hidden icon
            // takes no space.
            if (record.isShared()) {
                iconShared.setImageDrawable(icons.sharedIcon);
                iconShared.setVisibility(View.VISIBLE);
            } else {
                iconShared.setVisibility(View.GONE);
            }

            if (record.hasAttachments()) {
                iconAttachment.setImageDrawable(icons.attachmentIcon);
                iconAttachment.setVisibility(View.VISIBLE);
            } else {
                iconAttachment.setVisibility(View.GONE);
            }

            if (record.isFavorite()) {
                iconFavorite.setImageDrawable(icons.favoriteIcon);
                iconFavorite.setVisibility(View.VISIBLE);
            } else {
                iconFavorite.setVisibility(View.GONE);
            }
        }

        /**
         * Binds a row for an audit list. It sets the title, uid tag and icon through bindBasics,
         * then a colour strip for the password's strength, and for reused-password lists the count
         * the audit gives for this password. listName is not set here, so clicks pass whatever
         * value bindRecord last stored.
         */
        public void bindAuditRow(Record record, RecordListType listType,
                PasswordAudit audit) {
            bindBasics(record);

            // A new analyzer is made on each bind, and the strength it returns for the record's
            // password picks the strip colour.
            PasswordStrengthAnalyzer strengthAnalyzer = new PasswordStrengthAnalyzer();
            PasswordScore.PasswordStrength strength = strengthAnalyzer.evaluate(record.getPassword());
            rowColor.setBackgroundColor(strengthAnalyzer.getColor(strength, context));
            rowColor.setVisibility(View.VISIBLE);

            // audit is read only in this branch, so callers with other list types may pass null.
            if (listType == RecordListType.PASSWORD_AUDIT_REUSED) {
                iconReuse.setImageDrawable(icons.reuseIcon);
                iconReuse.setVisibility(View.VISIBLE);
                reuseText.setText(String.valueOf(audit.getPasswordCount(record.getPassword())));
            }
        }

        /**
         * This is the first step of both binds; the uid stored as the title tag is what the click
         * handlers send as the record id.
         */
        private void bindBasics(Record record) {
            titleView.setTag(record.getUid());
            titleView.setText(record.getTitle());
            rowIcon.setImageDrawable(icons.rowIcon);
        }

        @Override public void onClick(View v) {
            if (listener != null) {
                // The tag is cast back to String and relies on bindBasics having stored the uid;
                // before any bind the tag is null, and null is passed.
                listener.onRecordClick((String) titleView.getTag(), listName, getAdapterPosition(), false);
            }
        }

        @Override public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onRecordClick((String) titleView.getTag(), listName, getAdapterPosition(), true);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
            return false;
        }
    }

    /**
     * Loads each row drawable once from the factory's context; the holders read these fields
     * directly.
     */
    class IconCache {
        Drawable sharedIcon;
        Drawable attachmentIcon;
        Drawable rowIcon;
        Drawable favoriteIcon;
        Drawable reuseIcon;

        public IconCache(Context context) {
            sharedIcon = DrawableUtils.loadDrawable(context, R.drawable.ic_share);
            attachmentIcon = DrawableUtils.loadDrawable(context, R.drawable.attachment_icon);
            rowIcon = DrawableUtils.loadDrawable(context, R.drawable.row_icon);
            favoriteIcon = DrawableUtils.loadDrawable(context, R.drawable.icon_favorite);
            // The reuse icon is loaded tinted with the caution colour, unlike the plain drawables
            // above.
            reuseIcon = DrawableUtils.loadTintedDrawable(context, R.drawable.record_overflow,
                    R.color.caution
            );
        }
    }
}
