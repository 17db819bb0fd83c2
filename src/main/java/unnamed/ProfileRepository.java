/*
 * Thin facade that forwards each call unchanged to its ProfileSyncApi: JSON merges and loads,
 * profile saves, and the stream observeProfile returns. loadFromJson lets JSONException propagate.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileRepository {
    private final ProfileSyncApi store;

    public ProfileRepository(ProfileSyncApi store) {
        this.store = store;
    }

    public void cacheFromJson(JSONObject json) {
        store.mergeFromServer(json);
    }

    public cua<FullProfile> observeProfile() {
        return store.profileStream();
    }

    public void saveProfile(FullProfile profile) {
        store.saveProfile(profile);
    }

    public void loadFromJson(JSONObject json) throws JSONException {
        store.updateFromJson(json);
    }


}
