/*
 * Shows a seller's profile screen: name and location come from the launching intent, while sales
 * count, selling duration and three percentage ratings come from a seller-info request that
 * sendPendingRequests sends with the seller id from the same intent. The hasPendingRequest flag
 * raised in onCreate is what hasPendingRequests reports, and sendPendingRequests clears it after
 * sending. The reply reaches onResponse, which stores the SellerInfo and calls showSellerInfo.
 * That method hides the loading animation and then either fills the views through
 * populateSellerInfo or shows the error text. While this screen exists,
 * LandingScreenActivity.isActive is held false, and onDestroy sets it back to true.
 */
package com.valririx.androida;

import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valririx.androida.ui.customviews.GifMovieView;
import com.valririx.comms.ErrorResponse;
import com.valririx.comms.OnResponseListener;

import unnamed.DrawableUtil;
import unnamed.ProductInfoService;
import unnamed.Request;
import unnamed.Response2;
import unnamed.ScreenTracker;
import unnamed.SellerInfo;
import unnamed.SellerInfoRequest;
import unnamed.SellerInfoResponse;

public class SellerInformationActivity extends BaseActivity implements
		View.OnClickListener, OnResponseListener {

	/**
	 * Set in onCreate and cleared by sendPendingRequests; it only feeds hasPendingRequests, and
	 * sendPendingRequests itself does not check it before sending.
	 */
	private boolean hasPendingRequest;
	public static final String KEY_SELLER_ID = "KEY_SELLER_ID";
	public static final String KEY_SELLER_NAME = "KEY_SELLER_NAME";
	public static final String KEY_SELLER_LOCATION = "KEY_SELLER_LOCATION";

	private ImageView closeButton;
	private TextView sellerNameView;
	private TextView sellerLocationView;
	private ProgressBar productQualityBar;
	private ProgressBar deliveryRateBar;
	private ProgressBar communicationBar;
	private TextView productQualityText;
	private TextView deliveryRateText;
	private TextView communicationText;
	private TextView salesView;
	private TextView yearsView;
	private String sellerName;
	private String sellerLocation;
	/**
	 * Null until a SellerInfoResponse arrives; showSellerInfo uses null to choose between filling
	 * the views and showing an error.
	 */
	private SellerInfo sellerInfo;
	private GifMovieView loadingView;
	private LinearLayout ratingLayout;
	private RelativeLayout salesLayout;
	private RelativeLayout sellingValririxLayout;
	private View sellingSeparator;
	private View salesSeparator;

	// Gradient progress drawable, clipped from the left horizontally
	GradientDrawable progressGradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
			new int[] { -13541749, -1678775, -15360789 });
	ClipDrawable progressClip = new ClipDrawable(progressGradient, 3, 1);
	Drawable[] progressLayers = { new ColorDrawable(Color.WHITE), progressClip, progressClip };
	/**
	 * One LayerDrawable instance is built with the activity and set on all three rating bars in
	 * findViews; populateSellerInfo replaces it on each bar when ratings are shown.
	 */
	LayerDrawable progressLayerDrawable = new LayerDrawable(progressLayers);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seller_information_catalog);

		// Gives this window's enter and exit transitions the dialog animation style.
		getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		getSupportActionBar().c();

		LandingScreenActivity.isActive = false;

		findViews();
		bindClickListeners();
		// Marks the seller-info request as owed. The name and location below are read now, but the
		// seller id is read only when sendPendingRequests runs.
		hasPendingRequest = true;

		sellerName = getIntent().getStringExtra(KEY_SELLER_NAME);
		sellerLocation = getIntent().getStringExtra(KEY_SELLER_LOCATION);

		ScreenTracker.trackScreen(getScreenName());
	}

	@Override
	public boolean hasPendingRequests() {
		return this.hasPendingRequest;
	}

	@Override
	public void sendPendingRequests() {
		// A missing KEY_SELLER_ID extra gives null here, and that null is passed straight into the
		// request.
		String sellerId = getIntent().getStringExtra(KEY_SELLER_ID);
		SellerInfoRequest request = new SellerInfoRequest(false, sellerId);
		// This activity serves as both the context and the response listener, so the reply arrives
		// in onResponse below.
		ProductInfoService.sendRequest(this, getServiceInstance(), this, request);

		hasPendingRequest = false;
	}

	private void bindClickListeners() {
		closeButton.setOnClickListener(this);

	}

	private void findViews() {

		closeButton = (ImageView) findViewById(R.id.btn_close);
		sellerNameView = (TextView) findViewById(R.id.txt_sellerName);
		sellerLocationView = (TextView) findViewById(R.id.txt_sellerlocation);
		salesLayout = (RelativeLayout) findViewById(R.id.ll_successful_sales);
		sellingValririxLayout = (RelativeLayout) findViewById(R.id.ll_selling_valririx);
		sellingSeparator = findViewById(R.id.line_seperator2);
		salesSeparator = findViewById(R.id.line_seperator3);

		salesView = (TextView) findViewById(R.id.txt_sales);
		yearsView = (TextView) findViewById(R.id.txt_years);
		productQualityBar = (ProgressBar) findViewById(R.id.progressbar_product_quality);
		deliveryRateBar = (ProgressBar) findViewById(R.id.progressbar_delivery_rate);
		communicationBar = (ProgressBar) findViewById(R.id.progressbar_communication);

		// At this point all three bars hold the very same drawable object.
		productQualityBar.setProgressDrawable(progressLayerDrawable);
		deliveryRateBar.setProgressDrawable(progressLayerDrawable);
		communicationBar.setProgressDrawable(progressLayerDrawable);

		productQualityText = (TextView) findViewById(R.id.txt_product_quality);
		deliveryRateText = (TextView) findViewById(R.id.txt_delivery_rate);
		communicationText = (TextView) findViewById(R.id.txt_communication);
		loadingView = (GifMovieView) findViewById(R.id.gif_smiley_loading);
		loadingView.setMovieResource(R.drawable.smiler_progress);
		ratingLayout = (LinearLayout) findViewById(R.id.sellerRatingLayout);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LandingScreenActivity.isActive = true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_close:
			finish();
			break;
		}
	}

	/**
	 * Requires a non-null sellerInfo, which showSellerInfo checks before calling this. Each
	 * optional row is hidden together with its separator when it has no data: a sales count of 0
	 * hides the sales row and salesSeparator, and an empty selling duration hides that row and
	 * sellingSeparator.
	 */
	private void populateSellerInfo() {
		sellerNameView.setText(sellerName);
		if (!TextUtils.isEmpty(sellerLocation)) {
			// The location view is kept hidden
			sellerLocationView.setVisibility(View.GONE);
			sellerLocationView.setText(sellerLocation);
		}
		if (sellerInfo.getSalesCount() > 0){
			salesLayout.setVisibility(View.VISIBLE);
			salesView.setText(sellerInfo.getFormattedSalesCount());
		}else{
			salesLayout.setVisibility(View.GONE);
			salesSeparator.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(sellerInfo.getSellingDuration())){
			sellingValririxLayout.setVisibility(View.VISIBLE);
			yearsView.setText(sellerInfo.getSellingDuration());
		}else{
			sellingValririxLayout.setVisibility(View.GONE);
			sellingSeparator.setVisibility(View.GONE);
		}
		// Ratings are shown only when all three are above zero. For ratings 90, 75 and 0 no bar or
		// label is updated, and the rating block keeps the visibility the layout gave it.
		if (hasRatings()) {
			ratingLayout.setVisibility(View.VISIBLE);
			productQualityBar.setProgress(sellerInfo.getProductQualityRating());
			deliveryRateBar.setProgress(sellerInfo.getDeliveryRating());
			communicationBar.setProgress(sellerInfo.getCommunicationRating());

			// Each bar gets its own freshly loaded drawable, replacing the shared layer drawable
			// set in findViews.
			productQualityBar.setProgressDrawable(DrawableUtil.getDrawable(getResources(),
					getProgressDrawableRes(sellerInfo.getProductQualityRating())));
			deliveryRateBar.setProgressDrawable(DrawableUtil.getDrawable(getResources(),
					getProgressDrawableRes(sellerInfo.getDeliveryRating())));
			communicationBar.setProgressDrawable(DrawableUtil.getDrawable(getResources(),
					getProgressDrawableRes(sellerInfo.getCommunicationRating())));

			// Inside this branch hasRatings already guarantees each value is positive, so every
			// label gets set; a rating of 87 shows as 87%.
			if (sellerInfo.getProductQualityRating() > 0) {
				productQualityText.setText(String.valueOf(sellerInfo.getProductQualityRating()) + "%");
				productQualityText.setTextColor(Color.WHITE);

			}
			if (sellerInfo.getDeliveryRating() > 0) {
				deliveryRateText.setText(String.valueOf(sellerInfo.getDeliveryRating()) + "%");
				deliveryRateText.setTextColor(Color.WHITE);
			}
			if (sellerInfo.getCommunicationRating() > 0) {
				communicationText
						.setText(String.valueOf(sellerInfo.getCommunicationRating()) + "%");
				communicationText.setTextColor(Color.WHITE);
			}

		}
	}

	private int getProgressDrawableRes(int rating) {

		int resid = R.drawable.progess_drawable_green_sellerinfo;
		return resid;
	}

	@Override
	public void onResponse(Response2 response, Request request) {
		// Stays empty for a null response or for any type other than the two checked, and in that
		// case showSellerInfo shows no error.
		String errorMsg = "";
		if (response != null) {
			if (response instanceof SellerInfoResponse) {
				SellerInfoResponse prodinfoRes = (SellerInfoResponse) response;
				sellerInfo = prodinfoRes.getSellerInfo();

			} else if (response instanceof ErrorResponse) {
				// sellerInfo is left as it was, so an earlier successful result would still be
				// shown instead of this message.
				errorMsg = ((ErrorResponse) response).getMessage();
			}
		}
		showSellerInfo(errorMsg);

	}

	/**
	 * Runs on every response. An exception thrown while filling the views is caught and printed.
	 * The error text is then shown only if one was passed, so a failed populate with an empty
	 * message leaves the screen partly filled.
	 */
	public void showSellerInfo(String errorMessage) {
		try {
			loadingView.setVisibility(View.GONE);
			if (sellerInfo != null) {
				populateSellerInfo();
			} else {

				if (errorMessage != null && !errorMessage.equals("")) {
					showErrorMessage(errorMessage);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (errorMessage != null && !errorMessage.equals("")) {
				showErrorMessage(errorMessage);
			}
		}

	}

	private boolean hasRatings() {
		return sellerInfo.getProductQualityRating() > 0 && sellerInfo.getCommunicationRating() > 0
				&& sellerInfo.getDeliveryRating() > 0;
	}

	public String getScreenName() {
		return "Seller_Information";
	}

}
