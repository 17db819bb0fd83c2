/*
 * Copies restriction booleans from a Bundle into RestrictionSettings, one constant per
 * restriction. A constant whose key is missing from the Bundle does nothing, so the stored flag
 * stays as it was. requireTwoFactor also sets the twoFactorRequiredSetting flag from the JSON
 * data. fromName looks up an applier by constant name.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

public enum BundleEnforcementApplier {
    restrictOfflineAccess {
        @Override
        public void apply(Context context, Bundle bundle, JSONObject data) {
            if (!bundle.containsKey(RestrictionKey.restrictOfflineAccess.getKey())) return;

            boolean restriction = bundle.getBoolean(RestrictionKey.restrictOfflineAccess.getKey());
            setFlag(RestrictionKey.restrictOfflineAccess, restriction);
        }
    },
    restrictSharingAll {
        @Override
        public void apply(Context context, Bundle bundle, JSONObject data) {
            if (!bundle.containsKey(RestrictionKey.restrictSharingAll.getKey())) return;

            boolean restriction = bundle.getBoolean(RestrictionKey.restrictSharingAll.getKey());
            setFlag(RestrictionKey.restrictSharingAll, restriction);
        }
    },
    requireTwoFactor {
        @Override
        public void apply(Context context, Bundle bundle, JSONObject data) {
            if (!bundle.containsKey(RestrictionKey.requireTwoFactor.getKey())) return;

            boolean restriction = bundle.getBoolean(RestrictionKey.requireTwoFactor.getKey());
            setFlag(RestrictionKey.requireTwoFactor, restriction);

            // With no settings object, the setting flag follows the restriction. Otherwise it is
            // true only when the restriction is on and the channel is NONE. For example,
            // restriction true with channel NONE gives true, while restriction true with any other
            // channel gives false.
            JSONObject settings = data.optJSONObject("settings");

            boolean isTOTP = false;

            if (settings == null) {
                isTOTP = restriction;
            } else {
                TwoFactorChannel twoFactorChannel = TwoFactorChannel.fromKey(settings.optString("channel"));
                isTOTP =  (restriction && twoFactorChannel == TwoFactorChannel.NONE);
            }

            setFlag(RestrictionKey.twoFactorRequiredSetting, isTOTP);
        }
    },
    /**
     * Empty body; requireTwoFactor writes this flag.
     */
    twoFactorRequiredSetting {
        @Override
        public void apply(Context context, Bundle bundle, JSONObject data) {
        }
    },
    restrictFileUpload {
        @Override
        public void apply(Context context, Bundle bundle, JSONObject data) {
            if (!bundle.containsKey(RestrictionKey.restrictFileUpload.getKey())) return;

            boolean restriction = bundle.getBoolean(RestrictionKey.restrictFileUpload.getKey());
            setFlag(RestrictionKey.restrictFileUpload, restriction);
        }
    };

    private static final String TAG = BundleEnforcementApplier.class.getSimpleName();

    public abstract void apply(Context context, Bundle bundle, JSONObject data);

    private static void setFlag(RestrictionKey key, boolean value) {
        RestrictionSettings.putBoolean(key, value);
    }

    /**
     * valueOf throws IllegalArgumentException when no constant has the name; catching it means
     * unknown names return null.
     */
    static BundleEnforcementApplier fromName(String name) {
        BundleEnforcementApplier result = null;

        try {
            result = BundleEnforcementApplier.valueOf(name);
        } catch (IllegalArgumentException e) { }

        return result;
    }
}
