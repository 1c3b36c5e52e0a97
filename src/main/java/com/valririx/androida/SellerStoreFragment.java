/*
 * Shows one seller's store: a header with a cover image, a profile image or initial avatar, the
 * name, the phone and an info link, then a search box and a product grid run by the inherited
 * search logic, with the seller id as the secondary filter. Seller details are read from the
 * fragment arguments in onCreate, and onCreateView binds the header to them. Each onStart sends a
 * seller-info request, and its reply fills the sales count and the selling duration; all other
 * replies go to the base class. An empty unfiltered search result switches the screen to a
 * vacation view. Scroll callbacks collapse or reveal the cover image and the search box with short
 * height animations.
 */
package com.valririx.androida;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valririx.androida.comms.request.catalog.GetProductSearchRequest;
import com.valririx.androida.model.ProductDetails;

import unnamed.HeaderTouchListener;
import unnamed.HeightAnimatorUpdateListener;
import unnamed.HeightPreDrawListener;
import unnamed.HideAnimatorListener;
import unnamed.HideSearchCallback;
import unnamed.ImageLoader;
import unnamed.ProductInfoService;
import unnamed.ProductSearchResponse;
import unnamed.ProductSearchResult;
import unnamed.Request;
import unnamed.Response2;
import unnamed.SearchClearClickListener;
import unnamed.SearchEditorActionListener;
import unnamed.SearchStarter;
import unnamed.SellerInfo;
import unnamed.SellerInfoClickListener;
import unnamed.SellerInfoRequest;
import unnamed.SellerInfoResponse;
import unnamed.SellerPhoneClickListener;
import unnamed.ShowSearchCallback;
import unnamed.aqu;
import unnamed.bda;
import unnamed.bec;
import unnamed.fz;

public class SellerStoreFragment extends SearchProductListBaseFragment {

	private String sellerPhone;
	private String coverImageUrl;
	private String profileImageUrl;
	private String soldByName;
	private String sellerId;
	private boolean isPremiumSeller;
	private View vacationView;
	private View productContainer;

	private LinearLayout searchLayout;
	private AutoCompleteTextView searchInput;
	private ImageButton searchClearButton;
	private bda imageOptions;
	private ImageView coverImageView;
	private ImageView profileImageView;

	private TextView sellingTextView;
	private TextView sellCountTextView;

	private LinearLayout titleLayout;
	private fz productAdapter2;
	/**
	 * Set once handleSearchResponse sees an empty unfiltered result. Nothing in this class sets it
	 * back to false, so every later onStart shows the vacation view.
	 */
	private boolean showingVacation = false;
	private LinearLayout headerLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();

		// Without arguments every seller field stays null. The header then shows an empty name, an
		// empty avatar and no phone, and the seller-info request is built with a null id.
		if (bundle != null) {
			ProductDetails details = ProductDetails.readSellerInfo(bundle);
			sellerId = details.seller_id;
			soldByName = details.sold_by;
			isPremiumSeller = details.isMerchantPremiumSeller();
			sellerPhone = details.getSeller_phone();
			coverImageUrl = details.getCoverImageUrl();
			profileImageUrl = details.getProfileImageUrl();
		}

		imageOptions = new bda.a()
				.b(true).c(true).a(new bec())
				.a(true).a();
		// An empty search key is what handleSearchResponse treats as the unfiltered store listing.
		searchKey = "";
		filtersLoaded = true;
		// Pans the window instead of resizing it when the soft keyboard opens for the search box.
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		view.findViewById(R.id.layout_filter_sort).setVisibility(View.GONE);
		view.findViewById(R.id.fragment_category_product_listing_tv_product_title).setVisibility(View.GONE);
		view.findViewById(R.id.line_seperator).setVisibility(View.GONE);


		bindSearchViews(view);
		bindStoreHeaderViews(view);
		bindVacationViews(view);
		
		// headerLayout must be found before requestProducts runs, because requestProducts attaches
		// its touch listener to this view.
		headerLayout = (LinearLayout) view.findViewById(R.id.container_header);
		gridController.setGridView(productGrid);
		requestProducts();

		return view;
	}

	/**
	 * Sends no request itself: it builds productAdapter2 with the fling listener and attaches a
	 * HeaderTouchListener to headerLayout.
	 */
	protected void requestProducts() {
		productAdapter2 = new fz(activity,
				new FlingScrollListener());

		HeaderTouchListener productGridTouchListener = new HeaderTouchListener(
				this);
		headerLayout.setOnTouchListener(productGridTouchListener);

	}

	@Override
	public void onStart() {
		super.onStart();

		// Vacation mode skips the product grid entirely. Otherwise products are fetched only when
		// no search result is held yet.
		if (showingVacation) {
			showVacationState();
		} else {
			showStoreState();
			updateProductGrid();

			if (searchResult == null) {
				refreshProducts();
			}
		}
		// Runs on every start, in both states.
		markRequestFinished();
	}
	
	@Override
	protected void showNoResponse() {
		//Hide no response view
		noResponseView.setVisibility(View.GONE);
	}

	private void bindSearchViews(final View view) {
		searchLayout = (LinearLayout) view.findViewById(R.id.ll_seller_store_search);
		searchInput = (AutoCompleteTextView) view.findViewById(R.id.tv_seller_store_search);
		searchClearButton = (ImageButton) view.findViewById(R.id.ib_seller_store_search_cross);

		final SearchStarter searchStarter = new SearchStarter(this);
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this, searchStarter));
		searchClearButton.setOnClickListener(new SearchClearClickListener(this));
		searchLayout.getViewTreeObserver().addOnPreDrawListener(createPreDrawListener(searchLayout));
	}

	private void bindVacationViews(View view) {
		vacationView = view.findViewById(R.id.rl_seller_store_vacation);
		productContainer = view.findViewById(R.id.seller_store_product_container);
	}

	private void bindStoreHeaderViews(View view) {
		coverImageView = (ImageView) view.findViewById(R.id.iv_seller_store_cover);

		if (!TextUtils.isEmpty(coverImageUrl)) {
			ImageLoader.loadImage(activity, coverImageUrl,
					ImageLoader.ImageSize.THUMB, null, coverImageView, imageOptions);
		}
		titleLayout = (LinearLayout) view.findViewById(R.id.ll_seller_store_title);
		profileImageView = (ImageView) view.findViewById(R.id.iv_seller_store_profile);
		if (!TextUtils.isEmpty(profileImageUrl)) {
			ImageLoader.loadImage(activity, profileImageUrl,
					ImageLoader.ImageSize.THUMB, null, profileImageView, imageOptions);
		} else {
			// With no profile URL, an initial-letter drawable sized to the sp50 dimension takes
			// the photo's place.
			int imageSize = activity.getResources().getDimensionPixelSize(R.dimen.sp50);
			aqu alphabetDrawable = openProduct(imageSize);
			profileImageView.setImageDrawable(alphabetDrawable);
		}

		TextView sellerName = (TextView) view.findViewById(R.id.tv_seller_store_name);
		sellerName.setText(soldByName);
		if (!isPremiumSeller) {
			// A seller who is not premium loses any compound drawable the layout puts on the name.
			sellerName.setCompoundDrawables(null, null, null, null);
		}
		TextView sellerNumberTextView = (TextView) view.findViewById(R.id.tv_seller_store_phone);
		if (!TextUtils.isEmpty(sellerPhone)) {
			sellerNumberTextView.setVisibility(View.VISIBLE);
			sellerNumberTextView.setText(sellerPhone);
		} else {
			sellerNumberTextView.setVisibility(View.GONE);
		}
		// The listener is attached even when the phone view is hidden.
		sellerNumberTextView.setOnClickListener(new SellerPhoneClickListener(this));

		sellingTextView = (TextView) view.findViewById(R.id.tv_seller_store_selling);
		sellCountTextView = (TextView) view.findViewById(R.id.tv_seller_store_sell_count);

		TextView sellerInfo = (TextView) view.findViewById(R.id.tv_seller_store_info);
		sellerInfo.setOnClickListener(new SellerInfoClickListener(this));

		coverImageView.getViewTreeObserver().addOnPreDrawListener(createPreDrawListener(coverImageView));
	}
	
	private aqu openProduct(int imageSize){
   		 // The avatar text is the first character of soldByName in upper case, so a name "green
   		 // store" gives "G". A null or empty name gives an empty string, so substring is never
   		 // called on it.
   		 return  aqu.a().c().d(imageSize).a(Color.WHITE)
   				 .a().b(3).c(Color.WHITE).b().d().
   			 a(TextUtils.isEmpty(soldByName) ? "" : soldByName.substring(0,1).toUpperCase(), activity.getResources().getColor(R.color.product_review_initial_avatar_color),10);
   	 }

	@Override
	protected void handleSearchResponse(ProductSearchResponse searchResponse,
			GetProductSearchRequest searchRequest) {
		super.handleSearchResponse(searchResponse, searchRequest);

		ProductSearchResult result = searchResponse.getResult();

		// Crude way to know when we get a request asking because the seller is
		// on vacation
		if (TextUtils.isEmpty(searchKey)
				&& (result == null || totalProductCount < 1)) {
			// Both parts of the test matter. A non-empty search key with zero hits keeps the store
			// view. An empty key with a null result or a total count below 1 switches to vacation,
			// as with searchKey "" and totalProductCount 0.
			showingVacation = true;
			showVacationState();
		}
	}

	@Override
	protected View inflateLayout(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_seller_store, container,
				false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// TextUtils.isEmpty is also true for null, so this turns a null key into an empty one
		// before resetAndReload runs.
		if (TextUtils.isEmpty(searchKey)) {
			searchKey = "";
		}
		resetAndReload();
	}


	@Override
	protected String getScreenName() {
		return "Seller_Store";
	}

	@Override
	protected String getSecondaryFilter() {
		return sellerId;
	}

	@Override
	public void onResponse(Response2 response, Request request) {
		if (response instanceof SellerInfoResponse) {
			SellerInfo sellerInfo = ((SellerInfoResponse) response)
					.getSellerInfo();
			// Each text is overwritten only when the seller has data for it; a sales count of 0 or
			// an empty duration keeps the layout's text.
			if (sellerInfo != null) {
				if (sellerInfo.getSalesCount() > 0) {
					sellCountTextView.setText(sellerInfo.getFormattedSalesCount());
				}
				if (!TextUtils.isEmpty(sellerInfo.getSellingDuration())) {
					sellingTextView.setText(sellerInfo.getSellingDuration());
				}
			}
		} else {
			// Every other response type goes to the base class's handling.
			super.onResponse(response, request);
		}
	}
	
	/**
	 * Sends a seller-info request for sellerId with this fragment as the listener, so the reply
	 * comes back to onResponse.
	 */
	private void markRequestFinished() {
		SellerInfoRequest request = new SellerInfoRequest(false, sellerId);
		ProductInfoService.sendRequest(activity, activity.getValidServiceInstance(), this, request);
	}

	private void clearSearch() {
		searchKey = "";
		resetSearch();
	}

	private void showVacationState() {
		vacationView.setVisibility(View.VISIBLE);
		searchLayout.setVisibility(View.GONE);
		productContainer.setVisibility(View.GONE);
	}

	private void showStoreState() {
		vacationView.setVisibility(View.GONE);
		searchLayout.setVisibility(View.VISIBLE);
		productContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * At the top of the list, scrolling up reveals the cover image and then the search box, and
	 * scrolling down hides both. Away from the top, only the search box is toggled, and no
	 * callback is used.
	 */
	@Override
	protected void onScrollUpAtTop() {
		refreshFilterPanel();
		loadNextPage();
	}

	@Override
	protected void onScrollDownAtTop() {
		updateFilterOptions();
		markRequestStarted();
	}

	@Override
	protected void onScrolledUp() {
		loadNextPage();
	}

	@Override
	protected void onScrolledDown() {
		markRequestStarted();
	}

	protected void refreshFilterPanel() {
		ShowSearchCallback showSearchCallback = new ShowSearchCallback(this);
		revealView(coverImageView, showSearchCallback);
	}

	protected void updateFilterOptions() {
		HideSearchCallback hideSearchCallback = new HideSearchCallback(this);
		hideView(coverImageView, hideSearchCallback);
	}

	protected void loadNextPage() {
		revealView(searchLayout, null);
	}

	protected void markRequestStarted() {
		hideView(searchLayout, null);
	}

	@Override
	protected boolean isScrollToggleEnabled() {
		return true;
	}

	/**
	 * Does nothing if the view is already visible. Otherwise the view becomes visible at once.
	 * Only when its tag holds an animator is that animator started and the callback run, and the
	 * callback runs right after start, not when the animation ends. A tag of any type other than
	 * ValueAnimator makes the cast throw.
	 */
	private void revealView(final View view, final ShowCompleteCallback callback) {
		if (view.getVisibility() != View.VISIBLE) {
			view.setVisibility(View.VISIBLE);

			if (view.getTag() != null) {
				ValueAnimator animator = (ValueAnimator) view.getTag();
				animator.start();
				if (callback != null) {
					callback.onComplete();
				}
			}
		}
	}

	/**
	 * Skipped when the view is already GONE. Otherwise its height is animated from its current
	 * value to 0, and the end-of-animation listener receives both the view and the callback.
	 */
	private void hideView(final View view, final ShowCompleteCallback callback) {
		if (view.getVisibility() != View.GONE) {

			ValueAnimator anim = createHeightAnimator(view, view.getHeight(), 0);
			anim.addListener(new HideAnimatorListener(this,
					view, callback));
			anim.start();
		}
	}

	private ValueAnimator createHeightAnimator(final View view,
			int start, int end) {
		ValueAnimator animator = ValueAnimator.ofInt(start, end);
		// The collapse lasts 100 ms, so a 300 px cover shrinks at about 3 px per ms on average.
		animator.setDuration(100);
		animator.addUpdateListener(new HeightAnimatorUpdateListener(this,
				view));
		return animator;
	}

	private ViewTreeObserver.OnPreDrawListener createPreDrawListener(final View view) {
		return new HeightPreDrawListener(this, view);
	}

	/**
	 * revealView runs it right after starting the height animator, and hideView passes it to
	 * HideAnimatorListener.
	 */
	public interface ShowCompleteCallback {
		void onComplete();
	}

	/**
	 * Created in requestProducts. A fling with positive vertical velocity jumps the grid back to
	 * its first item, and any other fling nudges the list by 4 pixels.
	 */
	class FlingScrollListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			if (velocityY > 0) { // Positive velocity goes back to the top
				productGrid.smoothScrollToPosition(0);
			} else {
				// scrollListBy exists only from KitKat on, so on older releases a fling with
				// non-positive velocity does nothing.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					//4 Is scroll down
					productGrid.scrollListBy(4);
				}
			}
			return true;
		}
	}

}
