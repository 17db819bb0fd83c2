/*
 * Growable array of widgets in which add doubles the backing array when it is full, so the fifth
 * add grows it from 4 to 8 slots. clear only resets the count and keeps the array and its
 * capacity.
 */
package unnamed;

import java.util.Arrays;

public class ElementList extends LayoutWidget {
    protected LayoutWidget[] items = new LayoutWidget[4];
    protected int size = 0;

    public void add(LayoutWidget widget) {
        if (size + 1 > items.length) {
            items = Arrays.copyOf(items, items.length * 2);
        }
        items[size] = widget;
        size = size + 1;
    }

    public void clear() {
        size = 0;
    }
}
