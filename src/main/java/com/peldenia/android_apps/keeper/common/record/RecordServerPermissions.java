/*
 * Downloads one record together with its shares from the server, copies the current user's owner,
 * share and edit flags onto the local Record, and reports through a callback whether the user was
 * listed and who owns the record. Callers build it with a context, attach the record with applyTo,
 * then call execute. The listener is stored on the instance and read again when the download
 * result arrives. The static helpers turn the reported owner email into a long secure toast
 * explaining a missing edit or share permission.
 */
package com.peldenia.android_apps.keeper.common.record;

import android.content.Context;
import android.widget.Toast;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.api.ApiResponseMessageUtils;
import com.peldenia.android_apps.keeper.common.database.Database;
import com.peldenia.android_apps.keeper.utils.StringUtil;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecordServerPermissions {
  public interface ServerPermissionsCallback {
    void onServerPermissionsApplied(Context c, boolean success, String ownerEmail);
  }

  private Context context;
  private Record record;
  private ServerPermissionsCallback listener;

  public RecordServerPermissions(Context context) {
    this.context = context;
  }

  public RecordServerPermissions applyTo(Record record) {
    this.record = record;
    return this;
  }

  public void execute(ServerPermissionsCallback listener) {
    // With no record or a blank uid, execute returns at once and the listener is never called.
    if (this.record == null || StringUtil.isBlank(this.record.getUid())) {
      return;
    }
    this.listener = listener;
    new RecordDownloader(context)
        .includeShares()
        .addRecord(this.record.getUid())
        .download((json, requestContext) -> {
          JSONArray incomingRecords = json.optJSONArray("records");
          if (ApiResponseMessageUtils.isSuccess(json) && incomingRecords != null && incomingRecords.length() > 0) {
            // Only the first returned record is read, since the download asked for a single uid;
            // if it has no user_permissions array the listener is not called.
            processServerRecordPermissions(json.optJSONArray("records").optJSONObject(0).optJSONArray("user_permissions"));
          } else {
            if (this.listener != null) {
              this.listener.onServerPermissionsApplied(context, false, "");
            }
          }
        });
  }

  private void processServerRecordPermissions(JSONArray userPermissions) {
    if (userPermissions == null) {
      return;
    }

    // The stored account email is trimmed and compared case-insensitively with each username.
    String email = Database.getStringSetting("email_address").trim();
    boolean hasPermission = false;
    String ownerEmail = "";

    for (int i = 0; i < userPermissions.length(); i++) {
      JSONObject jsonObject = userPermissions.optJSONObject(i);
      String username = jsonObject.optString("username");
      // If several entries are marked owner, the last one wins.
      if (jsonObject.optBoolean("owner")) {
        ownerEmail = username;
      }
      if (email.equalsIgnoreCase(username)) {
        hasPermission = true;
        // The flags are written onto the same Record the caller passed in, so they are already
        // updated when the callback runs.
        record.setIsOwner(jsonObject.optBoolean("owner"));
        record.setCanShare(jsonObject.optBoolean("shareable"));
        record.setCanEdit(jsonObject.optBoolean("editable"));
      }
    }

    if (listener != null) {
      listener.onServerPermissionsApplied(context, hasPermission, ownerEmail);
    }
  }

  public static void showNoEditPermissionToast(Context context, String ownerEmail) {
    showNoPermissionToast(context, R.string.no_edit_permissions, ownerEmail);
  }

  public static void showNoSharePermissionToast(Context context, String ownerEmail) {
    showNoPermissionToast(context, R.string.no_share_permissions, ownerEmail);
  }

  private static void showNoPermissionToast(Context context, int stringResId, String ownerEmail) {
    String message;
    // With no owner email a generic message is used; otherwise XXX in the chosen string is
    // replaced by the owner's email.
    if (StringUtil.isBlank(ownerEmail)) {
      message = context.getString(R.string.sf_missing_permission);
    } else {
      message = context.getString(stringResId).replace("XXX", ownerEmail);
    }
    Toast toast = DisplayUtils.makeSecureToast(context, message, Toast.LENGTH_LONG);
    toast.show();
  }
}
