/*
 * Routes an incoming push bundle to its PushMessageType handler, either running it here or
 * forwarding the bundle through a Messenger carried inside it.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

public class MessagingCommandDispatcher {
    private final String tag = MessagingCommandDispatcher.class.getSimpleName();

    public void dispatch(Context context, Bundle msgData) {
        String msgType = msgData.getString("command");
        if (TextUtils.isEmpty(msgType)) {
            return;
        }

        String msgUid = msgData.getString("pt");

        // A Messenger under "MESSENGER" sends handling to its target Handler instead of running
        // the command in this call.
        Messenger msgr = msgData.getParcelable("MESSENGER");

        // Unknown command names give null, and the bundle is then dropped without error.
        PushMessageType pushMessageType = PushMessageType.fromName(msgType);
        if (pushMessageType != null) {
            pushMessageType.setCurrentUid(msgUid);
            msgData.putSerializable("MESSAGING_COMMAND", pushMessageType);

            if (msgr == null) {
                pushMessageType.handle(context, msgData);
                return;
            }

            Message msg = Message.obtain();
            msg.setData(msgData);
            msg.what = 1;

            // If the target is gone, send throws RemoteException and the command is handled
            // locally instead, so it still runs.
            try {
                msgr.send(msg);
            } catch (RemoteException e) {
                pushMessageType.handle(context, msgData);
            }
        }
    }
}
