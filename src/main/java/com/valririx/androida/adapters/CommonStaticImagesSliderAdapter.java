/*
 * Pages through five bundled drawable slides, each tied by position to a fixed category id and
 * display name. Tapping a slide stops the auto-scrolling pager, then opens the product listing for
 * that category through the activity's fragmentNavigator, but only while the device is online.
 */
package com.valririx.androida.adapters;

import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valririx.androida.R;
import com.valririx.androida.ui.customviews.AutoScrollViewPager;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.utils.Utility;

public class CommonStaticImagesSliderAdapter extends PagerAdapter {

    private final LandingScreenActivity mActivity;
    /**
     * These three arrays run in parallel by position. getCount uses only mSliders.length, so
     * categoryIDS and categoryNames must be at least as long, or a tap on a later slide throws.
     */
    private final int[] mSliders = {R.drawable.slider_image1,R.drawable.slider_image2,R.drawable.slider_image3,R.drawable.slider_image4,R.drawable.slider_image5};
    private final String[] categoryIDS = {"1683",
            "5328",
            "1294",
            "1304",
            "995"};
    private final String[] categoryNames = {"Games and consoles",
            "Samsung",
            "Men",
            "Women",
            "Refrigerators"};
    private final LayoutInflater inflater;

    private final AutoScrollViewPager autoScrollViewPager;

    /**
     * The pager is kept only so a tap can stop its auto scroll.
     */
    public CommonStaticImagesSliderAdapter(LandingScreenActivity homeActivity,
                                           AutoScrollViewPager autoScrollViewPager) {
        this.mActivity = homeActivity;
        inflater = homeActivity.getLayoutInflater();
        this.autoScrollViewPager = autoScrollViewPager;
    }

    @Override
    public int getCount() {
        return mSliders.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View imageLayout = inflater.inflate(R.layout.common_slider_item_layout, null);

        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.common_slider_item_layout_iv_image);

        // Slides come from local drawables, so no image download or loading animation is involved.
        imageView.setImageResource(mSliders[position]);
        container.addView(imageLayout);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    autoScrollViewPager.stopAutoScroll();
                }catch (Exception e){
                    e.printStackTrace();
                }
                // When offline, the auto scroll has already been stopped, but the tap opens
                // nothing.
                if(!Utility.isOnline(mActivity))
                    return;
                String id = categoryIDS[position];

                String searchTerm = categoryNames[position];

                // The display name is passed as the listing title, paired by index with its id;
                // position 1 opens id "5328" titled "Samsung".
                mActivity.fragmentNavigator.openProductListingPage(id,searchTerm);
            }
        });

        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
