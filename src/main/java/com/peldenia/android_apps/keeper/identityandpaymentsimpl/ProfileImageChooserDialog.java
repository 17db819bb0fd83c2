/*
 * Shows a small untitled dialog with two choices, take a photo or pick one from the gallery,
 * placed next to the view passed to newInstance. The dialog stays invisible until its first layout
 * so it can be measured and moved before it appears. A click creates a temp JPEG file, builds the
 * matching intent and, if some app can handle it, asks for the needed permission through
 * PermissionRequest. When permission is granted the listener is told, the gallery picker is
 * started from the host activity, and the dialog closes.
 */
package com.peldenia.android_apps.keeper.identityandpaymentsimpl;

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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.peldenia.android_apps.keeper.common.util.PermissionRequest;
import com.peldenia.android_apps.keeper.common.util.StoragePermissionHelper;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.databinding.FragmentProfileImageChooserDialogBinding;
import com.peldenia.android_apps.keeper.identityandpaymentsimpl.info.PersonalInfoEditFragment;
import com.peldenia.android_apps.keeper.utils.UserLocale;
import com.peldenia.android_apps.keeper.utilsui.DisplayUtils;
import com.peldenia.android_apps.keeper.utilsui.ViewUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ProfileImageChooserDialog extends DialogFragment {

	private enum Option {
		TAKE_PHOTO,
		ADD_PHOTO
	}
	public static final String TAG = "ProfileImageChooserDialog";

	/**
	 * Request codes given to the host activity's startActivityForResult, also used in the
	 * permission callbacks to tell the two options apart.
	 */
	public static final int TAKE_PHOTO_REQUEST_CODE = 0;
	public static final int CHOOSE_PHOTO_REQUEST_CODE = 1;

	private static final String JPEG_PREFIX = "JPEG";
	private static final String JPEG_POSTFIX = ".jpg";
	private static final String ARG_VIEW_POS_RECT = "view_pos_rect";

	private final StoragePermissionHelper storagePermissionHelper = new StoragePermissionHelper();
	/**
	 * Registered in a field initializer because registerForActivityResult must run before the
	 * fragment is created; the callback reads permissionRequest when results arrive, so it relies
	 * on sendIntent having set that field.
	 */
	private final ActivityResultLauncher<String[]> permissionRequestLauncher = registerForActivityResult(
					new ActivityResultContracts.RequestMultiplePermissions(),
					permissions -> this.permissionRequest.handlePermissionsResults(permissions));
	private PermissionRequest permissionRequest;

	private PersonalInfoEditFragment.PersonalInfoEditInterface listener;

	/**
	 * The anchor's visible rect is captured now, in window coordinates, and kept in the arguments;
	 * later moves of the view are not tracked.
	 */
	public static ProfileImageChooserDialog newInstance(View takePhotoView) {
		Rect viewRect = new Rect();
		takePhotoView.getGlobalVisibleRect(viewRect);
		Bundle args = new Bundle();
		args.putParcelable(ARG_VIEW_POS_RECT, viewRect);

		ProfileImageChooserDialog dialog = new ProfileImageChooserDialog();
		dialog.setArguments(args);

		return dialog;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.ThemeOverlay_Keeper_M3_Dialog_ProfileImageChooserDialog);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
													 @Nullable Bundle savedInstanceState) {
		FragmentProfileImageChooserDialogBinding binding = FragmentProfileImageChooserDialogBinding.inflate(inflater, container, false);

		setupListeners(binding);
		setupDialog(binding.getRoot());

		return binding.getRoot();
	}

	/**
	 * The window stays hidden until the first layout pass, when the view's width is known for the
	 * position math, so the dialog never shows at its default spot.
	 */
	private void setupDialog(View rootView) {
		setDialogViewVisible(false);
		ViewUtils.executeOnLayout(rootView, () -> {
			moveDialogPosition();
			setDialogViewVisible(true);
		});
	}

	private void setDialogViewVisible(boolean isVisible) {
		// INVISIBLE rather than GONE keeps the view in layout, so it is still measured while
		// hidden.
		int visibility = isVisible ? View.VISIBLE : View.INVISIBLE;
		if (getDialog() != null && getDialog().getWindow() != null) {
			getDialog().getWindow().getDecorView().setVisibility(visibility);
		}
	}

	/**
	 * A missing dialog, window, arguments or rect leaves the default position, and the dialog is
	 * still made visible afterwards.
	 */
	private void moveDialogPosition() {
		Dialog dialog = getDialog();
		if (dialog == null) {
			return;
		}

		Window window = dialog.getWindow();
		if (window == null) {
			return;
		}

		Bundle bundle = getArguments();
		if (bundle == null) {
			return;
		}

		Rect rect = bundle.getParcelable(ARG_VIEW_POS_RECT);
		if (rect == null) {
			return;
		}

		moveDialogPositionToViewCenter(window, rect);
	}

	/**
	 * The top of the visible display frame is taken as the status bar height and subtracted from y
	 * below.
	 */
	private int getStatusBarHeight(View view) {
		Rect visibleDisplayFrame = new Rect();
		view.getWindowVisibleDisplayFrame(visibleDisplayFrame);
		return visibleDisplayFrame.top;
	}

	// Places the dialog's top-right corner at the center of the anchor view
	private void moveDialogPositionToViewCenter(Window window, Rect rect) {
		// START|TOP gravity makes attributes.x and y offsets from the top-start corner.
		window.setGravity(Gravity.START | Gravity.TOP);

		View decorView = window.getDecorView();
		int statusBarHeight = getStatusBarHeight(decorView);
		int dialogWidth =  getView() != null ? getView().getWidth(): 0;

		// Example: anchor left 600, width 100, dialog width 300 and no padding give x = 600 + 50 -
		// 300 = 350. With top 400, height 80 and a 60-pixel status bar, y = 400 - 60 + 40 = 380.
		int x = rect.left
						- decorView.getPaddingEnd()
						+ (rect.width()/2)
						- dialogWidth;
		int y = rect.top
						- decorView.getPaddingTop()
						- statusBarHeight
						+ (rect.height()/2);

		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.x = x;
		attributes.y = y;

		window.setAttributes(attributes);
	}

	public void setListener(PersonalInfoEditFragment.PersonalInfoEditInterface listener) {
		this.listener = listener;
	}

	private void setupListeners(FragmentProfileImageChooserDialogBinding binding) {
		binding.addPhoto.setOnClickListener(view -> optionClicked(Option.ADD_PHOTO));
		binding.takePhoto.setOnClickListener(view -> optionClicked(Option.TAKE_PHOTO));
	}

	private void optionClicked(Option option) {
		// The temp file is created for both options, though only the add-photo branch hands it on.
		File imageFile = getImageFile();

		String[] permissionToCheck = null;
		int manuallyEnableMessage = 0;
		int requestCode = -1;

		Intent intent = null;
		switch (option) {
			case TAKE_PHOTO:
				permissionToCheck = new String[]{Manifest.permission.CAMERA};
				manuallyEnableMessage = R.string.permissions_manually_turn_on_camera;

				intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				requestCode = TAKE_PHOTO_REQUEST_CODE;
				break;
			case ADD_PHOTO:
				permissionToCheck = storagePermissionHelper.getPhotoPermission();
				manuallyEnableMessage = R.string.permissions_manually_turn_on_add_file;

				intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				requestCode = CHOOSE_PHOTO_REQUEST_CODE;
				break;
			default:
				return;
		}

		sendIntent(intent, imageFile, requestCode, manuallyEnableMessage, permissionToCheck);
	}

	private void sendIntent(Intent intent, File imageFile, int requestCode, int manuallyEnableMessageResource, String[] permissions) {
		// When no app can handle the intent, a toast is shown and the dialog closes before any
		// permission is asked for.
		if (intent == null || intent.resolveActivity(requireActivity().getPackageManager()) == null) {
			DisplayUtils.makeSecureToast(getActivity(), R.string.no_camera_found, Toast.LENGTH_LONG).show();

			if (getDialog() != null) {
				getDialog().dismiss();
			}

			return;
		}

		// A failed temp file creation stops here without a message, leaving the dialog open.
		if (imageFile == null) {
			return;
		}

		// Each click replaces permissionRequest, so launcher results go to the latest request.
		permissionRequest = new PermissionRequest(this, permissionRequestLauncher, permissions, new PermissionRequest.Listener() {
			@Override
			public void onPermissionGranted(boolean permissionAlreadyGranted) {
				if (listener != null) {
					// Take-photo only tells the listener. Add-photo first gives the listener the
					// temp file, then starts the picker from the activity so the result arrives
					// there with CHOOSE_PHOTO_REQUEST_CODE.
					if (requestCode == TAKE_PHOTO_REQUEST_CODE) {
						listener.onTakePhotoClicked();
					} else if (requestCode == CHOOSE_PHOTO_REQUEST_CODE) {
						listener.onCameraActionSelected(imageFile);
						getActivity().startActivityForResult(intent,requestCode);
					}
				}

				if (getDialog() != null) {
					getDialog().dismiss();
				}
			}

			@Override
			public void onShouldShowRationale() {
				// The camera option shows its own message, while the gallery option shows the
				// read-storage text instead of its manual-enable one.
				permissionRequest.showStandardRationaleDialog(requestCode == TAKE_PHOTO_REQUEST_CODE
					? manuallyEnableMessageResource : R.string.permissions_read_ext);
			}

			@Override
			public void onPermissionDenied(boolean permissionAlreadyDenied) {
				// When permissionAlreadyDenied is false nothing happens and the dialog stays open.
				if (permissionAlreadyDenied) {
					permissionRequest.showStandardManuallyEnableDialog(manuallyEnableMessageResource);
				}
			}
		});

		permissionRequest.requestPermission();
	}

	private File getImageFile() {
		File imageFile = null;
		try {
			imageFile = createCameraFile();
		} catch (IOException ignored) {}
		return imageFile;
	}

	private File createCameraFile() throws IOException {
		// The name becomes JPEG_ plus a yyyyMMdd_HHmmss stamp and an underscore; createTempFile
		// then adds its own unique digits and the .jpg suffix inside the app's external pictures
		// directory.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", UserLocale.INSTANCE.getLocale()).format(new Date());
		String imageFileName = JPEG_PREFIX + "_" + timeStamp + "_";
		File storageDir = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		return File.createTempFile(imageFileName, JPEG_POSTFIX, storageDir);
	}
}
