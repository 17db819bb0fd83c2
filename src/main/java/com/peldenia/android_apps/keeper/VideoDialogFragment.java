/*
 * Plays a remote video in a dialog fragment with no title bar and a transparent background.
 * onCreate opens the spinner, onCreateView binds the VideoView and wires its prepared and error
 * callbacks to close it, and onViewCreated starts playback once the view is bound. onResume and
 * onPause hand off to the base class's tracking.
 */
package com.peldenia.android_apps.keeper;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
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

import unnamed.KeeperDialogFragment;

/**
 * A dialog that streams a video. A non-cancelable spinner shows from onCreate until the player is
 * prepared or fails, or the dialog is dismissed.
 */
public class VideoDialogFragment extends KeeperDialogFragment {
    public static final String TAG = VideoDialogFragment.class.getSimpleName();

    private ProgressDialog progressDialog;

    @BindView(R.id.businessVideoView)
    VideoView businessVideoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The spinner is shown before the view exists and cannot be cancelled by the user. Only
        // onPrepared, a playback error or onDismiss close it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.loading_text));
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View currentView = inflater.inflate(R.layout.fragment_promo_business, container, false);
        // requestFeature must come before the dialog's content is set, which happens after
        // onCreateView returns; the transparent background leaves only the layout visible.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ButterKnife.bind(this, currentView);

        // Hidden until startVideoPlayback sets the URI.
        businessVideoView.setVisibility(View.GONE);
        businessVideoView.setOnPreparedListener(this::onPrepared);
        // An error closes the spinner through onPrepared; returning false leaves the error to
        // VideoView's own handling.
        businessVideoView.setOnErrorListener((mp, what, extra) -> {
            onPrepared(mp);
            return false;
        });
        return currentView;
    }

    private void onPrepared(MediaPlayer mediaPlayer) {
        // The isShowing check and the caught IllegalArgumentException cover a spinner that is
        // already closed or whose window is gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException ex) {
                // a failed dismiss is ignored
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException ex) {
                // a failed dismiss is ignored
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Playback starts here because businessVideoView is bound only in onCreateView.
        startVideoPlayback();
    }

    private void startVideoPlayback() {
        MediaController mediaController = new MediaController(getActivity());
        mediaController.setAnchorView(businessVideoView);
        mediaController.setMediaPlayer(businessVideoView);
        // setZOrderOnTop puts the video surface above the dialog window so it is not drawn behind
        // it.
        businessVideoView.setZOrderOnTop(true);
        businessVideoView.setMediaController(mediaController);
        businessVideoView.setVideoURI(Uri.parse("https://media.example/videos/businessMovie1920.mp4"));
        businessVideoView.setVisibility(View.VISIBLE);
        businessVideoView.requestFocus();
        // A start before preparation is recorded by VideoView, and playback begins once the player
        // is prepared, which also fires onPrepared.
        businessVideoView.start();
    }


    @Override
    public void onResume() {
        // The base class's tracking runs before the superclass callback.
        resumeTracking();
        super.onResume();
    }

    @Override
    public void onPause() {
        pauseTracking();
        super.onPause();
    }
}
