package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.CapabilityApi;
import com.google.android.gms.wearable.Wearable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A helper asynchronous task used to package up common behavior relative to instantiating, opening,
 * and closing the GoogleApiClient.
 */
public abstract class WearMessageTask extends AsyncTask {
	private static final String TAG = "ckw";

	protected GoogleApiClient client;

	abstract void onConnected();

	abstract void onConnectionFailed(ConnectionResult connectionResult);

	abstract void onCapabilitiesReceived(List<WearNode> nodes);

	/**
	 * Executes the task on a background thread.
	 */
	@Override
	protected Object doInBackground(Object[] params) {
		return runWithContext((Context[]) params);
	}

	/**
	 * Executes the "guts" of the async task once a Context object has been provided.
	 */
	protected Void runWithContext(Context... params) {
		// First thing first, build and open connection to GoogleApiClient
		connectClient(params[0]);

		return null;
	}

	/**
	 * Executes the task after the send task completes.
	 */
	@Override
	protected void onPostExecute(Object obj) {
		Void aVoid = (Void) obj;
		finishTask(aVoid);
	}

	protected void finishTask(Void obj) {
		// Runs on the main thread after doInBackground returns, so the disconnect follows all
		// synchronous work done in onConnected.
		super.onPostExecute(obj);

		// Clean up the connection
		disconnectClient();
	}

	/**
	 * Runs on the background thread and blocks for up to 5 s. An existing client is reused. On
	 * success onConnected runs synchronously on this thread, so blocking sends in subclasses
	 * finish before doInBackground returns; failure is posted to the main thread instead.
	 */
	private void connectClient(Context ctx) {
		if (client == null) {
			client = new GoogleApiClient.Builder(ctx)
					.addApi(Wearable.API)
					.build();
		}

		// We connect first to ensure we can iterate the nodes
		final ConnectionResult connectionResult = client.blockingConnect(5000, TimeUnit.MILLISECONDS);
		if (connectionResult == null || !connectionResult.isSuccess()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					onConnectionFailed(connectionResult);
				}
			});
		} else {
			onConnected();
		}
	}

	protected boolean isClientConnected() {
		return client != null && client.isConnected();
	}

	/**
	 * Requests only reachable nodes and blocks for up to 5 s, so it must run off the main thread.
	 */
	protected void queryCapabilities() {
		// Query the capabilities of reachable nodes to find the connected devices
		CapabilityApi.GetAllCapabilitiesResult capabilitiesResult =
				Wearable.CapabilityApi.getAllCapabilities(client, CapabilityApi.FILTER_REACHABLE)
						.await(5000, TimeUnit.MILLISECONDS);
		List<WearNode> nodes = WearHelper.getWearableNodes(capabilitiesResult);

		onCapabilitiesReceived(nodes);
	}

	protected void disconnectClient() {
		// Skips the disconnect when the client was never built or is already idle.
		if (client != null && (client.isConnected() || client.isConnecting())) {
			client.disconnect();
		}
	}
}
