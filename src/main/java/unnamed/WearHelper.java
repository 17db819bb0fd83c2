/*
 * Links the app to the wearable data layer. getWearableNodes picks out the nodes that advertise
 * the keeper_wearable capability from a capability query and copies them into WearNode objects.
 * toAsset packs a record's fields into a UTF-8 JSON asset for transfer. Both methods are static,
 * and the private constructor stops the class from being instantiated.
 */
package unnamed;

import com.peldenia.android_apps.keeper.record.Record;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.CapabilityApi;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.Node;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WearHelper {

    private static final String TAG = "clc";
    public static final Charset UTF8 = Charset.forName("UTF-8");

    private WearHelper() {
    }

    /**
     * A null result gives an empty list; otherwise each node listed under keeper_wearable is
     * copied with its id, nearby flag and display name.
     */
    public static List<WearNode> getWearableNodes(CapabilityApi.GetAllCapabilitiesResult capabilities) {
        List<WearNode> wearableNodes = new ArrayList<>();

        if (capabilities != null) {
            Map<String, CapabilityInfo> nodes = capabilities.getAllCapabilities();
            for (Map.Entry<String, CapabilityInfo> entry : nodes.entrySet()) {
                String capability = entry.getKey();

                // Map keys are unique, so at most one entry matches and every node comes from that
                // single capability.
                if ("keeper_wearable".equals(capability)) {
                    Collection<Node> wearNodes = entry.getValue().getNodes();
                    for (Node wearableNode : wearNodes) {
                        wearableNodes.add(new WearNode(wearableNode.getId(), wearableNode.isNearby(), wearableNode.getDisplayName()));
                    }
                }
            }
        }

        return wearableNodes;
    }

    /**
     * JSONObject.put with a null value leaves the key out, so null record fields do not appear in
     * the JSON.
     */
    public static Asset toAsset(Record record) {
        byte[] buffer;
        try {
            JSONObject data = new JSONObject();
            data.put("uid", record.getUid());
            data.put("title", record.getTitle());
            data.put("login", record.getLogin());
            data.put("password", record.getPassword());
            data.put("notes", record.getNotes());
            data.put("link", record.getLink());
            data.put("customFields", record.getCustomFields());

            buffer = data.toString().getBytes(UTF8);
        } catch (JSONException e) {
            // If any put throws JSONException, the whole record is replaced by an empty JSON
            // object instead of a partial one.
            buffer = "{}".getBytes(UTF8);
        }

        return Asset.createFromBytes(buffer);
    }
}
