/*
 * Supplies three fixed guide pages to a ViewPager. Each page inflates first_vp and gets a
 * different background image by position. A static array of animation views is kept for
 * playAnimation.
 */
package com.soldavio.six.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldavio.six.R;
import com.opensource.svgaplayer.SVGAImageView;

public class GuidePagerAdapter extends PagerAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Static, so all adapter instances share these three slots. playAnimation reads them by page
     * position.
     */
    private static SVGAImageView[] svgaViews = new SVGAImageView[3];

    public GuidePagerAdapter(Activity activity, LayoutInflater inflater) {
        this.activity = activity;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The key returned by instantiateItem is the page view itself, so a page matches only its
        // own view.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated with no parent, then added to the container by hand.
        View view = inflater.inflate(R.layout.first_vp, null);
        bindImage(position,view);
        container.addView(view);
        return view;
    }

    private void bindImage(int position, View view) {
        // Positions 0, 1 and 2 match the fixed count of three pages.
        switch (position){
            case 0:
                view.findViewById(R.id.FlashContentIv).setBackgroundResource(R.drawable.icon_first);
                break;
            case 1:
                view.findViewById(R.id.FlashContentIv).setBackgroundResource(R.drawable.icon_second);
                break;
            case 2:
                view.findViewById(R.id.FlashContentIv).setBackgroundResource(R.drawable.icon_third);
                break;
        }
    }

    public void playAnimation(int position){
        // Empty slots are skipped. The position must be 0 to 2, or the array index throws.
        if(svgaViews[position] != null){
            svgaViews[position].startAnimation();
        }
    }

}
