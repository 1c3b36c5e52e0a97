/*
 * Shows a product's rating summary and a paged list of its reviews, loading more pages as the list
 * scrolls and starting over on a swipe refresh. The summary figures come from a serialized
 * response in the fragment arguments: onCreate reads them, and onActivityCreated binds them into
 * the list header. Reviews are fetched twenty at a time through ProductInfoService. onResponse
 * passes each FetchReviewsResponse to onPageLoaded, which appends to the shared reviews list,
 * advances currentPage and calls updateList to refresh the adapter and hide every loading
 * indicator. The refreshing and isLoadingMore flags, plus the visible loading overlay, stop a new
 * fetch from starting while one is pending.
 */
package com.valririx.androida;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valririx.comms.OnResponseListener;

import java.util.ArrayList;

import unnamed.ProductReviewsAdapter;
import unnamed.ProductInfoService;
import unnamed.FetchReviewsRequest;
import unnamed.ProductReviewsResponse;
import unnamed.StarCounts;
import unnamed.RatingDetails;
import unnamed.RatingOverview;
import unnamed.Review;
import unnamed.FetchReviewsResponse;
import unnamed.AppUtils;
import unnamed.Response2;
import unnamed.Request;

public class ProductReviewsFragment extends BaseCustomSwipeLayoutFragment implements
		ProductReviewsAdapter.RatingBarBinder, OnResponseListener {

	private View fragmentView;
	private ListView reviewsListView;
	private ProductReviewsAdapter reviewsAdapter;
	private RelativeLayout loadingLayout;
	private RatingBar headerRatingBar;
	private TextView fiveStarText, fourStarText, threeStarText, twoStarText,
			oneStarText, ratingNumberText;
	private ProgressBar fiveStarProgress, fourStarProgress, threeStarProgress,
			twoStarProgress, oneStarProgress;

	/**
	 * The summary figures stay at zero when the argument lacks any level of the summary, so the
	 * header then shows zeros.
	 */
	private float averageRating = 0f;	
	private int oneStarCount, twoStarCount, threeStarCount, fourStarCount,
			fiveStarCount;

	ProductReviewsResponse reviewsResponse;
	/**
	 * Holds every review loaded so far, across all pages; it is emptied only by a refresh and
	 * handed whole to the adapter in updateList.
	 */
	private final ArrayList<Review> reviews = new ArrayList<Review>();
	private static final int PAGE_SIZE = 20;
	private static final String PAGING_KEY = "page";
	/**
	 * One-based number of the next page to request; it rises only after a successful page arrives.
	 */
	private int currentPage = 1;
	private int totalReviews = 0;
	boolean reviewsLoaded = false;
	private boolean isLoadingMore = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The saved page is restored only when reviews are already held, so an empty list starts
		// again from page 1.
		if (savedInstanceState != null && !reviews.isEmpty()) {
			currentPage = savedInstanceState.getInt(PAGING_KEY);
		}
		readSummary();
	}

	@Override
	protected String getScreenName() {
		return "All_Product_Reviews";
	}

	/**
	 * The "recentreviewdetail" argument must be present; each nested level below it is checked
	 * before reading the totals, average and per-star counts.
	 */
	private void readSummary() {
		ProductReviewsResponse reviewDetail = (ProductReviewsResponse) getArguments()
				.getSerializable("recentreviewdetail");

		if (reviewDetail.getSummary() != null && reviewDetail.getSummary().getRatingOverview() != null) {
			RatingOverview overview = reviewDetail.getSummary().getRatingOverview();
			totalReviews = overview.getTotalReviews();

			RatingDetails ratingDetails = null;
			StarCounts starCounts = null;
			if (overview.getRatingDetails() != null) {
				ratingDetails = overview.getRatingDetails();
				averageRating = ratingDetails.getAverageRating();
				if (ratingDetails.getStarCounts() != null) {
					starCounts = ratingDetails.getStarCounts();
					fiveStarCount = starCounts.getFiveStarCount();
					fourStarCount = starCounts.getFourStarCount();
					threeStarCount = starCounts.getThreeStarCount();
					twoStarCount  = starCounts.getTwoStarCount();
					oneStarCount = starCounts.getOneStarCount();
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// With no parent container the fragment builds no view at all.
		if (container == null) {
			return null;
		}

		fragmentView = inflater.inflate(R.layout.fragment_product_review,
				container, false);

		View header = inflater.inflate(R.layout.product_review_list_header,
				null);
		reviewsListView = (ListView) fragmentView
				.findViewById(R.id.lv_product_review);

		reviewsAdapter = new ProductReviewsAdapter(activity, this);
		// The header sits at list position 0, ahead of the adapter's rows, and passing false keeps
		// it from being selected.
		reviewsListView.addHeaderView(header, null, false);
		reviewsListView.setAdapter(reviewsAdapter);
		// Scroll events go to this fragment; loadNextPageIfNeeded below is its hook for fetching
		// the next page.
		reviewsListView.setOnScrollListener(this);

		loadingLayout = (RelativeLayout) fragmentView
				.findViewById(R.id.fragment_product_review_loading_progress);
		
		useListViewMode();

		ratingNumberText = (TextView) header
				.findViewById(R.id.tv_product_review_rating_number);
		headerRatingBar = (RatingBar) header
				.findViewById(R.id.rb_product_review_header_rating_bar);
		oneStarText = (TextView) header
				.findViewById(R.id.tv_product_review_header_1star_number);
		twoStarText = (TextView) header
				.findViewById(R.id.tv_product_review_header_2star_number);
		threeStarText = (TextView) header
				.findViewById(R.id.tv_product_review_header_3star_number);
		fourStarText = (TextView) header
				.findViewById(R.id.tv_product_review_header_4star_number);
		fiveStarText = (TextView) header
				.findViewById(R.id.tv_product_review_header_5star_number);
		oneStarProgress = (ProgressBar) header
				.findViewById(R.id.pb_product_review_header_1star);
		twoStarProgress = (ProgressBar) header
				.findViewById(R.id.pb_product_review_header_2star);
		threeStarProgress = (ProgressBar) header
				.findViewById(R.id.pb_product_review_header_3star);
		fourStarProgress = (ProgressBar) header
				.findViewById(R.id.pb_product_review_header_4star);
		fiveStarProgress = (ProgressBar) header
				.findViewById(R.id.pb_product_review_header_5star);

		// New WRAP_CONTENT params replace any layout rules the header XML gave the rating bar.
		RelativeLayout.LayoutParams ratingBarParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		headerRatingBar.setLayoutParams(ratingBarParams);

		bindRatingBars(headerRatingBar);

		// A recreated view with reviews already loaded only rebinds them; otherwise the first page
		// is fetched, but only with network access and no loading overlay on screen.
		if (reviews.size() > 0) {
			updateList();
		} else {
			if(AppUtils.isNetworkAvailable((Context) activity) && loadingLayout!=null && !loadingLayout.isShown()){
				refreshing = true;
				activity.swipeViewText.setText(activity.getResources()
						.getString(R.string.refreshing));
				activity.swipeViewText.setVisibility(View.VISIBLE);
				activity.actionBarLayout.setVisibility(View.GONE);	
				reviews.clear();
				// attach load more listener to list view
				reviewsListView.setOnScrollListener(this);
				swipeRefreshLayout.setRefreshing(true);
				fetchReviews();
			}
		}

		return fragmentView;
	}

	/**
	 * Every path that ends a request comes here (success, failure and unexpected response), so
	 * this is the one place all loading state is cleared.
	 */
	private void updateList() {
		reviewsAdapter.setReviews(reviews);
		reviewsAdapter.notifyDataSetChanged();
		refreshing = false;
		swipeRefreshLayout.setRefreshing(false);
		loadingLayout.setVisibility(View.GONE);
		isLoadingMore = false;
		activity.swipeViewText.setVisibility(View.GONE);
		activity.actionBarLayout.setVisibility(View.VISIBLE);
	}

	protected void fetchReviews() {
		String productId = getArguments().getString("productId");
		String pageSize = String.valueOf(PAGE_SIZE);
		// A page of 0 or less is sent as "1"; for example, 0 read from a bundle lacking the key
		// still requests the first page.
		String page = currentPage <= 1 ? "1" : String.valueOf(currentPage);

		FetchReviewsRequest request = new FetchReviewsRequest(productId,
				pageSize, page);

		// The request is asynchronous, and its result arrives through onResponse on this fragment
		// as listener.
		ProductInfoService.sendRequest(activity, activity.getValidServiceInstance(), this,
				request);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This relies on onCreateView having found the header views and on onCreate having filled
		// the counts, which the fragment lifecycle order provides.
		bindSummary();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (outState != null) {
			outState.putInt(PAGING_KEY, currentPage);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (savedInstanceState != null && !reviews.isEmpty()) {
			currentPage = savedInstanceState.getInt(PAGING_KEY, 1);
		}
	}

	private void bindSummary() {

		headerRatingBar.setRating(averageRating);

		String totalReviewsString = String.valueOf(totalReviews);
		ratingNumberText.setText(totalReviewsString);

		String oneStarString = String.valueOf(oneStarCount);
		oneStarText.setText(oneStarString);

		String twoStarString = String.valueOf(twoStarCount);
		twoStarText.setText(twoStarString);

		String threeStarString = String.valueOf(threeStarCount);
		threeStarText.setText(threeStarString);

		String fourStarString = String.valueOf(fourStarCount);
		fourStarText.setText(fourStarString);

		String fiveStarString = String.valueOf(fiveStarCount);
		fiveStarText.setText(fiveStarString);

		// Each bar shows its count as a whole percent, truncated by integer division: 7 of 30
		// gives 700 / 30 = 23. With no reviews the division is skipped, avoiding a divide by zero,
		// and the bars keep their initial progress.
		if (totalReviews > 0) {
			oneStarProgress.setProgress((oneStarCount * 100) / totalReviews);
			twoStarProgress.setProgress((twoStarCount * 100) / totalReviews);
			threeStarProgress.setProgress((threeStarCount * 100) / totalReviews);
			fourStarProgress.setProgress((fourStarCount * 100) / totalReviews);
			fiveStarProgress.setProgress((fiveStarCount * 100) / totalReviews);
		}
	}

	@Override
	public void bindRatingBars(RatingBar ratingBar) {
		// In a RatingBar's layer drawable, layer 0 is the empty-star background and layer 2 the
		// filled stars; layer 1, the partial layer, keeps its own color.
		LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
		stars.getDrawable(0).setColorFilter(
				activity.getResources().getColor(
						R.color.ratingbar_bar_product_reviews_bg),
				PorterDuff.Mode.SRC_ATOP);
		stars.getDrawable(2).setColorFilter(
				activity.getResources().getColor(R.color.yellow_rating_bar),
				PorterDuff.Mode.SRC_ATOP);
	}


	/**
	 * Only a successful response advances the page and adds reviews. Any exception while doing so
	 * is printed and ignored, and updateList still runs so the spinners never stay on.
	 */
	public void onPageLoaded() {
		try {
			if (reviewsResponse != null) {
				if (reviewsResponse.isSuccess()) {
					// Keep track of the current page
					currentPage++;
					// Add the response to our dataset
					reviews.addAll(reviewsResponse.getReviews());
					reviewsAdapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		updateList();
	}

	/**
	 * Works out the page count by rounding up, using the total from the latest page response. For
	 * example, 45 reviews give 45 / 20 = 2 plus 1 for the remainder, so 3 pages, and after the
	 * third load currentPage is 4, which is past the end. With no response or summary yet it
	 * returns false, so loading is allowed.
	 */
	private boolean isLastPage() {
		if (reviewsResponse != null && reviewsResponse.getSummary() != null && reviewsResponse.getSummary().getRatingOverview() != null) {
			int totalItems = reviewsResponse.getSummary().getRatingOverview().getTotalReviews();
			int totalPages = (totalItems / Integer.valueOf(PAGE_SIZE))
					+ ((totalItems % Integer.valueOf(PAGE_SIZE)) == 0 ? 0 : 1);
			return (currentPage > totalPages);
		}
		return false;
	}
	
	@Override
	protected void loadNextPageIfNeeded() {
		if (!isLastPage()) {
            // Skips the fetch while another page load or a refresh is in progress, or when there
            // is no network.
            if (!isLoadingMore && !refreshing && AppUtils.isNetworkAvailable((Context) activity)) {
                isLoadingMore = true;
                // The overlay shown here also blocks a refresh, through the isShown check in
                // onRefresh.
                loadingLayout.setVisibility(View.VISIBLE);
                fetchReviews();
            }
        }
	}
	
	/**
	 * A null response, or one of any other type, leaves the reviews untouched and only clears the
	 * loading state.
	 */
	@Override
	public void onResponse(Response2 response,
			Request request) {
		if(response !=null){
			if(response instanceof FetchReviewsResponse){
				FetchReviewsResponse reviewResponse = (FetchReviewsResponse) response;
				reviewsResponse = reviewResponse.getReviewsResponse();
				onPageLoaded();
				return;
			}
		}		
		updateList();
	}
	
	@Override
	public View getContentView() {
		return fragmentView;
	}

	@Override
	public AbsListView getListView() {
		return reviewsListView;
	}

	@Override
	public ScrollView getScrollView() {
		// No scroll view; the list view is the scrollable content.
		return null;
	}

	@Override
	public int getSwipeLayoutId() {
		return R.id.swipe_product_review;
	}

	@Override
	public void onSwipeStarted() {
	}


	@Override
	public void onSwipeEnded() {
	}
	
	/**
	 * A swipe while a refresh is already running does nothing. Without network, or while a page
	 * load shows its overlay, the swipe spinner is cancelled straight away instead of fetching.
	 */
	@Override
	public void onRefresh() {
		if(!refreshing){
			if(AppUtils.isNetworkAvailable((Context) activity) && loadingLayout!=null && !loadingLayout.isShown()){
				refreshing = true;
				activity.swipeViewText.setText(activity.getResources()
						.getString(R.string.refreshing));
				activity.swipeViewText.setVisibility(View.VISIBLE);
				activity.actionBarLayout.setVisibility(View.GONE);	
				reviews.clear();
				// attach load more listener to list view
				reviewsListView.setOnScrollListener(this);

				// fetchReviews reads currentPage, so without this reset a refresh would ask for
				// the page after the last one loaded instead of the first.
				currentPage = 1;
				fetchReviews();
			}else{
				swipeRefreshLayout.setRefreshing(false);
				refreshing = false;
				activity.swipeViewText.setVisibility(View.GONE);
				activity.actionBarLayout.setVisibility(View.VISIBLE);
			}
		}
	}

}
