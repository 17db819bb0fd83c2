/*
 * Copies group-level booleans from the JSON group object into RestrictionSettings under the
 * matching RestrictionKey. For example, onlineAccessOnly goes to restrictOfflineAccess and
 * restrictFiles to restrictFileUpload. A field missing from the group object falls back to its
 * GroupRestrictionKey default, which is FALSE for every key. A missing group object leaves every
 * flag unchanged.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public enum GroupEnforcementApplier {
    onlineAccessOnly {
        @Override
        public void apply(Context context, JSONObject data) {
            JSONObject group = data.optJSONObject("group");
            if (group == null) return;
            // A group object without this field writes false, the default, rather than keeping the
            // previous flag.
            boolean onlineAccessOnly = group.optBoolean(GroupRestrictionKey.onlineAccessOnly.getKey(), (Boolean) GroupRestrictionKey.onlineAccessOnly.getDefaultValue());
            setFlag(RestrictionKey.restrictOfflineAccess, onlineAccessOnly);
        }
    },
    restrictAllSharing {
        @Override
        public void apply(Context context, JSONObject data) {
            JSONObject group = data.optJSONObject("group");
            if (group == null) return;
            boolean restrictAllSharing = group.optBoolean(GroupRestrictionKey.restrictAllSharing.getKey(), (Boolean) GroupRestrictionKey.restrictAllSharing.getDefaultValue());
            setFlag(RestrictionKey.restrictSharingAll, restrictAllSharing);
        }
    },
    twoFactorRequired {
        @Override
        public void apply(Context context, JSONObject data) {

            JSONObject group = data.optJSONObject("group");
            if (group == null) return;
            boolean twoFactorRequired = group.optBoolean(GroupRestrictionKey.twoFactorRequired.getKey(), (Boolean) GroupRestrictionKey.twoFactorRequired.getDefaultValue());
            setFlag(RestrictionKey.requireTwoFactor, twoFactorRequired);

            // The setting is read from the separate settings object, under the same
            // twoFactorRequired field name. With group {"twoFactorRequired":true} and no settings
            // object, only requireTwoFactor is written (true).
            JSONObject settings = data.optJSONObject("settings");
            if (settings == null) return;
            boolean twoFactorSetting = settings.optBoolean(GroupRestrictionKey.twoFactorRequiredSetting.getKey(), (Boolean) GroupRestrictionKey.twoFactorRequiredSetting.getDefaultValue());
            setFlag(RestrictionKey.twoFactorRequiredSetting, twoFactorSetting);
        }
    },
    /**
     * Empty body; twoFactorRequired writes this flag.
     */
    twoFactorRequiredSetting {
        @Override
        public void apply(Context context, JSONObject data) {

        }
    },
    restrictFiles {
        @Override
        public void apply(Context context, JSONObject data) {
            JSONObject group = data.optJSONObject("group");
            if (group == null) return;
            boolean restrictFiles = group.optBoolean(GroupRestrictionKey.restrictFiles.getKey(), (Boolean) GroupRestrictionKey.restrictFiles.getDefaultValue());
            setFlag(RestrictionKey.restrictFileUpload, restrictFiles);
        }
    };

    private static final String TAG = GroupEnforcementApplier.class.getSimpleName();

    public abstract void apply(Context context, JSONObject data);

    private static void setFlag(RestrictionKey key, boolean value) {
        RestrictionSettings.putBoolean(key, value);
    }

    static GroupEnforcementApplier fromName(String name) {
        GroupEnforcementApplier result = null;

        try {
            result = GroupEnforcementApplier.valueOf(name);
        } catch (IllegalArgumentException e) { }

        return result;
    }
}
