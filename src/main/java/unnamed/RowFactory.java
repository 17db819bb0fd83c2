/*
 * Picks list row types and builds the matching view holders. getRowType turns a record and
 * position into a RowType value. createViewHolder maps that value back to a row factory and asks
 * it for the view holder.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.peldenia.android_apps.keeper.record.Record;
import com.peldenia.android_apps.keeper.row.FolderRow;
import com.peldenia.android_apps.keeper.row.HeaderRow;
import com.peldenia.android_apps.keeper.row.RecordRow;

public class RowFactory {
    public static RecyclerView.ViewHolder createViewHolder(Context context, ViewGroup parent, int viewType) {
        ViewHolderFactory factory;
        // fromValue never returns null and falls back to EMPTY_ROW, so an unknown value such as 9
        // builds an empty row.
        switch (RowType.fromValue(viewType)) {
            case HEADER_ROW:
                factory = new HeaderRow(context);
                break;
            case EMPTY_ROW:
                factory = new EmptyRowFactory(context);
                break;
            case FOLDER_ROW:
                factory = new FolderRow(context);
                break;
            case RECORD_ROW:
                factory = new RecordRow(context);
                break;
            default:
                factory = new RecordRow(context);
                break;
        }
        return factory.createViewHolder(parent);
    }

    public static int getRowType(Record record, int position, boolean showHeader, RecordAdapter2.RecordScope scope) {
        // The checks run in order. Unless isLoggedIn() reports true, every position is empty;
        // then the header takes position 0; then a null record is empty.
        if (!SessionManager.INSTANCE.isLoggedIn()) return RowType.EMPTY_ROW.getValue();
        if (position == 0 && showHeader) {
            return RowType.HEADER_ROW.getValue();
        }

        if (record == null) {
            return RowType.EMPTY_ROW.getValue();
        }

        // Records matching the filter for the scope become folder rows, and the rest record rows.
        // With showHeader false, position 0 and a non-matching record, the result is RECORD_ROW,
        // value 2.
        if (RecordItem.matchesFilter(record, scope)) {
            return RowType.FOLDER_ROW.getValue();
        } else {
            return RowType.RECORD_ROW.getValue();
        }

    }
}
