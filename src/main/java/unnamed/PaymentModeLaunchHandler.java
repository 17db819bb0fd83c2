/*
 * Acts once an emergency check completes. It either opens the launch URI in a viewer or starts the
 * payment flow with a push id taken from the launching intent. In both cases it then strips the
 * launch extra and the data from that intent. A cancelled check leaves the intent unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PaymentModeLaunchHandler implements EmergencyCheckTask.EmergencyCheckListener {
   private Intent intent;
   private Context context;
   private Uri launchUri;
   private boolean openUri;

   public PaymentModeLaunchHandler(Context context, Uri launchUri, boolean showUriForPayment, Intent intent) {
       this.context = context;
       this.launchUri = launchUri;
       this.openUri = showUriForPayment;
       this.intent = intent;
   }

   @Override
   public void onEmergencyCheckComplete() {
       // The URI is opened only when the flag is set and the URI is non-null; in every other case
       // the payment flow runs.
       if(openUri && launchUri != null) {
           final Intent intent = new Intent(Intent.ACTION_VIEW);
           intent.setData(Uri.parse(launchUri.toString()));

           context.startActivity(intent);
       } else {
           // Stays empty when the intent has no push id extra.
           String pushId = "";
           if (this.intent.hasExtra("launch_payment_mode_push_id")) {
               pushId = this.intent.getExtras().getString("launch_payment_mode_push_id");
           }
           PaymentLauncher.launchPaymentFlow(this.context, 1, pushId);
       }

       // Runs after either branch, so the launch extra and data are removed whichever path was
       // taken.
       this.intent.removeExtra("launch_payment_mode");
       this.intent.setData(null);
   }
    @Override
    public void onEmergencyCheckCancelled() {

    }
}
