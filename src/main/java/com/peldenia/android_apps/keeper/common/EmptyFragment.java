/*
 * Shows an empty-state screen with an optional title, message and tinted image, each given as a
 * resource id. The newInstance factories store the three ids in the arguments bundle, onCreate
 * reads them back into fields, and onCreateView binds the views with ButterKnife and applies them.
 * The setters record the id and update the bound view when one exists. NO_RESOURCE (-1) leaves the
 * text and image as they are, but clears the title.
 */
package com.peldenia.android_apps.keeper.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peldenia.android_apps.keeper.utilsui.ResourceUtils;

public class EmptyFragment extends BaseFragment {
    public static final String TAG = EmptyFragment.class.getSimpleName();

    private static final String TITLE_RESOURCE_ARG = "title_resource";
    private static final String TEXT_RESOURCE_ARG = "text_resource";
    private static final String IMAGE_RESOURCE_ARG = "image_resource";
    private static final int NO_RESOURCE = -1;

    @BindView(R.id.imgMood)
    ImageView imageView;

    @BindView(R.id.txtEmptyList)
    TextView textView;

    private int textResourceId;
    private int imageResourceId;
    private int titleResourceId;
    private Unbinder unbinder;

    /**
     * context is not used; the EmptyView supplies the title and picks the text and image by
     * whether a search is active.
     */
    public static EmptyFragment newInstance(Context context, EmptyView emptyView, boolean isSearching) {
        return newInstance(emptyView.getTitleResourceId(), emptyView.getTextResourceId(isSearching),
                emptyView.getImageResourceId(isSearching));
    }

    /**
     * All three ids are NO_RESOURCE, so the layout's own text and image stay and the title is
     * cleared.
     */
    public static EmptyFragment newInstance() {
        return newInstance(NO_RESOURCE, NO_RESOURCE, NO_RESOURCE);
    }

    public static EmptyFragment newInstance(int titleResourceId, int textResourceId, int imageResourceId) {
        Bundle args = new Bundle();
        EmptyFragment fragment = new EmptyFragment();
        args.putInt(TEXT_RESOURCE_ARG, textResourceId);
        args.putInt(TITLE_RESOURCE_ARG, titleResourceId);
        args.putInt(IMAGE_RESOURCE_ARG, imageResourceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance; getArguments() returns null when none were
        // set.
        titleResourceId = getArguments().getInt(TITLE_RESOURCE_ARG);
        textResourceId = getArguments().getInt(TEXT_RESOURCE_ARG);
        imageResourceId = getArguments().getInt(IMAGE_RESOURCE_ARG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.empty_list_view, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Applied after binding because the setters write to imageView and textView, which
        // ButterKnife.bind has just filled.
        setImage(imageResourceId);
        setText(textResourceId);
        setTitle(titleResourceId);
        view.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so from here on the setters' null checks skip the view.
        unbinder.unbind();
    }

    @SuppressWarnings("unused")
    public void setEmptyView(Context context, EmptyView emptyView, boolean isSearching) {
        if (emptyView == null) {
            return;
        }
        setTitle(emptyView.getTitleResourceId());
        setText(emptyView.getTextResourceId(isSearching));
        setImage(emptyView.getImageResourceId(isSearching));
    }

    public void setImage(@DrawableRes int imageResource) {
        imageResourceId = imageResource;
        if (imageResource == NO_RESOURCE) {
            return;
        }
        // The drawable is resolved and tinted to the theme's primary text colour even when no
        // ImageView is bound, so this needs an attached activity.
        Drawable imageDrawable = ResourcesCompat.getDrawable(getResources(), imageResourceId, getActivity().getTheme());
        ResourceUtils.tintDrawable(getActivity(), imageDrawable, android.R.attr.textColorPrimary);
        if (imageView != null) {
            imageView.setImageDrawable(imageDrawable);
        }
    }

    public void setText(@StringRes int textResource) {
        textResourceId = textResource;
        if (textResource == NO_RESOURCE) {
            return;
        }
        if (textView != null) {
            textView.setText(getString(textResourceId));
        }
    }

    @Override
    public void setTitle(@StringRes int titleResource) {
        titleResourceId = titleResource;
        if (titleResource != NO_RESOURCE) {
            setTitle(getString(titleResource));
        } else {
            noTitle();
        }
    }
}
