/*
 * Fills a file row's thumbnail view as an AsyncTask. onPreExecute hides the thumbnail and decides
 * from the file JSON whether the file has thumbs. If it does, the background step downloads the
 * first thumb through RecordFileDownloader and decodes it into a Bitmap. If not, it loads the icon
 * of an app that can view the file's MIME type. onPostExecute shows the result, sets a type icon
 * tinted by the disabled flag, and makes the thumbnail visible again. mIsThumbType and mFileId are
 * set in onPreExecute and read by the later steps.
 */
package com.peldenia.android_apps.keeper.files;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.common.files.RecordFileUtils;
import com.peldenia.android_apps.keeper.common.record.Record;
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecordFileThumbsLoader extends AsyncTask<Void, Object, Object> {
    private static final String TAG = "RecordFileThumbsLoader";
    private Context mContext;
    private JSONObject mFile;
    private ImageView mImageViewThumbnail;
    private ImageView mImageViewIcon;
    private String mRecordUid;
    private String mFileId;
    /**
     * Selects the bitmap path or the app-icon path, and which small icon is shown.
     */
    private boolean mIsThumbType = false;
    /**
     * Only changes how the icon is tinted.
     */
    private boolean mDisabled;

    public RecordFileThumbsLoader(Context context, JSONObject file, ImageView imageViewThumbnail, String recordUid, ImageView imageViewIcon) {
        this(context, file, imageViewThumbnail, recordUid, imageViewIcon, false);
    }

    /**
     * imageViewThumbnail is used without a null check in onPreExecute and at the end of
     * onPostExecute, so it must be non-null; imageViewIcon may be null.
     */
    public RecordFileThumbsLoader(Context context, JSONObject file, ImageView imageViewThumbnail, String recordUid, ImageView imageViewIcon, boolean disabled) {
        mContext = context;
        mFile = file;
        mImageViewThumbnail = imageViewThumbnail;
        mRecordUid = recordUid;
        mImageViewIcon = imageViewIcon;
        mDisabled = disabled;
    }

    private Context getContext() {
        return mContext;
    }

    @Override
    protected void onPreExecute() {
        // make thumbnail invisible for now
        mImageViewThumbnail.setVisibility(View.INVISIBLE);

        // Only the first thumb entry is used, and its id becomes the file id to download.
        JSONArray thumbs = mFile.optJSONArray(Record.File.thumbs.name());
        if (thumbs != null && thumbs.length() > 0) {
            mIsThumbType = true;
            JSONObject thumb = thumbs.optJSONObject(0);
            if (thumb != null) {
                mFileId = thumb.optString(Record.Thumb.id.name());
            }
        } else if (RecordFileUtils.isThumbType(mFile.optString(Record.Thumb.type.name()))) {
            mIsThumbType = false;
        } else {
            mIsThumbType = false;
        }
    }

    @Override
    protected Object doInBackground(Void... params) {
        try {
            if (mIsThumbType) {
                // The listener is null because the result is consumed here directly. optString
                // never returns null, which satisfies the constructor's non-null check on the
                // name.
                RecordFileDownloader fileDownloader = new RecordFileDownloader(getContext(), null,
                        mFileId,
                        mRecordUid,
                        mFile.optString(Record.File.Name.getValue()));

                boolean alreadyDownloadedInline = fileDownloader.alreadyDownloadedInline();

                FileDownloadResponseStatus responseStatus;

                // An existing local copy skips the network call. With ignoreErrors true the
                // failure code is not mapped, and only a Success result matters here.
                responseStatus = alreadyDownloadedInline ? FileDownloadResponseStatus.Success.INSTANCE
                        : fileDownloader.downloadFile(true);
                if (responseStatus instanceof FileDownloadResponseStatus.Success) {
                    // The image is read through the decrypt Uri built from the file id and record
                    // uid. An IOException from decoding is caught and leads to a null result.
                    return MediaStore.Images.Media.getBitmap(
                            getContext().getContentResolver(),
                            RecordFileDownloader.getDecryptFileUri(getContext(), mFileId, mRecordUid));
                }
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The file Uri has an empty path and serves only to carry the MIME type for
                // resolution; for example, "image/png" looks for an image viewer.
                intent.setDataAndType(Uri.fromParts("file", "", null), mFile.optString(Record.Thumb.type.name()));
                PackageManager pm = mContext.getPackageManager();
                // The default handler is preferred; if none resolves, the first matching
                // activity's icon is used.
                ResolveInfo defaultInfo = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (defaultInfo != null) {
                    return defaultInfo.activityInfo.loadIcon(pm);
                }
                List<ResolveInfo> info = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (info.size() > 0) {
                    return info.get(0).activityInfo.loadIcon(pm);
                }
            }
        } catch (IOException e) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object cover) {
        // A null cover (failed thumb download, no handler, or an IOException) leaves both image
        // views unchanged, but the thumbnail is still made visible below.
        if (cover != null && mImageViewThumbnail != null) {
            if (cover instanceof Bitmap) {
                mImageViewThumbnail.setImageBitmap((Bitmap) cover);
            } else if (cover instanceof Drawable) {
                mImageViewThumbnail.setImageDrawable((Drawable) cover);
            }

            // set icon
            if (mImageViewIcon != null) {
                // The icon shows which path was chosen, and it is set only when a cover was
                // produced.
                if (mIsThumbType) {
                    mImageViewIcon.setImageDrawable(ActivityCompat.getDrawable(mContext, R.drawable.ic_baseline_image));
                } else {
                    mImageViewIcon.setImageDrawable(ActivityCompat.getDrawable(mContext, R.drawable.ic_action_note_add_black));
                }
                if (mDisabled) {
                    ResourceUtils.tintDisabledDrawable(mContext, mImageViewIcon.getDrawable());
                } else {
                    ResourceUtils.tintDrawable(mContext, mImageViewIcon.getDrawable());
                }
            }
        }

        // make thumbnail visible again
        mImageViewThumbnail.setVisibility(View.VISIBLE);
    }
}
