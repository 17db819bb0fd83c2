/*
 * Declares the typed view fields of the camera preview layout and the static entry points that
 * create a binding for it. Every inflate and bind overload ends in the data binding runtime with
 * R.layout.keeper_camera_preview; the runtime consults the registered mappers, and this package's
 * DataBinderMapperImpl builds KeeperCameraPreviewBindingImpl for that layout, which is then cast
 * back to this type.
 */
package com.peldenia.android_apps.keeper.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.peldenia.android_apps.keeper.camera.R;
import com.peldenia.android_apps.keeper.camera.ui.CameraVideoView;

public abstract class KeeperCameraPreviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cancel;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final ImageView ok;

  @NonNull
  public final ImageView picturePreview;

  @NonNull
  public final RelativeLayout previewLayout;

  @NonNull
  public final CameraVideoView videoPreview;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the six view
   * arguments arrive already located in the inflated tree.
   */
  protected KeeperCameraPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cancel, RelativeLayout footer, ImageView ok, ImageView picturePreview,
      RelativeLayout previewLayout, CameraVideoView videoPreview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.footer = footer;
    this.ok = ok;
    this.picturePreview = picturePreview;
    this.previewLayout = previewLayout;
    this.videoPreview = videoPreview;
  }

  @NonNull
  public static KeeperCameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component fill in DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static KeeperCameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (KeeperCameraPreviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.keeper_camera_preview, root, attachToRoot, component);
  }

  @NonNull
  public static KeeperCameraPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static KeeperCameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (KeeperCameraPreviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.keeper_camera_preview, null, false, component);
  }

  @NonNull
  public static KeeperCameraPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static KeeperCameraPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only because the mapper for this layout returns a KeeperCameraPreviewBinding;
    // a view without the expected tag makes the mapper throw instead.
    return (KeeperCameraPreviewBinding)bind(component, view, R.layout.keeper_camera_preview);
  }
}
