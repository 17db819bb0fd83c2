/*
 * Shows a small chooser dialog with one row for picking an existing gallery image and one for
 * taking a photo. Any tap first creates an empty JPEG file in the app's Pictures folder, then
 * chooses the matching intent, permission and request code and passes them all to sendIntent.
 * sendIntent checks that some installed activity can handle the intent, then asks for the
 * permission through PermissionRequest. Once the permission is granted, it notifies the listener
 * set through setListener and closes the dialog.
 */
package com.peldenia.android_apps.keeper.payment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.util.PermissionRequest;
import com.peldenia.android_apps.keeper.common.util.ResourceUtils;
import com.peldenia.android_apps.keeper.common.util.Utils;

import java.io.File;
import java.io.IOException;

public class ProfileImageChooserDialog extends DialogFragment {
    public static final String TAG = ProfileImageChooserDialog.class.getSimpleName();

    @BindView(R.id.camera_icon)
    ImageView cameraIcon;
    @BindView(R.id.gallery_icon)
    ImageView galleryIcon;
    @BindView(R.id.add_photo_layout)
    RelativeLayout addPhotoLayout;
    @BindView(R.id.take_photo_layout)
    RelativeLayout takePhotoLayout;

    /**
     * The gallery path passes its code to startActivityForResult, and the permission callbacks
     * compare against both codes to pick the listener call and the rationale text.
     */
    public static final int TAKE_PHOTO_REQUEST_CODE = 0;
    public static final int CHOOSE_PHOTO_REQUEST_CODE = 1;
    /**
     * Prefix and suffix for createTempFile; createCameraFile also adds an underscore, a timestamp
     * and another underscore after the prefix.
     */
    private static final String JPEG_PREFIX = "JPEG";
    private static final String JPEG_POSTFIX = ".jpg";

    /**
     * Stays null until setListener is called; with no listener, a granted permission only closes
     * the dialog.
     */
    private PersonalInfoEditFragment.PersonalInfoEditInterface listener;
    /**
     * Rebuilt on every tap in sendIntent; the launcher lambda reads this field when results
     * arrive, so results always go to the request made by the latest tap.
     */
    private PermissionRequest permissionRequest;

    /**
     * Registered as a field initialiser because registerForActivityResult has to be called before
     * the fragment is created; calling it later in the lifecycle throws.
     */
    private final ActivityResultLauncher<String[]> permissionRequestLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            map -> permissionRequest.handlePermissionsResults(map)
    );

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_profile_image_chooser_dialog, container, false);
        // Binding must come first: tintDrawables and setupListeners use the bound view fields,
        // which are null before this call.
        ButterKnife.bind(this, contentView);

        getDialog().setCancelable(true);
        // A window feature only takes effect before the window's content is set, so the title bar
        // is removed here, during view creation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        tintDrawables();
        setupListeners();

        return contentView;
    }

    void setListener(PersonalInfoEditFragment.PersonalInfoEditInterface listener) {
        this.listener = listener;
    }

    private void setupListeners() {
        addPhotoLayout.setOnClickListener(onClickListener);
        takePhotoLayout.setOnClickListener(onClickListener);
    }

    /**
     * The image file is created before the tapped row is known, so the gallery row gets one too;
     * if creation fails, imageFile is null and sendIntent asks for nothing.
     */
    private View.OnClickListener onClickListener = view -> {
        File imageFile = getImageFile();
        // These defaults stay for an unmatched view id; its null intent makes sendIntent show the
        // toast and close the dialog.
        Intent intent = null;
        String[] permissions = {};
        int requestCode = -112;
        // The add-file message is the default, and only the camera row replaces it with the camera
        // message.
        int manuallyEnableMessageResource = R.string.permissions_manually_turn_on_add_file;

        switch (view.getId()) {
            case R.id.add_photo_layout:
                permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                requestCode = CHOOSE_PHOTO_REQUEST_CODE;
                break;
            case R.id.take_photo_layout:
                permissions = new String[]{Manifest.permission.CAMERA};
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                manuallyEnableMessageResource = R.string.permissions_manually_turn_on_camera;
                requestCode = TAKE_PHOTO_REQUEST_CODE;
                break;
        }
        sendIntent(intent, imageFile, requestCode, manuallyEnableMessageResource, permissions);
    };

    private void sendIntent(Intent intent, File imageFile, int requestCode, int manuallyEnableMessageResource, String[] permissions) {
        // resolveActivity returns null when no installed activity accepts the intent; the
        // no-camera message is shown for the gallery row as well.
        if (intent == null || intent.resolveActivity(getActivity().getPackageManager()) == null) {
            // No activity can handle the intent
            Utils.makeSecureToast(getActivity(), R.string.no_camera_found, Toast.LENGTH_LONG).show();
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            return;
        }

        // With no image file, no permission is requested and the dialog stays open.
        if (imageFile != null) {
            permissionRequest = new PermissionRequest(this, permissionRequestLauncher, permissions, new PermissionRequest.Listener() {
                @Override
                public void onPermissionGranted(boolean appAlreadyHasPermission) {
                    if (listener != null) {
                        // For the camera row, only the listener is called and no intent is started
                        // here; for the gallery row, the file goes to the listener and the pick
                        // intent is started from the activity, so its result arrives there with
                        // CHOOSE_PHOTO_REQUEST_CODE.
                        if (requestCode == ProfileImageChooserDialog.TAKE_PHOTO_REQUEST_CODE) {
                            listener.onTakePhotoClicked();
                        } else if (requestCode == ProfileImageChooserDialog.CHOOSE_PHOTO_REQUEST_CODE) {
                            listener.onCameraActionSelected(imageFile);
                            getActivity().startActivityForResult(intent, requestCode);
                        }
                    }
                    if (getDialog() != null) {
                        getDialog().dismiss();
                    }
                }

                @Override
                public void onShouldShowRationale() {
                    // The camera row reuses its manual-enable message as the rationale; the
                    // gallery row shows the read-storage rationale instead.
                    permissionRequest.showStandardRationaleDialog(requestCode == ProfileImageChooserDialog.TAKE_PHOTO_REQUEST_CODE
                        ? manuallyEnableMessageResource : R.string.permissions_read_ext);
                }

                @Override
                public void onPermissionDenied(boolean isPermanentlyDenied) {
                    // A plain denial does nothing and leaves the dialog open; only a permanent
                    // denial shows the manual-enable dialog with the row's message.
                    if (isPermanentlyDenied) {
                        permissionRequest.showStandardManuallyEnableDialog(manuallyEnableMessageResource);
                    }
                }
            });
            permissionRequest.requestPermission();
        }
    }

    @Nullable
    private File getImageFile() {
        // The IOException is dropped and null returned, which the click handler passes on and
        // sendIntent treats as no file.
        File imageFile = null;
        try {
            imageFile = createCameraFile();
        } catch (IOException e) {
        }
        return imageFile;
    }

    private void tintDrawables() {
        ResourceUtils.tintDrawable(getActivity(), cameraIcon.getDrawable());
        ResourceUtils.tintDrawable(getActivity(), galleryIcon.getDrawable());
    }

    /** A new, uniquely named JPEG file in the app's own Pictures directory, for the camera to fill. */
    private File createCameraFile() throws IOException {
        // Second-resolution stamp; createTempFile also inserts a generated number between prefix
        // and suffix, so two taps within one second still get distinct files.
        String timeStamp = new java.text.SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.getDefault()).format(new java.util.Date());
        // getExternalFilesDir returns null when external storage is unavailable; createTempFile
        // then falls back to the system temporary directory.
        File storageDir = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(JPEG_PREFIX + "_" + timeStamp + "_", JPEG_POSTFIX, storageDir);
    }
}
