/*
 * Passes settings through copySettings both when storing and when reading them. A null argument
 * keeps the previous settings, and only clear drops them and sets the timestamp to -1.
 */
package unnamed;

import org.json.JSONObject;

/*
Holds a copy of settings data in memory.
*/
public enum SettingsCache {
    INSTANCE;

    private JSONObject settings;
    private long timestamp;

    public void setSettings(JSONObject settings) {
        if (settings != null) {
            this.settings = copySettings(settings);
        }
    }

    private JSONObject copySettings(JSONObject sourceSettings) {
        return sourceSettings == null ? null : JsonUtils.copy(sourceSettings, new JSONObject());
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public JSONObject getSettings() {
        return copySettings(this.settings);
    }

    public void clear() {
        settings = null;
        timestamp = -1;
    }

}
