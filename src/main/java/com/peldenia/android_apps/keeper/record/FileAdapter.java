/*
 * Backs a RecyclerView list of a record's attached files, showing an editable name, size,
 * thumbnail and delete icon in each row. File entries arrive as a JSONArray and are turned into
 * FileData objects. That list is the shared state: the rows' text watchers write edited titles
 * straight into it, removeFile drops entries, and getFilesAsJson turns it back into JSON.
 * Listeners for editor actions, focus, keys and deletion are set from outside and attached to each
 * row when it is bound, so they should be set before rows bind.
 */
package com.peldenia.android_apps.keeper.record;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldenia.android_apps.keeper.R;
import com.peldenia.android_apps.keeper.files.FileData;
import com.peldenia.android_apps.keeper.files.RecordFileThumbsLoader;
import com.peldenia.android_apps.keeper.utilsui.ResourceUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.ViewHolder> {
    /**
     * Replaced wholesale by setFiles; its indices match adapter positions, which the text watchers
     * and removeFile rely on.
     */
    private List<FileData> fileDataList;
    private final String recordUid;
    private TextView.OnEditorActionListener editorActionListener;
    private View.OnFocusChangeListener focusChangeListener;
    private View.OnKeyListener keyListener;
    private OnDeleteFileListener deleteListener;

    public FileAdapter(JSONArray jsonObject, String recordUid) {
        this.fileDataList = extractFileData(jsonObject);
        this.recordUid = recordUid;
    }

    public void setFiles(JSONArray files) {
        this.fileDataList = extractFileData(files);
        notifyDataSetChanged();
    }

    @NonNull
    private ArrayList<FileData> extractFileData(JSONArray jsonObject) {
        ArrayList<FileData> fileDataList = new ArrayList<>();
        int numberOfFiles = jsonObject.length();
        for (int i = 0; i < numberOfFiles; i++) {
            fileDataList.add(new FileData(jsonObject.optJSONObject(i)));
        }
        return fileDataList;
    }

    public JSONArray getFilesAsJson() {
        // Entries whose notEmpty is false are left out, so three files with one empty entry yield
        // a two-element array. The reduce starts from a fresh JSONArray, and blockingGet returns
        // it synchronously.
        return Observable.fromIterable(fileDataList)
                .filter(FileData::notEmpty)
                .map(FileData::toJson) //Put jsonObject associated with fileData into JsonArray
                .reduce(new JSONArray(), JSONArray::put).blockingGet();
    }

    public void setEditorActionListener(TextView.OnEditorActionListener editorActionListener) {
        this.editorActionListener = editorActionListener;
    }

    public void setFocusChangeListener(View.OnFocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    public void setKeyListener(View.OnKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    public void setDeleteListener(OnDeleteFileListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public FileAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.record_detail_view_edit_file, parent, false);
        // Every holder gets its own watcher, whose position is reset on each bind.
        return new FileAdapter.ViewHolder(v, new FileNameTextListener());
    }

    @Override
    public void onBindViewHolder(FileAdapter.ViewHolder holder, int position) {
        // The watcher position is updated before binding because setting the name text in
        // bindNameViewData fires the watcher, and that write must land on this row's entry.
        holder.fileNameTextListener.updatePosition(holder.getAdapterPosition());
        holder.bindViewToData(fileDataList.get(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return fileDataList.size();
    }

    public void removeFile(int position) {
        fileDataList.remove(position); //Remove the file from the fileDataList
        notifyItemRemoved(position);   //Delete the view at the specific position
        // Removing position 2 from five files leaves four, so items 2 and 3 (4 - 2 = 2) are marked
        // changed and rebind. Their watchers and delete clicks then pick up the shifted positions.
        notifyItemRangeChanged(position, fileDataList.size() - position); //Adjust all files in view to accommodate removal of file
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.file_name)
        EditText fileName;
        @BindView(R.id.file_info)
        TextView fileInfo;
        @BindView(R.id.file_icon)
        ImageView fileIcon;
        @BindView(R.id.file_thumb)
        ImageView fileThumb;
        @BindView(R.id.file_delete)
        ImageView fileDelete;

        public View layout;
        /**
         * Set per holder by onCreateViewHolder; tracks which list entry the name field edits.
         */
        FileNameTextListener fileNameTextListener;

        public ViewHolder(View itemView, FileNameTextListener fileNameTextListener) {
            super(itemView);
            this.layout = itemView;
            this.fileNameTextListener = fileNameTextListener;

            ButterKnife.bind(this, itemView);
        }

        void bindViewToData(@NonNull final FileData fileData) {
            // The tag carries the file's JSON object for code that reads the row view.
            layout.setTag(fileData.getFileObject());

            bindNameViewData(fileData);
            bindInfoViewData(fileData);
            bindThumbViewData();
            bindFileIconData();
            bindDeleteIconData(fileData);

            // Loads the thumbnail off the main thread on the shared thread pool, filling fileThumb
            // and fileIcon for this record's file.
            new RecordFileThumbsLoader(layout.getContext(),
                    fileData.getFileObject(), fileThumb, recordUid, fileIcon, true)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        private void bindNameViewData(FileData fileData) {
            fileName.setText(fileData.getTitle());
            fileName.addTextChangedListener(fileNameTextListener);
            fileName.setOnEditorActionListener(editorActionListener);
            fileName.setOnFocusChangeListener(focusChangeListener);
            fileName.setOnKeyListener(keyListener);
            ResourceUtils.tintDrawables(fileName.getContext(), fileName.getCompoundDrawables());
        }

        private void bindInfoViewData(FileData fileData) {
            fileInfo.setText(Formatter.formatFileSize(fileInfo.getContext(), fileData.getSize()));
        }

        private void bindThumbViewData() {
            ImageView thumb = layout.findViewById(R.id.file_thumb);
            fileThumb.setImageDrawable(thumb.getDrawable());
            ResourceUtils.tintDisabledDrawable(fileThumb.getContext(), fileThumb.getDrawable());
        }

        private void bindFileIconData() {
            ImageView fileIcon = layout.findViewById(R.id.file_icon);
            fileIcon.setImageDrawable(fileIcon.getDrawable());
            ResourceUtils.tintDisabledDrawable(fileIcon.getContext(), fileIcon.getDrawable());
        }

        private void bindDeleteIconData(FileData fileData) {
            ImageView delete = layout.findViewById(R.id.file_delete);
            fileDelete.setImageDrawable(delete.getDrawable());
            ResourceUtils.tintDrawable(fileDelete.getContext(), fileDelete);
            // The position is read at click time, not bind time, so the index stays current after
            // earlier rows are removed; deleteListener must be set before the click.
            fileDelete.setOnClickListener((deleter) -> deleteListener.onDeleteFile(fileData.getFileObject(), getAdapterPosition()));
        }
    }

    public interface OnDeleteFileListener {
        void onDeleteFile(JSONObject file, int index);
    }

    private class FileNameTextListener implements TextWatcher {
        private int position;

        FileNameTextListener() {
        }

        void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each change writes the full current text as the title of the entry at the stored
            // position.
            fileDataList.get(position).setTitle(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
