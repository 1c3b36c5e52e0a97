package com.valririx.androida.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valririx.androida.ui.customviews.GifMovieView;
import com.valririx.androida.utils.ImageDownloader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

class CategoryProductHolder implements ImageDownloader.RedownloadImageListener {

	ImageView productImage;
	TextView productName;
	TextView seller_name;
	TextView seller_quantity_sold;
	View view_seperator_quantity_sold;
	TextView offeredPrice;
	TextView price;
	TextView freeShipping;
	TextView available_for_pickup_text;
	GifMovieView imageloading;

	public CategoryProductHolder() {}

	@Override
	public void redownloadImage(String mImgUrl, ImageView view,
								ImageDownloader.CommonImageLoadingListener imageLoadingListener,
								DisplayImageOptions mDisplayImageOptions) {
		ImageDownloader.displayImage(mImgUrl, view, mDisplayImageOptions, imageLoadingListener, null);

	}
}
