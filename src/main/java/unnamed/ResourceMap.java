/*
 * Keeps x entries by string key. Replacing an existing key, or clearing the map, calls a() on each
 * entry that leaves the map.
 */
package unnamed;

import java.util.HashMap;

public class ResourceMap {
    private final HashMap<String, x> entries = new HashMap<>();

    final void register(String key, x viewModel) {
        x existing = this.entries.put(key, viewModel);
        if (existing != null) {
            existing.a();
        }
    }

    final x find(String key) {
        return this.entries.get(key);
    }

    public final void clear() {
        for (x viewModel : this.entries.values()) {
            viewModel.a();
        }

        this.entries.clear();
    }
}
