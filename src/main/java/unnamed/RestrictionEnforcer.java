/*
 * Turns a server account result into stored restriction values. Most constants read one value from
 * the result's enforcements object, fall back to the RestrictionKey default when the value is
 * missing, and write it through RestrictionSettings. If the enclosing object is absent, apply
 * returns without writing, so the previously stored value stays. twoFactorRequiredSetting and
 * hideSharedPasswordView have empty apply bodies, and fromName maps a constant name to its
 * enforcer, or to null.
 */
package unnamed;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every constant name here also names a RestrictionKey, so fromName(key.name()) finds an enforcer
 * for each key.
 */
public enum RestrictionEnforcer {
    restrictOfflineAccess {
        @Override
        public void apply(Context context, JSONObject result) {
            JSONObject enforcements = result.optJSONObject("enforcements");
            if (enforcements == null) return;
            // The default is held as an Object, and this cast unboxes it. It relies on this key's
            // default being a Boolean, which here is false.
            boolean defaultValue = (boolean) RestrictionKey.restrictOfflineAccess.getDefaultValue();
            // With {"enforcements":{"restrict_offline_access":true}} this stores true. An empty
            // enforcements object stores the default, false.
            boolean value = enforcements.optBoolean(RestrictionKey.restrictOfflineAccess.getKey(), defaultValue);
            storeBoolean(RestrictionKey.restrictOfflineAccess, value);
        }
    },
    restrictSharingAll {
        @Override
        public void apply(Context context, JSONObject result) {
            JSONObject enforcements = result.optJSONObject("enforcements");
            if (enforcements == null) return;
            boolean defaultValue = (boolean) RestrictionKey.restrictSharingAll.getDefaultValue();
            boolean value = enforcements.optBoolean(RestrictionKey.restrictSharingAll.getKey(), defaultValue);
            storeBoolean(RestrictionKey.restrictSharingAll, value);
        }
    },
    /**
     * Also writes twoFactorRequiredSetting, which it reads from the settings object, so that
     * constant's own apply stays empty. When enforcements is missing, the early return also skips
     * the settings value.
     */
    requireTwoFactor {
        @Override
        public void apply(Context context, JSONObject result) {
            JSONObject enforcements = result.optJSONObject("enforcements");
            if (enforcements == null) return;
            boolean defaultValue = (boolean) RestrictionKey.requireTwoFactor.getDefaultValue();
            boolean value = enforcements.optBoolean(RestrictionKey.requireTwoFactor.getKey(), defaultValue);
            storeBoolean(RestrictionKey.requireTwoFactor, value);

            // The variable is reused, but from here on it holds the settings object, not
            // enforcements.
            enforcements = result.optJSONObject("settings");
            if (enforcements == null) return;
            defaultValue = (boolean) RestrictionKey.twoFactorRequiredSetting.getDefaultValue();
            value = enforcements.optBoolean(RestrictionKey.twoFactorRequiredSetting.getKey(), defaultValue);
            storeBoolean(RestrictionKey.twoFactorRequiredSetting, value);
        }
    },
    twoFactorRequiredSetting {
        @Override
        public void apply(Context context, JSONObject result) {
        }
    },
    twoFactorExpiration {
        @Override
        public void apply(Context context, JSONObject result) {
            JSONObject enforcements = result.optJSONObject("enforcements");
            if (enforcements == null) return;
            String defaultValue = (String) RestrictionKey.twoFactorExpiration.getDefaultValue();
            // optString returns the empty-string default when the key is missing, and turns a
            // number such as 30 into "30".
            String value = enforcements.optString(RestrictionKey.twoFactorExpiration.getKey(), defaultValue);
            storeString(RestrictionKey.twoFactorExpiration, value);
        }
    },
    restrictFileUpload {
        @Override
        public void apply(Context context, JSONObject result) {
            JSONObject enforcements = result.optJSONObject("enforcements");
            if (enforcements == null) return;
            boolean defaultValue = (boolean) RestrictionKey.restrictFileUpload.getDefaultValue();
            boolean value = enforcements.optBoolean(RestrictionKey.restrictFileUpload.getKey(), defaultValue);
            storeBoolean(RestrictionKey.restrictFileUpload, value);
        }
    },
    shareAccountTo {
        @Override
        public void apply(Context context, JSONObject result) {
            // Reads from settings, not enforcements. The key's default is null, so nothing is
            // cast; a missing or non-array value leaves the stored string unchanged.
            JSONObject settings = result.optJSONObject("settings");
            if (settings == null) return;
            JSONArray value = settings.optJSONArray(RestrictionKey.shareAccountTo.getKey());
            // The array is stored as its JSON text, so ["x","y"] is saved as that string.
            if (value != null) storeString(RestrictionKey.shareAccountTo, value.toString());
        }
    },
    restrictSharingEnterprise {
        @Override
        public void apply(Context context, JSONObject result) {
            JSONObject enforcements = result.optJSONObject("enforcements");
            if (enforcements == null) return;
            boolean defaultValue = (boolean) RestrictionKey.restrictSharingEnterprise.getDefaultValue();
            boolean value = enforcements.optBoolean(RestrictionKey.restrictSharingEnterprise.getKey(), defaultValue);
            storeBoolean(RestrictionKey.restrictSharingEnterprise, value);
        }
    },
    hideSharedPasswordView {
        @Override
        public void apply(Context context, JSONObject result) {
        }
    },
    restrictMobileAccess {
        @Override
        public void apply(Context context, JSONObject result) {
            JSONObject enforcements = result.optJSONObject("enforcements");
            if (enforcements == null) return;
            boolean defaultValue = (boolean) RestrictionKey.restrictMobileAccess.getDefaultValue();
            boolean value = enforcements.optBoolean(RestrictionKey.restrictMobileAccess.getKey(), defaultValue);
            storeBoolean(RestrictionKey.restrictMobileAccess, value);
        }
    },
    logoutTimerMax {
        @Override
        public void apply(Context context, JSONObject result) {
            JSONObject enforcements = result.optJSONObject("enforcements");
            if (enforcements == null) return;
            // No default is passed, so optInt returns 0 for a missing or non-numeric value, and
            // that 0 overwrites any earlier stored value.
            int value = enforcements.optInt(RestrictionKey.logoutTimerMax.getKey());
            storeInt(RestrictionKey.logoutTimerMax, value);
        }
    },
    minPBKDF2Iterations {
        @Override
        public void apply(Context context, JSONObject result) {
            JSONObject enforcements = result.optJSONObject("enforcements");
            if (enforcements == null) return;
            // Unlike LoginFlow2, which stores only a positive minimum, this stores whatever optInt
            // returns, including 0.
            int value = enforcements.optInt(RestrictionKey.minPBKDF2Iterations.getKey());
            storeInt(RestrictionKey.minPBKDF2Iterations, value);
        }
    },
    restrictFingerprint {
        @Override
        public void apply(Context context, JSONObject result) {
            JSONObject enforcements = result.optJSONObject("enforcements");
            if (enforcements == null) return;
            boolean defaultValue = (boolean) RestrictionKey.restrictFingerprint.getDefaultValue();
            boolean value = enforcements.optBoolean(RestrictionKey.restrictFingerprint.getKey(), defaultValue);
            storeBoolean(RestrictionKey.restrictFingerprint, value);
        }
    },
    restrictEmailChange {
        @Override
        public void apply(Context context, JSONObject result) {
            JSONObject enforcements = result.optJSONObject("enforcements");
            if (enforcements == null) return;
            boolean defaultValue = (boolean) RestrictionKey.restrictEmailChange.getDefaultValue();
            boolean value = enforcements.optBoolean(RestrictionKey.restrictEmailChange.getKey(), defaultValue);
            storeBoolean(RestrictionKey.restrictEmailChange, value);
        }
    },
    /**
     * Each two-factor channel flag below follows the same pattern: read from enforcements, default
     * false, store a boolean.
     */
    restrictTwoFactorChannelDna {
        @Override
        public void apply(Context context, JSONObject result) {
            JSONObject enforcements = result.optJSONObject("enforcements");
            if (enforcements == null) return;
            boolean defaultValue = (boolean) RestrictionKey.restrictTwoFactorChannelDna.getDefaultValue();
            boolean value = enforcements.optBoolean(RestrictionKey.restrictTwoFactorChannelDna.getKey(), defaultValue);
            storeBoolean(RestrictionKey.restrictTwoFactorChannelDna, value);
        }
    },
	restrictTwoFactorChannelText {
		@Override
		public void apply(Context context, JSONObject result) {
			JSONObject enforcements = result.optJSONObject("enforcements");
			if (enforcements == null) return;
			boolean defaultValue = (boolean) RestrictionKey.restrictTwoFactorChannelText.getDefaultValue();
			boolean value = enforcements.optBoolean(RestrictionKey.restrictTwoFactorChannelText.getKey(), defaultValue);
			storeBoolean(RestrictionKey.restrictTwoFactorChannelText, value);
		}
	},
	restrictTwoFactorChannelDuo {
		@Override
		public void apply(Context context, JSONObject result) {
			JSONObject enforcements = result.optJSONObject("enforcements");
			if (enforcements == null) return;
			boolean defaultValue = (boolean) RestrictionKey.restrictTwoFactorChannelDuo.getDefaultValue();
			boolean value = enforcements.optBoolean(RestrictionKey.restrictTwoFactorChannelDuo.getKey(), defaultValue);
			storeBoolean(RestrictionKey.restrictTwoFactorChannelDuo, value);
		}
	},
	restrictTwoFactorChannelRsa {
		@Override
		public void apply(Context context, JSONObject result) {
			JSONObject enforcements = result.optJSONObject("enforcements");
			if (enforcements == null) return;
			boolean defaultValue = (boolean) RestrictionKey.restrictTwoFactorChannelRsa.getDefaultValue();
			boolean value = enforcements.optBoolean(RestrictionKey.restrictTwoFactorChannelRsa.getKey(), defaultValue);
			storeBoolean(RestrictionKey.restrictTwoFactorChannelRsa, value);
		}
	},
	restrictTwoFactorChannelGoogle {
		@Override
		public void apply(Context context, JSONObject result) {
			JSONObject enforcements = result.optJSONObject("enforcements");
			if (enforcements == null) return;
			boolean defaultValue = (boolean) RestrictionKey.restrictTwoFactorChannelGoogle.getDefaultValue();
			boolean value = enforcements.optBoolean(RestrictionKey.restrictTwoFactorChannelGoogle.getKey(), defaultValue);
			storeBoolean(RestrictionKey.restrictTwoFactorChannelGoogle, value);
		}
	},;

    private static final String TAG = "btz";

    /**
     * Each constant receives the whole result and picks its own sub-object from it.
     */
    public abstract void apply(Context context, JSONObject result);

    /**
     * These helpers route every write through RestrictionSettings, which stores the value under
     * key.name().
     */
    private static void storeBoolean(RestrictionKey key, boolean value) {
        RestrictionSettings.putBoolean(key, value);
    }

    private static void storeString(RestrictionKey key, String value) {
        RestrictionSettings.putString(key, value);
    }

    private static void storeInt(RestrictionKey key, int value) {
        RestrictionSettings.putInt(key, value);
    }

    /**
     * valueOf throws IllegalArgumentException for an unknown name, and this method returns null
     * instead. A null name throws NullPointerException, which is not caught.
     */
    static RestrictionEnforcer fromName(String name) {
        try {
            return RestrictionEnforcer.valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
