/*
 * Supplies a ViewPager with one full-screen image page for each entry of the product image list.
 * Each page is inflated fresh and shows a loading animation while its image view is empty, then
 * asks the image loader for a NORMAL-resized URL. The listener puts the bitmap in place, retries
 * the unresized URL when a resized one fails, and otherwise shows a fixed no-image drawable.
 * updateImageUrls swaps the lists, and because getItemPosition reports every page as gone, the
 * pager rebuilds all pages.
 */
package com.valririx.androida.adapters;

import android.graphics.Bitmap;
import android.graphics.Point;
import androidx.viewpager.widget.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valririx.androida.R;
import com.valririx.androida.ui.customviews.GifMovieView;
import com.valririx.androida.ui.customviews.ScaleImageView;
import com.valririx.androida.ui.landingscreen.LandingScreenActivity;
import com.valririx.androida.utils.CompatibilityUtil;
import com.valririx.androida.utils.ImageDownloader;
import com.valririx.androida.utils.Utility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class ProductDetailPagerAdapter extends PagerAdapter implements ImageDownloader.ImageResizeFormatterCreateListener {
    final LandingScreenActivity mActivity;
    final LayoutInflater inflater;
    private final DisplayImageOptions options;
    private List<String> imageUrlList;
    private List<String> mProductImageList;

    public ProductDetailPagerAdapter(final LandingScreenActivity activity, final List<String> imageUrlList, final List<String> productImageList) {
        mActivity = activity;
        this.imageUrlList = imageUrlList;
        this.mProductImageList = productImageList;
        inflater = activity.getLayoutInflater();

        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).displayer(new SimpleBitmapDisplayer()).showImageOnFail(R.drawable.no_image)
                .showImageForEmptyUri(R.drawable.no_image).resetViewBeforeLoading(true)
                .build();
    }

    @Override
    public int getCount() {
        // The page count comes from the product image list only.
        return mProductImageList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-create every page on notifyDataSetChanged,
        // which is how updateImageUrls takes effect.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View view = inflater.inflate(R.layout.product_gallery_item, null);
        final ScaleImageView scaleImageView = (ScaleImageView) view.findViewById(R.id.selected_product_gallery_siv_product_image);
        final GifMovieView gifImageView = (GifMovieView) view.findViewById(R.id.selected_product_gallery_gif_product_image);
        gifImageView.setMovieResource(R.drawable.fragment_product_detail_loading_icon);

        // No image request is made for an empty list or a null entry.
        if (mProductImageList.size() > 0) {

            if (mProductImageList.get(position) != null) {
                ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // The animation shows only while the image view has no drawable yet.
                        if (scaleImageView.getDrawable() == null) {
                            gifImageView.setVisibility(View.VISIBLE);
                        } else {
                            gifImageView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        // The resized image failed, so fall back to the original image url
                        if (ImageDownloader.isImageResizingUrl(imageUri) && !TextUtils.equals(imageUri, mProductImageList.get(position))) {
                            // The retry passes this same listener and no resizing formatter, so
                            // its outcome comes back through these callbacks.
                            ImageDownloader.loadImage(Utility.getImageUrl(mProductImageList.get(position)), options, this);
                        } else {
                            gifImageView.setVisibility(View.GONE);
                            scaleImageView.setImageDrawable(CompatibilityUtil.getDrawable(mActivity.getResources(), R.drawable.no_image));
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                        // The listener sets the bitmap itself because no image view is handed to
                        // loadImage.
                        scaleImageView.setImageBitmap(bitmap);
                        gifImageView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                        gifImageView.setVisibility(View.GONE);
                        scaleImageView.setImageDrawable(CompatibilityUtil.getDrawable(mActivity.getResources(), R.drawable.no_image));
                    }
                };
                ImageDownloader.loadImage(Utility.getImageUrl(mProductImageList.get(position)), ImageDownloader.ResizingFormatter.NORMAL, null, options, imageLoadingListener);
            }
        }

        // The view is added to the container before it is returned as the page key.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem returned as its key.
        container.removeView((View) object);
    }

    public void updateImageUrls(final List<String> imageUrlList, final List<String> productImageList) {
        this.imageUrlList = imageUrlList;
        this.mProductImageList = productImageList;
        notifyDataSetChanged();
    }

    @Override
    public ImageDownloader.ResizeDetailedParams getImageResizeFormatter() {
        ImageDownloader.ResizeDetailedParams resizeDetailedParams = new ImageDownloader.ResizeDetailedParams();
        final Point deviceSize = Utility.getDeviceSize(mActivity);
        resizeDetailedParams.width = deviceSize.x;
        resizeDetailedParams.height = deviceSize.y;
        resizeDetailedParams.scaleMode = ImageDownloader.ResizingScaleMode.FIT_CENTER;
        return resizeDetailedParams;
    }
}
