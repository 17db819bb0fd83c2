/*
 * Lets a logged-in user choose one of the account's devices and transfer authorization to it, then
 * reports the outcome. showDevicePicker sends the get-devices request through a LoginTask, and its
 * listener turns the returned devices array into a radio-button dialog. Confirming a choice calls
 * activateDevice with that device's activation_id, which sends the transfer request through a
 * second LoginTask. Static fields hold the state these asynchronous callbacks share: the latest
 * context, the dialog, the raw array, the radio group and the devices actually listed. On cancel
 * or failure, a ResultsActivity that doesn't handle a pending push message shows one of its own
 * dialogs, and other BaseFragmentActivity contexts get the pay-now screen.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.peldenia.android_apps.keeper.BaseFragmentActivity;
import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.ResultsActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceAuthorization {
    /**
     * Overwritten by each call to showDevicePicker or activateDevice. The callbacks read this
     * field instead of their own context parameter, so they act on whichever context was passed in
     * most recently.
     */
    private static Context context;
    private static AlertDialog deviceDialog;
    private static JSONArray devices;
    private static RadioGroup deviceGroup;
    /**
     * Holds only the devices that received a radio button, in the order the buttons were added.
     * Position n here matches child n of deviceGroup.
     */
    private static List<JSONObject> selectableDevices;

    /**
     * Does nothing unless SessionManager reports logged in. It fetches the device list on the
     * thread-pool executor. Success builds a picker; failure shows the error and then the fallback
     * screen.
     */
    public static void showDevicePicker(Context paramContext) {
        if (!SessionManager.INSTANCE.isLoggedIn()) {
            return;
        }
        context = paramContext;
        LoginTask.LoginResultListener loginResultListener = new LoginTask.LoginResultListener() {
            @Override
            public void onResult(JSONObject data, Context context) {
                if (ApiResults.isSuccess(data)) {
                    devices = data.optJSONArray("devices");
                    KeeperAlertDialogBuilder keeperAlertDialogBuilder = new KeeperAlertDialogBuilder(DeviceAuthorization.context);
                    View view = LayoutInflater.from(context).inflate(R.layout.dialog_authorized_devices, null, false);
                    deviceGroup = (RadioGroup) view.findViewById(R.id.dialog_authorized_devices_group);
                    // An empty devices array shows nothing at all: no picker, no error and no
                    // fallback screen.
                    if (DeviceAuthorization.devices.length() > 0) {
                        selectableDevices = new ArrayList<JSONObject>();
                        RadioButton[] arrayOfRadioButton = new RadioButton[DeviceAuthorization.devices.length()];
                        int i = 0;
                        JSONObject device;
                        RadioButton radioButton;
                        while (i < DeviceAuthorization.devices.length()) {
                            device = DeviceAuthorization.devices.optJSONObject(i);
                            String deviceName = device.optString("device_name");
                            String platform = device.optString("platform");
                            // Devices without a name get no button and no entry in
                            // selectableDevices. Their slot in arrayOfRadioButton stays null.
                            if (! TextUtils.isEmpty(deviceName)) {
                                selectableDevices.add(device);
                                arrayOfRadioButton[i] = new RadioButton(DeviceAuthorization.context);
                                radioButton = arrayOfRadioButton[i];
                                // The id uses the raw array index, so skipped devices leave gaps.
                                // For devices [A, unnamed, B], B gets radio1 + 2.
                                radioButton.setId(R.id.dialog_authorized_devices_radio1 + i);
                                deviceGroup.addView(radioButton);
                                radioButton.setText(deviceName + " (" + platform + ")");
                            }
                            i++;
                        }
                        keeperAlertDialogBuilder.setTitle(context.getString(R.string.authorize_device_title));
                        keeperAlertDialogBuilder.setView(view);
                        keeperAlertDialogBuilder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (DeviceAuthorization.context instanceof ResultsActivity
                                        && !((ResultsActivity) DeviceAuthorization.context).handlePushMessage()) {
                                    ((ResultsActivity) DeviceAuthorization.context).showDialog(54);
                                } else if (DeviceAuthorization.context instanceof BaseFragmentActivity) {
                                    PayNowLauncher.showPayNow((BaseFragmentActivity) DeviceAuthorization.context, AuthEvents.AuthFailure.unauthorized_device);
                                }
                            }
                        });
                        keeperAlertDialogBuilder.setPositiveButton(context.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                int selectedDeviceId = DeviceAuthorization.deviceGroup.getCheckedRadioButtonId();
                                // getCheckedRadioButtonId returns -1 when nothing is checked, so
                                // only positive ids count as a selection.
                                if (selectedDeviceId > 0) {
                                    View selectedView = DeviceAuthorization.deviceGroup.findViewById(selectedDeviceId);
                                    // The child index, not the view id, selects the device,
                                    // because selectableDevices and the group's children grow
                                    // together. In the example [A, unnamed, B], B is child 1 and
                                    // selectableDevices[1]. This holds only while the inflated
                                    // group has no children besides the added buttons.
                                    int index = DeviceAuthorization.deviceGroup.indexOfChild(selectedView);
                                    JSONObject deviceObject = DeviceAuthorization.selectableDevices.get(index);
                                    activateDevice(DeviceAuthorization.context, deviceObject.optInt("activation_id"));
                                }
                            }
                        });
                        deviceDialog = keeperAlertDialogBuilder.create();
                        // With touch-outside dismissal off, leaving the dialog goes through the
                        // cancel or confirm buttons, which run the fallback or the activation.
                        deviceDialog.setCanceledOnTouchOutside(false);
                        deviceDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                                // Confirm starts out disabled until a device is checked. Because
                                // this runs in onShow, the button already exists when it is read.
                                boolean isChecked = deviceGroup.getCheckedRadioButtonId() > 0;
                                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(isChecked);
                            }
                        });
                        deviceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                // Keeps the confirm button in step with the selection after the
                                // dialog is shown.
                                boolean isChecked = deviceGroup.getCheckedRadioButtonId() > 0;
                                deviceDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(isChecked);
                            }
                        });
                        deviceDialog.show();
                    }
                } else {
                    // When the server gives no error text, the generic login_error string is used
                    // instead.
                    String errorMessage = ApiResults.getErrorMessage(data);
                    if(errorMessage==null) {
                        errorMessage = context.getString(R.string.login_error);
                    }
                    // The error alert is shown first. The fallback screen below then opens on top
                    // of it for the same context.
                    DialogHelper.showAlertDialog(DeviceAuthorization.context, null, errorMessage);

                    if (DeviceAuthorization.context instanceof ResultsActivity
                            && !((ResultsActivity) DeviceAuthorization.context).handlePushMessage()) {
                        ((ResultsActivity) DeviceAuthorization.context).showDialog(54);
                    } else if (DeviceAuthorization.context instanceof BaseFragmentActivity) {
                        PayNowLauncher.showPayNow((BaseFragmentActivity) DeviceAuthorization.context, AuthEvents.AuthFailure.unauthorized_device);
                    }
                }
            }
        };


        // The request and its listener travel as the task's two parameters. The thread-pool
        // executor lets this task run alongside other AsyncTasks instead of waiting behind them in
        // the serial queue.
        new LoginTask(context, LoginTask.DialogStyle.PROGRESS_BAR)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object[]{ApiRequests.buildGetDevices(), loginResultListener});
    }

    /**
     * Sends the transfer request for the chosen activation_id. Like the picker, it does nothing
     * unless SessionManager reports logged in.
     */
    public static void activateDevice(final Context context, int deviceId) {
        if (!SessionManager.INSTANCE.isLoggedIn()) {
            return;
        }
        // Replaces the shared context, so showUnauthorizedDialog and the type checks below use the
        // context given for this activation.
        DeviceAuthorization.context = context;

        LoginTask.LoginResultListener loginResultListener = new LoginTask.LoginResultListener() {
            @Override
            public void onResult(JSONObject data, final Context context) {
                // On success the returned message text, read through ApiResults.getErrorMessage,
                // is shown under the successful_login title. The method then returns before the
                // error branch.
                if (ApiResults.isSuccess(data)) {
                    if ((DeviceAuthorization.context instanceof ResultsActivity)) {
                        ResultsActivity activity=(ResultsActivity) context;
                        DeviceAuthorization.showUnauthorizedDialog(activity, R.string.successful_login, ApiResults.getErrorMessage(data), null);
                        // After the message, the ResultsActivity refreshes its account state.
                        activity.refreshAccountState(true);
                    }else if ((DeviceAuthorization.context instanceof BaseFragmentActivity)) {
                        DeviceAuthorization.showUnauthorizedDialog((BaseFragmentActivity) context, R.string.successful_login, ApiResults.getErrorMessage(data), "unauthorized_device_dialog");
                        // The emergency check runs only when NetworkChecker reports a connection.
                        // Offline, the success dialog appears without it.
                        if(new NetworkChecker(context).isConnected()) {
                            new EmergencyCheckTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                        }
                    }
                    return;
                }
                // Failures show the server's text, or login_error when there is none, in a plain
                // dialog whose OK button only closes it.
                String result = ApiResults.getErrorMessage(data);
                if(result==null) {
                    result = context.getString(R.string.login_error);
                }
                new KeeperAlertDialogBuilder(context).setMessage(result).setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramAnonymous2DialogInterface, int paramAnonymous2Int) {
                        paramAnonymous2DialogInterface.dismiss();
                    }
                }).show();
            }
        };
        new LoginTask(context, LoginTask.DialogStyle.PROGRESS_BAR).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object[]{ApiRequests.buildTransferDevice(deviceId), loginResultListener});
    }

    /**
     * Chooses the dialog style from the type of the shared static context, not the activity
     * argument. A ResultsActivity that handles a pending push message gets no dialog. The title is
     * resolved through the static context, and nullToEmpty turns null text into an empty string.
     */
    private static void showUnauthorizedDialog(final Activity activity, int titleResId, String message, final String tag) {
        if ((context instanceof ResultsActivity) && !((ResultsActivity) context).handlePushMessage()) {
            String title = context.getString(titleResId);
            new KeeperAlertDialogBuilder(activity).setTitle(StringUtils.nullToEmpty(title)).setMessage(StringUtils.nullToEmpty(message)).setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                }
            }).show();
        } else if (context instanceof BaseFragmentActivity) {
            // Other BaseFragmentActivity contexts get a MessageDialog fragment built from the
            // resource id and message. It is shown under the fixed unauthorized_device_dialog tag.
            MessageDialog.newInstance(titleResId, message).show(((BaseFragmentActivity) activity).getSupportFragmentManager(), "unauthorized_device_dialog");
        }
    }
}
