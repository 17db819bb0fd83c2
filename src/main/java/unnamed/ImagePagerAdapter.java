/*
 * Pages through a fixed list of drawables by inflating pager_item for each position and setting
 * its ImageView to that position's drawable. Each page is keyed by its own inflated layout, so
 * isViewFromObject compares by identity.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import android.support.v4.view.PagerAdapter;

import com.peldenia.android_apps.keeper.R;

public class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Two entries, so the pager shows two placeholder pages; getCount follows the array length.
     */
    private int[] imageResIds = new int[] {
            R.drawable.ic_photo_placeholder,
            R.drawable.ic_photo_placeholder
    };

    public ImagePagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return imageResIds.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.pager_item, container, false);
        ImageView imageView = (ImageView) layout.findViewById(R.id.imageView);
        imageView.setImageResource(imageResIds[position]);
        // The layout is attached here because inflate was told not to attach it.
        container.addView(layout);
        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object view1) {
        return view == view1;
    }

}
