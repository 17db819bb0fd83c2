/*
 * Dialog anchored next to the view passed to newInstance that offers two ways to get a profile
 * image. Add photo opens the document picker for images with request code 1; take photo first
 * requests the camera permission through PermissionRequest and, once granted, tells the listener
 * with request code 0. Both paths create a temporary JPEG file, and the request-code-1 paths
 * report it through onCameraActionSelected before starting the activity on the host, so results
 * arrive in the host activity. The window is kept invisible until layout, then moved so its right
 * edge lines up with the horizontal center of the anchor.
 */
package com.peldenia.android_apps.keeper.common.profile;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.DialogFragment;

import com.peldenia.android_apps.keeper.common.R;
import com.peldenia.android_apps.keeper.common.databinding.FragmentProfileImageChooserDialogBinding;
import com.peldenia.android_apps.keeper.common.util.PermissionRequest;
import com.peldenia.android_apps.keeper.utils.UserLocale;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;
import com.peldenia.android_apps.keeper.utilsui.ViewUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ProfileImageChooserDialog extends DialogFragment {

    public enum Option {
        TAKE_PHOTO, ADD_PHOTO
    }

    public static final String TAG = "ProfileImageChooserDialog";
    /**
     * May be null; both launch paths then skip the callbacks and the activity start but still
     * dismiss the dialog.
     */
    public ProfileImageChooserInterface chooserListener;
    public PermissionRequest permissionRequest;
    /**
     * Registered as a field initializer so it exists before the fragment is created, as the
     * Activity Result API requires; the callback reads permissionRequest, which is assigned before
     * any launch.
     */
    public final ActivityResultLauncher<String[]> permissionLauncher =
        registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                                  result -> permissionRequest.handlePermissionsResults(result));

    public static ProfileImageChooserDialog newInstance(View v) {
        Rect viewPosRect = new Rect();
        // The anchor's screen rectangle is stored in the arguments so positioning still works
        // after the fragment is recreated.
        v.getGlobalVisibleRect(viewPosRect);
        Bundle args = new Bundle();
        args.putParcelable("view_pos_rect", viewPosRect);

        ProfileImageChooserDialog dialog = new ProfileImageChooserDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE,
                 R.style.ThemeOverlay_Keeper_M3_Dialog_ProfileImageChooserDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FragmentProfileImageChooserDialogBinding viewBinding =
            FragmentProfileImageChooserDialogBinding.inflate(inflater, container, false);

        setupListeners(viewBinding);
        // Called before returning the root so the window is hidden until its width is known and
        // its position can be computed.
        positionOnLayout(viewBinding.getRoot());
        return viewBinding.getRoot();
    }

    public void setChooserListener(ProfileImageChooserInterface listener) {
        this.chooserListener = listener;
    }

    public final void requestPermissionsAndLaunch(
        Intent intent,
        File file,
        int requestCode,
        int permissionRationaleStringResId,
        String[] permissions) {

        // resolveActivity returns null when no installed app handles the intent; the user gets the
        // no_camera_found toast and the dialog closes.
        if (intent == null || intent.resolveActivity(requireActivity().getPackageManager()) ==
                              null) {
            DisplayUtils.makeSecureToast(getActivity(), R.string.no_camera_found, Toast.LENGTH_LONG).show();
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            return;
        }

        // Ensure that we have a file to write the image to
        if (file == null) {
            // A missing file returns silently and leaves the dialog open.
            return;
        }

        // The field must be set before requestPermission, because the launcher's result callback
        // forwards to it.
        permissionRequest = new PermissionRequest(this,
                                                  permissionLauncher,
                                                  permissions,
                                                  new PermissionRequest.Listener() {
                                                      @Override
                                                      public void onShouldShowRationale() {
                                                          permissionRequest.showStandardRationaleDialog(
                                                              permissionRationaleStringResId);
                                                      }

                                                      @Override
                                                      public void onPermissionGranted(boolean allPermissionsGranted) {
                                                          if (chooserListener != null) {
                                                              // Request code 0 only calls onTakePhotoClicked; the
                                                              // intent and the file are not used on this path.
                                                              if (requestCode == 0) {
                                                                  chooserListener.onTakePhotoClicked();
                                                              }else if (requestCode == 1) {
                                                                  chooserListener.onCameraActionSelected(
                                                                      file);
                                                                  getActivity().startActivityForResult(
                                                                      intent,
                                                                      requestCode);
                                                              }
                                                          }
                                                          if (getDialog() != null) {
                                                              getDialog().dismiss();
                                                          }
                                                      }

                                                      @Override
                                                      public void onPermissionDenied(boolean noPermissions) {
                                                          // Only when noPermissions is true does the user get
                                                          // the dialog for enabling the permission manually;
                                                          // otherwise nothing happens and the chooser stays
                                                          // open.
                                                          if (noPermissions) {
                                                              permissionRequest.showStandardManuallyEnableDialog(
                                                                  permissionRationaleStringResId);
                                                          }
                                                      }
                                                  });

        permissionRequest.requestPermission();
    }

    public final void setupListeners(FragmentProfileImageChooserDialogBinding viewBinding) {
        viewBinding.addPhotoButton.setOnClickListener(v -> handleOption(Option.ADD_PHOTO));

        viewBinding.takePhotoButton.setOnClickListener(v -> handleOption(Option.TAKE_PHOTO));
    }

    public final void handleOption(Option option) {
        switch (option) {
            case ADD_PHOTO:
                launchImagePicker();
                break;
            case TAKE_PHOTO:
                requestPermissionsAndLaunch(
                    new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                    createImageFileOrNull(),
                    0,
                    R.string.permissions_manually_turn_on_camera,
                    new String[]{Manifest.permission.CAMERA});
                break;
        }
    }

    public final void launchImagePicker() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // A file is created even for the picker, which returns a URI, so the listener always gets
        // a target file.
        File file = createImageFileOrNull();

        // A missing handler and a failed file creation are treated alike and show the same toast.
        if (intent.resolveActivity(requireActivity().getPackageManager()) ==
            null || file == null) {
            DisplayUtils.makeSecureToast(getActivity(), R.string.no_camera_found, Toast.LENGTH_LONG).show();
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            return;
        }

        if (chooserListener != null) {
            chooserListener.onCameraActionSelected(file);
            requireActivity().startActivityForResult(intent, 1);
        }
        if (getDialog() != null) {
            getDialog().dismiss();
        }
    }

    public final int getVisibleTopOffset(View view) {
        Rect visibleRect = new Rect();
        // The frame's top is where visible content starts below system decorations such as the
        // status bar.
        view.getWindowVisibleDisplayFrame(visibleRect);
        return visibleRect.top;
    }

    public final void positionOnLayout(View view) {
        // INVISIBLE rather than GONE keeps the view measured, so its width is available when it is
        // positioned.
        setWindowVisible(false);

        // Defers showAfterPositioning until ViewUtils reports the view laid out, when
        // getView().getWidth() has a real value.
        ViewUtils.executeOnLayout(view, this::showAfterPositioning);
    }

    public final void showAfterPositioning() {
        applyAnchorPosition();
        setWindowVisible(true);
    }

    public final void applyAnchorPosition() {
        Dialog dialog = getDialog();
        // Each missing piece (dialog, window, arguments, anchor) skips positioning, but
        // showAfterPositioning still makes the window visible at its default place.
        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        Rect anchor = args.getParcelable("view_pos_rect");
        if (anchor == null) {
            return;
        }

        positionWindow(window, anchor);
    }

    public final void positionWindow(Window window, Rect anchor) {
        // START | TOP gravity makes params.x and params.y offsets from the window's top-left
        // corner.
        window.setGravity(Gravity.START | Gravity.TOP);
        View decorView = window.getDecorView();
        int visibleTop = getVisibleTopOffset(decorView);
        int dialogWidth = getView() != null ? getView().getWidth() : 0;

        // Anchor left 900, width 100, paddingEnd 0, dialog width 400 gives x = 900 + 50 - 400 =
        // 550, so the dialog's right edge sits at the anchor's center, 950.
        int x = anchor.left - decorView.getPaddingEnd() + (anchor.width() / 2) - dialogWidth;
        // Subtracting visibleTop turns screen coordinates into window coordinates: anchor top 300,
        // height 100, padding 0, visibleTop 60 gives y = 300 - 60 + 50 = 290.
        int y = anchor.top - decorView.getPaddingTop() - visibleTop + (anchor.height() / 2);

        WindowManager.LayoutParams params = window.getAttributes();
        params.x = x;
        params.y = y;
        window.setAttributes(params);
    }

    public final void setWindowVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;

        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().getDecorView().setVisibility(visibility);
        }
    }

    public final File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                                                UserLocale.INSTANCE.getLocale()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir =
            requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",         /* suffix */
            storageDir      /* directory */
        );
    }

    public final File createImageFileOrNull() {
        try {
            // Any IOException becomes null, which both launch paths treat as having no file to
            // write to.
            return createImageFile();
        } catch (IOException e) {
            //failed to create file
            return null;
        }
    }

    /**
     * onCameraActionSelected receives the target file before the request-code-1 activity starts;
     * onTakePhotoClicked fires after the camera permission is granted.
     */
    public interface ProfileImageChooserInterface {
        void onCameraActionSelected(File photoFile);

        void onTakePhotoClicked();
    }
}
