/*
 * Describes each record list: title string, empty-state kind, sort order, record scope and
 * optional icon. It also groups the constants into standard and password-audit sets. Sort order,
 * scope and display mode are mutable fields on shared enum constants, so a change is seen by every
 * user of that constant for the life of the process. setDisplayMode overwrites both sort and
 * scope, replacing anything the individual setters set.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.peldenia.android_apps.keeper.EmptyFragment;
import com.peldenia.android_apps.keeper.record.Record;

public enum RecordListType {
    ALL(R.string.all_records, EmptyFragment.EmptyType.NO_RECORDS, Record.SortOrder.FOLDER, RecordAdapter2.RecordScope.ALL, R.drawable.ic_folder_black_24dp),
    SHARED(R.string.shared_records, EmptyFragment.EmptyType.NO_SHARED_FOLDERS, Record.SortOrder.FOLDER, RecordAdapter2.RecordScope.SHARED, R.drawable.ic_people_black_24dp),
    RECENT(R.string.recent_records, EmptyFragment.EmptyType.NO_RECORDS, Record.SortOrder.NONE, RecordAdapter2.RecordScope.NONE, R.drawable.ic_folder_black_24dp),
    FAVORITES(R.string.favorite_records, EmptyFragment.EmptyType.NO_FAVORITES, Record.SortOrder.TITLE_ASC, RecordAdapter2.RecordScope.NONE, R.drawable.ic_folder_black_24dp),
    /**
     * The two audit constants use the four-argument constructor, so iconRes is 0 and getIcon
     * returns null.
     */
    PASSWORD_AUDIT_ALL(R.string.all_records, EmptyFragment.EmptyType.NO_PASSWORDS, Record.SortOrder.PASSWORD_STRENGTH, RecordAdapter2.RecordScope.NONE),
    PASSWORD_AUDIT_REUSED(R.string.reused_passwords, EmptyFragment.EmptyType.NO_PASSWORDS, Record.SortOrder.PASSWORD_STRENGTH, RecordAdapter2.RecordScope.NONE),
    ;

    private int titleRes;
    private EmptyFragment.EmptyType emptyState;
    private Record.SortOrder sortOrder;
    private RecordAdapter2.RecordScope filterType;

    private int iconRes;

    /**
     * Null until setDisplayMode is called; no constructor sets it.
     */
    private DisplayMode displayMode;

    RecordListType(int titleRes, EmptyFragment.EmptyType emptyState, Record.SortOrder sortOrder, RecordAdapter2.RecordScope filterType) {
        this(titleRes, emptyState, sortOrder, filterType, 0);
    }

    RecordListType(int titleRes, EmptyFragment.EmptyType emptyState, Record.SortOrder sortOrder, RecordAdapter2.RecordScope filterType, int iconRes) {
        this.titleRes = titleRes;
        this.emptyState = emptyState;
        this.sortOrder = sortOrder;
        this.filterType = filterType;
        this.iconRes = iconRes;
    }

    public String getTitle(Context context) {
        return context.getString(titleRes);
    }

    public EmptyFragment.EmptyType getEmptyState() {
        return emptyState;
    }

    public Record.SortOrder getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Record.SortOrder sortOrder) {
        this.sortOrder = sortOrder;
    }

    public RecordAdapter2.RecordScope getFilterType() {
        return filterType;
    }

    public void setFilterType(RecordAdapter2.RecordScope filterType) {
        this.filterType = filterType;
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * Returns null when no icon was given; otherwise returns the icon tinted black.
     */
    public Drawable getIcon(Context context) {
        if (iconRes == 0) {
            return null;
        }
        return DrawableUtils.getTintedDrawable(context, iconRes, android.R.color.black);
    }

    /**
     * Folder sets FOLDER sort with ALL scope, and List sets TITLE_ASC with NONE. Null is stored
     * but leaves sort and scope unchanged.
     */
    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;

        if (mode == DisplayMode.Folder) {
            setSortOrder(Record.SortOrder.FOLDER);
            setFilterType(RecordAdapter2.RecordScope.ALL);
        } else if (mode == DisplayMode.List) {
            setSortOrder(Record.SortOrder.TITLE_ASC);
            setFilterType(RecordAdapter2.RecordScope.NONE);
        }
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    /**
     * True only for PASSWORD_AUDIT_ALL and PASSWORD_AUDIT_REUSED. A new array is built on each
     * call.
     */
    public boolean isPasswordAudit() {
        for (RecordListType type : RecordListType.passwordAuditValues()) {
            if (type == this) {
                return true;
            }
        }
        return false;
    }

    public static RecordListType[] passwordAuditValues() {
        return new RecordListType[] {PASSWORD_AUDIT_ALL, PASSWORD_AUDIT_REUSED};
    }

    /**
     * Each call returns a new array, so a caller changing it does not affect other callers.
     */
    public static RecordListType[] standardValues() {
        return new RecordListType[] {ALL, SHARED, RECENT, FAVORITES};
    }

    public enum DisplayMode {
        Folder, List
    }
}
