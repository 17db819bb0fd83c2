/*
 * Base view holder for rows that show one record; subclasses fill the row in bindRecord for the
 * given list type.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldenia.android_apps.keeper.record.Record;

public abstract class RecordViewHolder extends RecyclerView.ViewHolder {
    public RecordViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindRecord(Record record, RecordListType recordListType);
}
