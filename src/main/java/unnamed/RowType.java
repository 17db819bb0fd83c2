/*
 * Row kinds for the record list, each with the int used as the adapter view type.
 */
package unnamed;

public enum RowType {
    EMPTY_ROW(0),
    FOLDER_ROW(1),
    RECORD_ROW(2),
    HEADER_ROW(3);

    int value;

    RowType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * A linear scan; a value with no match, such as 7, returns EMPTY_ROW.
     */
    public static RowType fromValue(int value) {
        for (RowType rowType : RowType.values()) {
            if (rowType.getValue() == value) {
                return rowType;
            }
        }
        return EMPTY_ROW;
    }

}
