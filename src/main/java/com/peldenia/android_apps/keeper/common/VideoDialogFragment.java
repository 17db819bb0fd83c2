/*
 * Streams a promotional video into a VideoView with playback controls, covering the wait with a
 * spinner that cannot be cancelled. onCreate shows the spinner, onCreateView binds and hides the
 * video view, and onViewCreated starts playback. The spinner closes when the player is prepared or
 * when the dialog is dismissed, whichever comes first.
 */
package com.peldenia.android_apps.keeper.common;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.R;

import unnamed.BaseDialogFragment;
import unnamed.LayoutResources;
import unnamed.StringResources;

public class VideoDialogFragment extends BaseDialogFragment {
    public static final String TAG = VideoDialogFragment.class.getSimpleName();

    @BindView (R.id.action_save)
    public VideoView businessVideoView;
    /**
     * Created and shown in onCreate, and closed only by the prepared callback or by onDismiss.
     */
    public ProgressDialog loadingDialog;

    public final void playVideo() {
        // Lets the host prepare for fullscreen when it is a BaseFragmentActivity; other hosts skip
        // this step.
        if(getActivity() instanceof BaseFragmentActivity){
            ((BaseFragmentActivity)getActivity()).prepareForFullscreen();
        }

        MediaController mediaController = new MediaController(getActivity());
        mediaController.setAnchorView(businessVideoView);
        mediaController.setMediaPlayer(businessVideoView);
        // Places the video surface on top of its window so the window does not cover it.
        businessVideoView.setZOrderOnTop(true);

        Uri videoUri = Uri.parse("https://media.example/promo/businessMovie1920.mp4");
        businessVideoView.setMediaController(mediaController);
        businessVideoView.setVideoURI(videoUri);
        // The view was hidden in onCreateView and is shown only now that playback is configured.
        businessVideoView.setVisibility(View.VISIBLE);

        businessVideoView.requestFocus();
        businessVideoView.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setMessage(getString(StringResources.Loading));
        // Not cancellable, so the user cannot close it while the video loads.
        loadingDialog.setCancelable(false);
        loadingDialog.setIndeterminate(true);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources.business_video_layout, container, false);
        // Window features must be requested before content is set, which is why this happens while
        // the view is being created.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ButterKnife.bind(this, view);

        businessVideoView.setVisibility(View.GONE);
        businessVideoView.setOnPreparedListener(mp ->  {
            // dismiss can throw IllegalArgumentException when the spinner's window is no longer
            // attached, and that case is ignored.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                }
                catch(IllegalArgumentException e){
                    // ignore
                }
            }
        });

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Closes a spinner that is still showing when the dialog goes away before the video was
        // prepared.
        if(loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            }
            catch(IllegalArgumentException e) {
                // ignore
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        playVideo();
    }

    @Override
    public void onResume() {
        // handleResume and handlePause run before the superclass callbacks.
        handleResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        handlePause();
        super.onPause();
    }
}
