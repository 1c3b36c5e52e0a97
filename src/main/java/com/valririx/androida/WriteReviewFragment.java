/*
 * Shows a product review form built from fragment arguments and sends it to the product service.
 * `onCreate` reads the arguments into fields and pre-fills `reviewRequest` with session customer
 * data. `onCreateView` then inflates the views, wires the rating and send listeners, and shows the
 * product. If a posted rating is passed in, the form is shown read-only. A quality rating of 2 or
 * less opens a list of reasons, and the user's picks go into `selectedReasons`, which the rating
 * listener, the reason views and `submitReview` all share. Service replies come back through
 * `onResponse`, which sends them either to the reasons list or to the result dialog.
 */
package com.valririx.androida;

import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valririx.androida.ui.customviews.CustomTextView;
import com.valririx.comms.ErrorResponse;
import com.valririx.comms.OnResponseListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import unnamed.ProductInfoService;
import unnamed.ItemRatings;
import unnamed.ReviewData;
import unnamed.PostReviewRequest;
import unnamed.RatingReasons;
import unnamed.ReviewSubmission;
import unnamed.PostReviewResponse;
import unnamed.RatingReasonsResponse;
import unnamed.AlertDialogHelper;
import unnamed.ImageLoader;
import unnamed.UserSession2;
import unnamed.Response2;
import unnamed.Request;
import unnamed.ImageOptions;
import unnamed.BitmapDecoder;

public class WriteReviewFragment extends BaseFragment implements View.OnClickListener, OnResponseListener {
	private ImageView productImage;
	private ProgressBar reasonsProgress;
	private TextView productName, sellerName;
	private RatingBar qualityRating, communicationRating;
	private EditText commentsEdit;
	private Button sendButton;
	private LinearLayout feedbackLayout, optionsLayout;
	private CustomTextView writeReviewHeader, reviewHeader;
	private ImageOptions imageOptions;
	/**
	 * These default to empty strings, so `bindData` and the `TextUtils.isEmpty` check still work
	 * when an argument key is absent.
	 */
	private String productImageUrl = "", productTitle = "", sellerNameText = "", productId = "", errorMessage;
	private final ArrayList<String> selectedReasons = new ArrayList<String>();
	private View rootView;
	private CustomTextView qualityText, communicationText;
	private Map<String, String> reasons = new HashMap<String, String>();
	private RatingReasons reasonsResponse;
	private ReviewSubmission submitResponse;
	/**
	 * Read from the arguments in `bindData`. A non-null value with a rating switches the form and
	 * the reason list to read-only display.
	 */
	ItemRatings ratingsItem;

	@Override
	protected String getScreenName() {
		return "Write_Review";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Built once per fragment and used for the product thumbnail. It turns on memory and disk
		// caching.
		imageOptions = new ImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).decoder(new BitmapDecoder()).considerExifParams(true).build();

		loadArguments();
	}

	private void loadArguments() {

		Bundle bundle = getArguments();

		// With no arguments or an empty bundle, `reviewRequest` keeps no customer or product data
		// and the text fields stay empty.
		if (bundle != null && !bundle.isEmpty()) {

			if (bundle.containsKey("product_image_url")) {
				productImageUrl = bundle.getString("product_image_url");
			}
			if (bundle.containsKey("product_id")) {
				productId = bundle.getString("product_id");
			}
			if (bundle.containsKey("name")) {
				productTitle = bundle.getString("name");
			}
			if (bundle.containsKey("seller")) {
				sellerNameText = bundle.getString("seller");
			}

			// Customer details come from the session, so the request identifies the signed-in user
			// without the caller passing them. `shop_id` and `orderid` are read without a key
			// check, so they are null when absent.
			reviewRequest.setCustomerId(UserSession2.getInstance(activity).getCustomerId());
			reviewRequest.setCustomerEmail(UserSession2.getInstance(activity).getCustomerEmail());
			reviewRequest.setCustomerName(UserSession2.getInstance(activity).getCustomerName());
			reviewRequest.setCustomerPhone(UserSession2.getInstance(activity).getCustomerPhone());
			reviewRequest.setShopId(bundle.getString("shop_id"));
			reviewRequest.setOrderId(bundle.getString("orderid"));
			reviewRequest.setProductId(productId);
			reviewRequest.setProductImageUrl(productImageUrl);
			reviewRequest.setProductName(productTitle);
			reviewRequest.setSellerName(sellerNameText);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		setHasOptionsMenu(true);
		inflateViews(inflater, container);
		// Must run after `inflateViews`, since it writes to the view fields that method assigns.
		bindData();
		return rootView;
	}

	private void bindData() {

		if (!TextUtils.isEmpty(productImageUrl)) {
			ImageLoader.displayImage(activity, productImageUrl, ImageLoader.ImageSize.THUMB, null, productImage, imageOptions);
		}

		productName.setText(productTitle);
		sellerName.setText(sellerNameText);
		
		//// Load ItemRatings Data.
		ratingsItem = (ItemRatings) getArguments().getSerializable("BUNDLE_ITEM_RAITINGS");
		// Null means there is no earlier review, so every field stays editable.
		if (ratingsItem != null) {
			// Item Ratings Data is present.
			if (ratingsItem.hasRating()) {
				
				ItemRatings.Rating item = ratingsItem.getRating();
				
				String comment = item.getComment();
				
				/// If the comment does not exist, hide the EditText and review heading.
				if (comment == null) {
					writeReviewHeader.setVisibility(View.GONE);
					commentsEdit.setVisibility(View.GONE);
				} else {
					// An existing comment is shown but locked: not clickable, not focusable and
					// disabled.
					commentsEdit.setText(comment);
					writeReviewHeader.setText("Your Review");
					commentsEdit.setClickable(false);
					commentsEdit.setFocusable(false);
					commentsEdit.setEnabled(false);
				}
				
				// `setRating` fires the listener set in `inflateViews` even though the bar is then
				// disabled. So the label updates, and a stored quality of 2 also opens the reason
				// area, with a spinner if no reasons are loaded yet.
				qualityRating.setRating(item.getProductQualityRating());
				qualityRating.setEnabled(false);
				
				
				communicationRating.setRating(item.getCommunicationRating());
				communicationRating.setEnabled(false);
				
				// hide the submit button
				sendButton.setVisibility(View.GONE);
				// hide the reason(s)
				reviewHeader.setVisibility(View.GONE);
			}
		}
	}

	private void inflateViews(LayoutInflater inflater, ViewGroup container) {

		// Inflated without attaching to the container; the fragment framework adds the returned
		// root itself.
		rootView = inflater.inflate(R.layout.fragment_write_review, container, false);

		reasonsProgress = (ProgressBar) rootView.findViewById(R.id.product_feedback_reasons_pb);
		feedbackLayout = (LinearLayout) rootView.findViewById(R.id.product_feedback_layout);
		optionsLayout = (LinearLayout) rootView.findViewById(R.id.optionsLayout);
		productImage = (ImageView) rootView.findViewById(R.id.product_image);
		productName = (TextView) rootView.findViewById(R.id.product_name);
		sellerName = (TextView) rootView.findViewById(R.id.seller_name);

		qualityText = (CustomTextView) rootView.findViewById(R.id.star_product_quality_text);
		communicationText = (CustomTextView) rootView.findViewById(R.id.star_communication_text);

		qualityRating = (RatingBar) rootView.findViewById(R.id.ratingbar_product_quality);

		reviewHeader = (CustomTextView) rootView.findViewById(R.id.review_header);

		// This assumes the bar's progress drawable is a `LayerDrawable`. Layer 0 (empty stars) and
		// layer 2 (filled stars) are tinted; layer 1 keeps its default look.
		LayerDrawable stars = (LayerDrawable) qualityRating.getProgressDrawable();
		stars.getDrawable(0).setColorFilter(activity.getResources().getColor(R.color.ratingbar_bar_product_reviews_bg), PorterDuff.Mode.SRC_ATOP);
		stars.getDrawable(2).setColorFilter(activity.getResources().getColor(R.color.yellow_rating_bar), PorterDuff.Mode.SRC_ATOP);
		qualityRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

				// The value is truncated to a whole star count, e.g. 2.5 gives 2, which shows
				// `rating_poor` and the reason list. Counts above 5 fall to `default` and leave
				// the label unchanged.
				int progressRating = Float.valueOf(rating).intValue();

				switch (progressRating) {
				case 0:
					qualityText.setText("");
					break;
				case 1:
					qualityText.setText(activity.getResources().getString(R.string.rating_very_poor));
					break;
				case 2:
					qualityText.setText(activity.getResources().getString(R.string.rating_poor));
					break;
				case 3:
					qualityText.setText(activity.getResources().getString(R.string.rating_good));

					break;
				case 4:
					qualityText.setText(activity.getResources().getString(R.string.rating_very_good));
					break;
				case 5:
					qualityText.setText(activity.getResources().getString(R.string.rating_excellent));

					break;
				default:
					break;
				}

				// Picks made for an earlier rating are dropped, so they are never sent with a
				// different score. `submitReview` only asks for reasons when quality is 2 or less.
				selectedReasons.clear();

				// Low ratings ask the user for a reason.
				if (progressRating <= 2) {
					// An empty map means reasons have not arrived yet. The spinner shows until
					// `onReasonsLoaded` builds the options; otherwise the options are rebuilt at
					// once.
					if (reasons.isEmpty()) {
						feedbackLayout.setVisibility(View.VISIBLE);
						reasonsProgress.setVisibility(View.VISIBLE);
					} else {
						populateReasons();
					}
				} else {
					// Old option views stay in `optionsLayout` while hidden. `populateReasons`
					// removes them before building new ones.
					feedbackLayout.setVisibility(View.GONE);
				}
			}
		});

		// Unlike the quality bar, this listener only updates its label and never touches the
		// reasons.
		communicationRating = (RatingBar) rootView.findViewById(R.id.ratingbar_communication);
		communicationRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

				int progressRating = Float.valueOf(rating).intValue();

				switch (progressRating) {
				case 0:
					communicationText.setText("");
					break;
				case 1:
					communicationText.setText(activity.getResources().getString(R.string.rating_very_poor));
					break;
				case 2:
					communicationText.setText(activity.getResources().getString(R.string.rating_poor));
					break;
				case 3:
					communicationText.setText(activity.getResources().getString(R.string.rating_good));

					break;
				case 4:
					communicationText.setText(activity.getResources().getString(R.string.rating_very_good));
					break;
				case 5:
					communicationText.setText(activity.getResources().getString(R.string.rating_excellent));

					break;
				default:
					break;
				}
			}
		});

		LayerDrawable communicationStar = (LayerDrawable) communicationRating.getProgressDrawable();
		communicationStar.getDrawable(0).setColorFilter(activity.getResources().getColor(R.color.ratingbar_bar_product_reviews_bg), PorterDuff.Mode.SRC_ATOP);
		communicationStar.getDrawable(2).setColorFilter(activity.getResources().getColor(R.color.yellow_rating_bar), PorterDuff.Mode.SRC_ATOP);

		commentsEdit = (EditText) rootView.findViewById(R.id.et_comments);
		writeReviewHeader = (CustomTextView) rootView.findViewById(R.id.write_review_header);

		sendButton = (Button) rootView.findViewById(R.id.btn_sendreview);
		sendButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// Only the send button is registered with this listener, so that is the only id handled.
		switch (v.getId()) {
		case R.id.btn_sendreview:

			submitReview();
			break;
		}
	}

	/**
	 * One instance serves the whole fragment. `loadArguments` fills the customer and product
	 * fields, and each send adds the rating fields. Field initializers run at construction, so it
	 * exists before `onCreate` even though it is declared here.
	 */
	private final ReviewData reviewRequest = new ReviewData();

	private void submitReview() {

		// Checks run in order and only the first failure is shown. E.g. quality 2 with no reason
		// picked shows the reason prompt, even if communication is still 0.
		boolean proceed = true;

		if (Float.valueOf(qualityRating.getRating()).intValue() == 0) {
			proceed = false;
			AlertDialogHelper.show(activity, "Please rate Product Quality");
		} else if (Float.valueOf(qualityRating.getRating()).intValue() <= 2 && selectedReasons.isEmpty()) {
			proceed = false;
			AlertDialogHelper.show(activity, "Please tell us Why don't you like this item ?");
		} else if (Float.valueOf(communicationRating.getRating()).intValue() == 0) {
			proceed = false;
			AlertDialogHelper.show(activity, "Please rate Communication");
		} else if (TextUtils.isEmpty(commentsEdit.getText().toString().trim())) {
			proceed = false;
			AlertDialogHelper.show(activity, "Please provide your comments");

		}

		if (proceed) {

			// Ratings are sent as whole-star strings, e.g. 4.0 becomes "4".
			reviewRequest.setComment(commentsEdit.getText().toString().trim());
			reviewRequest.setProductQualityRating(String.valueOf(Float.valueOf(qualityRating.getRating()).intValue()));
			reviewRequest.setCommunicationRating(String.valueOf(Float.valueOf(communicationRating.getRating()).intValue()));
			// Epoch milliseconds do not depend on the time zone, so this is Unix seconds; e.g.
			// 1234567 ms becomes "1234".
			reviewRequest.setTimestamp(String.valueOf(Calendar.getInstance(TimeZone.getTimeZone("gmt")).getTimeInMillis() / 1000));
			reviewRequest.setReasons(selectedReasons);

			PostReviewRequest request = new PostReviewRequest(reviewRequest);

			// The reply comes back through `onResponse`, because this fragment is passed in as the
			// listener.
			ProductInfoService.postReview(activity, activity.getValidServiceInstance(), this, request);

		}
	}

	public void showSubmissionResult() {

		// The failure text is the fallback. A non-empty review id means success; otherwise a
		// stored server error message is shown if there is one.
		String message = "Your review has not been submitted! Please try again later.";

		try {

			if (submitResponse != null && !TextUtils.isEmpty(submitResponse.getReviewId())) {
				message = "Your review has been submitted successfully!";
			} else if (!TextUtils.isEmpty(errorMessage)) {
				message = errorMessage;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// The dialog is shown and the screen is left whatever the outcome, so a failed send also
		// closes the form.
		AlertDialogHelper.show(activity, message);
		activity.onBackPressed();
	}

	/**
	 * Order matters: the map must be filled before the views are built. If the reply had no
	 * reasons, the map stays as it was and the area may show no options.
	 */
	public void onReasonsLoaded() {
		reasonsProgress.setVisibility(View.GONE);
		loadReasons();
		populateReasons();
	}

	// Dynamically populate the reasons view according to the rating values.
	private void populateReasons() {

		// The options are rebuilt unchecked, except in the read-only branch, so any earlier picks
		// must not stay selected.
		selectedReasons.clear();

		feedbackLayout.setVisibility(View.VISIBLE);
		optionsLayout.removeAllViews();
		final String[] keys = new String[reasons.size()];
		reasons.keySet().toArray(keys);
		// Option order follows the map's iteration order, and each value is both the shown text
		// and the string sent as a reason.
		final ArrayList<String> values = new ArrayList<String>(reasons.values());

		// A posted rating shows every option disabled, with only the one whose text matches the
		// stored reason (ignoring case) checked.
		if (ratingsItem != null) {

			// An already posted rating shows its reason checked and read-only.
			if (ratingsItem.hasRating()) {
			
				final ItemRatings.Rating item = ratingsItem.getRating();

				String reason = item.getReason();

				for (int i = 0; i < values.size(); i++) {
					final int finalI = i;
					String present = values.get(finalI);

					final CheckedTextView view = (CheckedTextView) LayoutInflater.from(activity).inflate(R.layout.layout_writereview_checkedtextview, null);
					// Ids run from 1 to n in list order.
					view.setId(i + 1);

					if (item == null) {
						view.setEnabled(true);
					} else {
						view.setEnabled(false);
					}

					if (reason != null && reason.equalsIgnoreCase(present)) {
						view.setChecked(true);
					} else {
						view.setChecked(false);
					}

					view.setText(present);

					view.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// Each tap flips the box and keeps `selectedReasons` in step. E.g.
							// tapping one option twice adds its text, then removes it, leaving the
							// list empty.
							if (view.isChecked()) {

								view.setChecked(false);
								selectedReasons.remove(values.get(finalI));

							} else {

								view.setChecked(true);
								selectedReasons.add(values.get(finalI));
							}

						}
					});

					optionsLayout.addView(view);

					// A 1-pixel, full-width divider follows every option, including the last.
					LinearLayout underline = new LinearLayout(activity);
					underline.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
					underline.setBackgroundColor(activity.getResources().getColor(R.color.writereview_divider_color));
					optionsLayout.addView(underline);
				}
			} else {
				addReasonViews(values, keys);
			}
		} else {
			addReasonViews(values, keys);
		}

	}

	// Dynamically add reason views to the screen.
	public void addReasonViews(final ArrayList<String> values, final String[] keys) {

		for (int i = 0; i < values.size(); i++) {
			final int finalI = i;
			String present = values.get(finalI);

			final CheckedTextView view = (CheckedTextView) LayoutInflater.from(activity).inflate(R.layout.layout_writereview_checkedtextview, null);
			view.setId(i + 1);
			view.setText(present);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (view.isChecked()) {

						view.setChecked(false);
						selectedReasons.remove(values.get(finalI));

					} else {

						view.setChecked(true);
						selectedReasons.add(values.get(finalI));
					}
				}
			});

			optionsLayout.addView(view);

			LinearLayout underline = new LinearLayout(activity);
			underline.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
			underline.setBackgroundColor(activity.getResources().getColor(R.color.writereview_divider_color));
			optionsLayout.addView(underline);
		}
	}

	/**
	 * The stored reasons are replaced only by a non-empty list, so an empty or failed reply keeps
	 * the current map. Exceptions are printed and swallowed.
	 */
	private void loadReasons() {

		try {

			if (reasonsResponse != null && reasonsResponse.getReasons() != null && !reasonsResponse.getReasons().isEmpty()) {
				reasons = reasonsResponse.getReasons();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * First stores the reply by its type, then routes by the request's resource rather than the
	 * reply type. So an error or null reply to the reasons request still reaches
	 * `onReasonsLoaded`, and any other request reaches `showSubmissionResult`.
	 */
	@Override
	public void onResponse(Response2 response, Request request) {

		if (response != null) {
			if (response instanceof RatingReasonsResponse) {
				reasonsResponse = ((RatingReasonsResponse) response).getData();
			} else if (response instanceof PostReviewResponse) {
				submitResponse = ((PostReviewResponse) response).getData();
			} else if (response instanceof ErrorResponse) {

				ErrorResponse errorResponse = (ErrorResponse) response;

				// `errorMessage` is only overwritten by a non-empty message, so it keeps the last
				// error received from any request.
				if (!TextUtils.isEmpty(errorResponse.getMessage())) {
					errorMessage = errorResponse.getMessage();
				}
			}
		}

		if (request.getResource().equalsIgnoreCase("ratings/reasons")) {
			onReasonsLoaded();
		} else {
			showSubmissionResult();
		}
	}
}
