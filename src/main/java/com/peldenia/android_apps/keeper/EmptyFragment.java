/*
 * Shows an empty-state screen made of an image, a text line and a fragment title, each given as a
 * resource id where -1 means unset. The factories pack the three ids into the argument bundle,
 * onCreate copies them into fields, and onCreateView binds the views and pushes the fields through
 * the three setters. The setters always store the new id but update a view only while it is bound,
 * so ids set while no view exists are applied the next time the view is created. EmptyStateType
 * maps each kind of empty list, and whether the app lock is on, to those ids.
 */
package com.peldenia.android_apps.keeper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import unnamed.BaseFragment;
import unnamed.DrawableResources;
import unnamed.DrawableTintUtils;

public class EmptyFragment extends BaseFragment {
    public static final String TAG = EmptyFragment.class.getSimpleName();

    private static final String IMAGE_RESOURCE_PARAM = "image_resource";
    private static final String TEXT_RESOURCE_PARAM = "text_resource";
    private static final String TITLE_RESOURCE_PARAM = "title_resource";

    @BindView(R.id.emptyViewImage)
    ImageView imageView;

    @BindView(R.id.emptyViewText)
    TextView textView;

    private Unbinder unbinder;

    private int titleResource;
    private int textResource;
    private int imageResource;

    /**
     * Resolves the ids from the state; with appLockActive true the text and image become the lock
     * variants whatever the state, e.g. NO_FAVORITES gives empty_data_set_app_locked and
     * empty_state_lock.
     */
    public static EmptyFragment newInstanceFor(Context context, EmptyStateType state, boolean appLockActive) {
        return newInstance(state.getTitleRes(), state.getTextRes(appLockActive), state.getImageRes(context, appLockActive));
    }

    public static EmptyFragment createDefault() {
        // All three ids are -1, so no image or text is set and the title is cleared.
        return newInstance(-1, -1, -1);
    }

    public static EmptyFragment newInstance(int title, int text, int imageResource) {
        EmptyFragment emptyFragment = new EmptyFragment();
        Bundle params = new Bundle();
        params.putInt(TEXT_RESOURCE_PARAM, text);
        params.putInt(TITLE_RESOURCE_PARAM, title);
        params.putInt(IMAGE_RESOURCE_PARAM, imageResource);
        emptyFragment.setArguments(params);
        return emptyFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleResource = getArguments().getInt(TITLE_RESOURCE_PARAM);
        textResource = getArguments().getInt(TEXT_RESOURCE_PARAM);
        imageResource = getArguments().getInt(IMAGE_RESOURCE_PARAM);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_empty, container, false);
        // Binding has to come before the setters, since each setter skips the view update while
        // its view field is null.
        unbinder = ButterKnife.bind(this, view);
        setImageResource(imageResource);
        setTextResource(textResource);
        setTitle(titleResource);
        view.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls imageView and textView, so later setter calls only record the id; the
        // Unbinder throws if it is unbound a second time.
        unbinder.unbind();
    }

    public void applyState(Context context, EmptyStateType state, boolean appLockActive) {
        if (state == null) {
            return;
        }
        setTitle(state.getTitleRes());
        setTextResource(state.getTextRes(appLockActive));
        setImageResource(state.getImageRes(context, appLockActive));
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
        // With -1 nothing is loaded and the shown image is left as it was. Otherwise the drawable
        // is loaded with the activity theme and tinted to the theme's primary text colour even
        // when imageView is not yet bound, in which case it is dropped.
        if (imageResource == -1) {
            return;
        }
        Drawable drawable = DrawableResources.loadDrawable(getResources(), this.imageResource, getActivity().getTheme());
        DrawableTintUtils.tint(getActivity(), drawable, android.R.attr.textColorPrimary);
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    public void setTextResource(int textResource) {
        this.textResource = textResource;
        // -1 leaves the shown text unchanged rather than blanking it; the string is looked up only
        // once textView is bound.
        if (textResource == -1) {
            return;
        }
        if (textView != null) {
            textView.setText(getString(this.textResource));
        }
    }

    @Override
    public void setTitle(int titleResource) {
        this.titleResource = titleResource;
        // Unlike the other setters, -1 is not a no-op here: it clears the title through the base
        // class, while any other id is resolved and passed to the String overload.
        if (this.titleResource != -1) {
            setTitle(getString(this.titleResource));
        } else {
            clearTitle();
        }
    }

    /**
     * Each constant holds title, text and image ids; an image id of 0 means the general image is
     * used, and the two-argument constructor supplies that 0.
     */
    public enum EmptyStateType {
        NO_RECORDS(R.string.no_records_to_display, R.string.empty_data_set),
        EMPTY_FOLDER(R.string.no_records_to_display, R.string.empty_folder, R.drawable.empty_state_folder),
        NO_SHARED_FOLDERS(R.string.shared_folders_dialog_title, R.string.no_shared_folders, 0),
        NO_FAVORITES(R.string.no_records_to_display, R.string.no_favorites, 0),
        NO_PASSWORDS(R.string.recorded_password, R.string.add_passwords, R.drawable.empty_state_passwords);


        private int titleRes;
        private int textRes;
        private int imageRes;

        EmptyStateType(int titleRes, int textRes, int imageRes) {
            this.titleRes = titleRes;
            this.textRes = textRes;
            this.imageRes = imageRes;
        }

        EmptyStateType(int titleRes, int textRes) {
            this(titleRes, textRes, 0);
        }

        public int getTitleRes() {
            return titleRes;
        }

        public int getTextRes(boolean appLockActive) {
            return appLockActive ? R.string.empty_data_set_app_locked : textRes;
        }

        public int getImageRes(Context context, boolean appLockActive) {
            // Chooses in order: the lock image when locked, the general image when imageRes is 0,
            // else the state's own image; e.g. EMPTY_FOLDER unlocked gives empty_state_folder and
            // NO_SHARED_FOLDERS gives empty_state_general.
            return appLockActive ? R.drawable.empty_state_lock : imageRes == 0 ? R.drawable.empty_state_general : imageRes;
        }

        public Drawable loadImageDrawable(Context context, boolean appLockActive) {
            if (context == null) {
                return null;
            }
            Drawable drawable = DrawableResources.loadDrawable(context.getResources(), getImageRes(context, appLockActive), context.getTheme());
            DrawableTintUtils.tint(context, drawable, android.R.attr.textColorPrimary);
            return drawable;
        }
    }
}
