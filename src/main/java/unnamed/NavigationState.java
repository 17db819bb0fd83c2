package unnamed;

import java.util.ArrayList;

/**
 * Snapshot of a NavigationHistory: its four counters plus one entry per history item, so the state
 * can be written back later with saveTo.
 */
public class NavigationState {
    private int index;
    private int total;
    private int flags;
    private int mode;
    private ArrayList<HistoryEntry> entries;

    public NavigationState(NavigationHistory source) {
        entries = new ArrayList<HistoryEntry>();

        index = source.getIndex();
        total = source.getTotal();
        flags = source.getFlags();
        mode = source.getMode();

        // Entries are taken once, here. restoreFrom and saveTo never add or remove any, so the
        // list keeps this size and order.
        ArrayList<HistoryItem> srcEntries = source.getHistoryItems();
        int count = srcEntries.size();

        for (int i = 0; i < count; ++i) {
            HistoryItem srcEntry = srcEntries.get(i);
            entries.add(new HistoryEntry(srcEntry));
        }
    }

    public void restoreFrom(NavigationHistory source) {
        // Read navigation stack
        index = source.getIndex();
        total = source.getTotal();
        flags = source.getFlags();
        mode = source.getMode();

        // Refresh each history entry
        for (HistoryEntry entry : entries) {
            entry.refreshFrom(source);
        }
    }

    public void saveTo(NavigationHistory dest) {
        // Restore navigation stack
        dest.setIndex(index);
        dest.setTotal(total);
        dest.setFlags(flags);
        dest.setMode(mode);

        // Restore each history entry
        for (HistoryEntry entry : entries) {
            entry.writeTo(dest);
        }
    }


    static class HistoryEntry {
        private HistoryItem item;
        private HistoryItem target;
        private int position;
        private int entryFlags;
        private HistoryItem.ReferenceStrength strength;

        public HistoryEntry(HistoryItem item) {
            this.item = item;
            target = item.getTarget();
            position = item.getPosition();
            strength = item.getStrength();
            entryFlags = item.getFlags();
        }

        /**
         * The entry is matched by key, not by position, so it still lines up if the source
         * reordered its items.
         */
        public void refreshFrom(NavigationHistory source) {
            // Fetch matching item from the source's navigation history list
            HistoryItem found = source.getItem(item.getKey());

            // If found, grab all needed values to restore its state
            if (found != null) {
                item = found;
                target = item.getTarget();
                position = item.getPosition();
                strength = item.getStrength();
                entryFlags = item.getFlags();
            } else {
                // Otherwise, just reset to a base 'new' history item state
                target = null;
                position = 0;
                strength = HistoryItem.ReferenceStrength.STRONG;
                entryFlags = 0;
            }
        }


        public void writeTo(NavigationHistory dest) {
            // The destination item is also looked up by key.
            HistoryItem destItem = dest.getItem(item.getKey());

            if (destItem != null) {
                destItem.setState(target, position, strength, entryFlags);
            }
        }
    }
}
