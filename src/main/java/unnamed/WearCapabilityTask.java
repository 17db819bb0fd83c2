package unnamed;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * An asynchronous task used to string together the retrieval of available capabilities along the
 * GMS Wearable API.
 */
public class WearCapabilityTask extends WearMessageTask {
    private static final String TAG = "ckx";

    private List<WearNode> nodes = new ArrayList<>();
    private Listener listener;

    @Override
    protected void onProgressUpdate(Object[] values) {
        Void[] voids = (Void[]) values;
        dispatchProgress(voids);
    }

    @Override
    void onConnected() {
        // Once connected to the GMS Wearable API, query for connected nodes
        queryCapabilities();
    }

    /**
     * Runs on the main thread. The listener must be set before execution, because it is called
     * here without a null check.
     */
    @Override
    void onConnectionFailed(ConnectionResult connectionResult) {
        // Pass up the bad news
        listener.onConnectionFailed(connectionResult);
    }

    @Override
    void onCapabilitiesReceived(List<WearNode> nodes) {
        // Called on the background thread. The nodes, possibly null, are stored and handed to the
        // listener on the UI thread through publishProgress.
        this.nodes = nodes;

        if (this.nodes != null && !this.nodes.isEmpty()) {
            // Nothing extra is done when nodes are found.
        }

        // Report the nodes on the UI thread.
        publishProgress(new Void[0]);
    }

    protected void dispatchProgress(Void... voids) {
        super.onProgressUpdate(voids);

        // Tell the listener which nodes are available
        if (listener != null) {
            // Skipped when no listener is set.
            listener.onNodesAvailable(nodes);
        }
    }

    // Callback -----------------------------------------------------------------------------------

    public interface Listener {
        void onNodesAvailable(List<WearNode> nodes);

        void onConnectionFailed(ConnectionResult connectionResult);
    }

    // Accessors ----------------------------------------------------------------------------------

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
