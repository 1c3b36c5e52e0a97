/*
 * Shows one auto-scrolling slide per Carousel entry. Each slide inflates the shared slider item
 * layout and loads its image through ImageDownloader with memory and disk caching. ImageDownloader
 * calls back into getImageResizeFormatter to size that image to the screen width with a center
 * crop. Tapping a slide stops the pager's auto scroll, then passes each data string of that
 * carousel to openLinkType. openLinkType routes either to the PriraLor screen or to a product
 * listing through the activity's fragmentNavigator.
 */
package com.valririx.androida.adapters;

import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valririx.androida.R;
import com.valririx.androida.data.remote.response.home_page_categories.Carousel;
import com.valririx.androida.data.remote.response.home_page_categories.Content;
import com.valririx.androida.ui.base.BaseContract;
import com.valririx.androida.ui.customviews.AutoScrollViewPager;
import com.valririx.androida.ui.customviews.GifMovieView;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.utils.ImageDownloader;
import com.valririx.androida.utils.Utility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

/**
 * Implements the resize-formatter listener because instantiateItem passes this adapter to
 * ImageDownloader, which then reads the slide image size from it.
 */
class CommonSliderAdapter extends PagerAdapter implements ImageDownloader.ImageResizeFormatterCreateListener {

    protected final LandingScreenActivity mActivity;
    private final List<Carousel> mSliders;
    protected final LayoutInflater inflater;
    protected final DisplayImageOptions options;
    /**
     * Not final, because setViewPager can replace it; click handlers read it through getViewPager,
     * so they always see the current pager.
     */
    private AutoScrollViewPager viewPager;


    CommonSliderAdapter(LandingScreenActivity fragmentNavigator, List<Carousel> sliders, AutoScrollViewPager viewPager) {
        this.viewPager = viewPager;
        this.mActivity = fragmentNavigator;
        this.mSliders = sliders;
        inflater = fragmentNavigator.getLayoutInflater();
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }

    @Override
    public int getCount() {

        // The page count is exactly the carousel list size; the list is neither copied nor
        // filtered, so later changes to it show up here.
        return mSliders.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated layout itself as the page key, so a plain identity
        // check pairs each page with its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent and attached to the container by hand below; destroyItem removes
        // this same view.
        View imageLayout = inflater.inflate(R.layout.common_slider_item_layout, null);

        final Carousel content = mSliders.get(position);
        // The image call below reads content entry 2, so every carousel shown here needs at least
        // three content entries.
        ImageView imageView = (ImageView)imageLayout.findViewById(R.id.common_slider_item_layout_iv_image);

        // the third content entry holds the slide image url
        ImageDownloader.displayImage(((Content) content.getContent().get(2)).getData(), ImageDownloader.ResizingFormatter.NORMAL, this, imageView, options);
        container.addView(imageLayout);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Auto scroll is stopped before navigating; if this throws, for example on a
                    // null pager, the error is printed and navigation still runs.
                    getViewPager().stopAutoScroll();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Every content entry is tried in order, and entries that match neither route do
                // nothing, so one tap can trigger more than one navigation if several entries
                // match.
                int len = content.getContent().size();
                if (len > 0) {
                    for (int i = 0; i < len; i++) {

                        openLinkType(mActivity.fragmentNavigator, ((Content) content.getContent().get(i)).getData());

                    }

                }
            }
        });

        GifMovieView imageLoadingView = (GifMovieView) imageLayout.findViewById(R.id.progress_smiley_gif);
        // Each new slide gets the loading animation set on its progress view.
        imageLoadingView.setMovieResource(R.drawable.smiler_progress);
        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added, which is also the key object it returned.
        container.removeView((View) object);
    }

    public AutoScrollViewPager getViewPager() {
        return viewPager;
    }

    public void setViewPager(AutoScrollViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public ImageDownloader.ResizeDetailedParams getImageResizeFormatter() {
        ImageDownloader.ResizeDetailedParams resizeDetailedParams = new ImageDownloader.ResizeDetailedParams();
        // Only the width is set, taken from the device screen width; the height is left to
        // CENTER_CROP and the loader.
        resizeDetailedParams.width = Utility.getDeviceSize(mActivity).x;
        resizeDetailedParams.scaleMode = ImageDownloader.ResizingScaleMode.CENTER_CROP;
        return resizeDetailedParams;

    }

    /**
     * this method routes to the fragments pointed by the url passed
     * it routes to PriraLor and product listing screen
     *  @param baseNavigator it points to the captured navigator
     * @param url    the destination fragment pointed by this url
     */
    public void openLinkType(BaseContract.FragmentNavigator baseNavigator, String url) {
        try {
            // The PriraLor check comes first, so a url that contains both words opens PriraLor.
            if (url.contains("priralor")) {
                baseNavigator.openPriraLorFragment();
            } else if (url.contains("category")) {
                String id = "";
                // The loop scans from the end while characters are digits, prepending each one;
                // for "shop/category/laptops-45" the id becomes "45".
                int i = url.length() - 1;
                // collect the trailing digits of the url as the category id
                for (; i > 0; i--) {

                    if (Character.isDigit(url.charAt(i)))
                        id = url.charAt(i) + id;
                    else
                        break;

                }
                // The title is the last path segment up to its first hyphen: "laptops-45" gives
                // "laptops", and a segment with no hyphen is used whole.
                String[] splitArr = url.split("/");
                String prodName = splitArr[splitArr.length - 1];
                String title = "";
                for (int j = 0; j < prodName.length(); j++) {
                    if (prodName.charAt(j) == '-')
                        break;
                    title += prodName.charAt(j);
                }

                // With no trailing digits there is no id, so the tap opens nothing.
                if (!id.isEmpty())
                    baseNavigator.openProductListingPage(id, title);
            }
        } catch (Exception e){
            // Any failure, such as a null url, is printed and swallowed so the click handler never
            // crashes.
            e.printStackTrace();
        }
    }

}
