/*
 * Lists the kinds of list rows, each carrying an int code; fromInt maps a code back to its
 * constant.
 */
package com.peldenia.android_apps.keeper.common.row;

public enum RowType {
    EMPTY_ROW(0),
    RECORD_FOLDER_ROW(1),
    RECORD_ROW(2),

    HEADER_ROW(3),

    USER_FOLDER_ROW(4),
    SHARED_FOLDER_ROW(5),
    SHARED_FOLDER_RECORD_ROW(7),
    SHARED_FOLDER_FOLDER_ROW(6);

    int mValue;
    RowType(int value) {
        mValue = value;
    }
    public int getValue() { return mValue; }

    /**
     * Searches all constants in turn; a code that is not listed, such as 8 or -1, yields EMPTY_ROW
     * rather than null.
     */
    public static RowType fromInt(int value) {
        for (RowType type : RowType.values())
            if (type.getValue() == value)
                return type;
        return EMPTY_ROW;
    }
}
