/*
 * Callback that a Context passed to PushMessageType.showNotification may implement, receiving the
 * posted notification's text, button labels, intents, id and type.
 */
package unnamed;

import android.content.Intent;

public interface NotificationListener {
    void onNotification(String message,
                        String positiveBtnText,
                        String negativeBtnText,
                        Intent positiveIntent,
                        Intent negativeIntent,
                        int notificationId,
                        String messageId,
                        PushMessageType pushMessageType);
}
