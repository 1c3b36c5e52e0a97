/*
 * Shows a seller's storefront: a header with cover image, profile avatar, name, delivery count and
 * seller-since text, above a search fragment queried with the seller's name and id. onCreate reads
 * the seller details from the fragment arguments and onCreateView fills the header. onStart then
 * asks the presenter to load ratings, and the presenter calls back into showDeliveryData,
 * showSellerSince and the vacation methods. Scroll events from the embedded search fragment
 * collapse or expand the cover with a height animation and resize the profile image to match.
 * Search suggestions are set to 0 while this screen exists and set back to 5 when its view is
 * destroyed.
 */
package com.valririx.androida.ui.seller;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.data.remote.request.search.SearchSuggestionsProvider;
import com.valririx.androida.data.remote.response.data.catalog.Seller;
import com.valririx.androida.ui.algoliasearch.SearchFragment;
import com.valririx.androida.ui.base.BaseFragment;
import com.valririx.androida.ui.customviews.InitialNameImageDrawable;
import com.valririx.androida.utils.ImageDownloader;
import com.valririx.androida.utils.Utility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import javax.inject.Inject;

public class SellerStoreFragment extends BaseFragment implements SellerContract.StoreView {

    /**
     * Returned by getScreenName and passed to the search fragment as its origin.
     */
    private static final String SCREEN_NAME = "Seller_Store";
    @Inject
    SellerContract.StorePresenter presenter;
    @BindView(R.id.iv_seller_store_cover)
    protected ImageView ivCover;
    @BindView(R.id.iv_seller_store_profile)
    ImageView ivProfile;
    @BindView(R.id.ll_seller_store_title)
    LinearLayout titleContainer;
    @BindView(R.id.tv_seller_store_selling)
    TextView tvSellingText;
    @BindView(R.id.tv_seller_store_sell_count)
    TextView tvSellCnt;
    @BindView(R.id.rl_seller_store_vacation)
    View vacationContainer;
    @BindView(R.id.container_header)
    LinearLayout headerContainer;
    private String coverImageUrl;
    private String profileImageUrl;
    /**
     * Kept as text; the presenter parses it with Long.valueOf, so it must hold the numeric id.
     */
    private String sellerId;
    private String sellerName;
    private String phoneNumber;
    /**
     * Taken from seller.isPremium; when false, the name loses its compound drawables.
     */
    private boolean isVerified;
    /**
     * Built in onCreate, which must run before prepareHeaderView in onCreateView uses these
     * options.
     */
    private DisplayImageOptions options;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before attachView below, because presenter is null until then.
        App.getDependencyComponent().inject(this);
        // Turns suggestions off for this screen; onDestroyView sets the count back to 5.
        SearchSuggestionsProvider.Companion.setNoOfSuggestions(0);

        Bundle data = getArguments();
        // Without arguments every seller field stays null.
        if (data != null) {
            Seller seller = Seller.readSellerInfo(data);
            this.sellerId = String.valueOf(seller.getId());
            this.sellerName = seller.getName();
            this.isVerified = seller.isPremium();
            this.phoneNumber = seller.getPhoneNumber();
            this.coverImageUrl = seller.getBanner();
            this.profileImageUrl = seller.getBanner();
        }

        // Binds the presenter to the model as its listener here, before onStart sends the ratings
        // request.
        presenter.attachView(this);

        // Images are cached in memory and on disk; resetViewBeforeLoading clears the target view
        // while a new image loads.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new SimpleBitmapDisplayer())
                .resetViewBeforeLoading(true)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_seller_store, container, false);
        // Binding must come before prepareHeaderView, which uses ivCover and ivProfile.
        ButterKnife.bind(this, rootView);
        prepareHeaderView(rootView);
        loadSearchFragment();
        return rootView;
    }

    /**
     * Replaces the search container with a search fragment queried by the seller's name and tagged
     * with its id. The fragment reports scrolling back here through registerForScrollState.
     */
    public void loadSearchFragment() {
        SearchFragment searchFragment = SearchFragment.newInstance();
        Bundle searchBundle = new Bundle();
        searchBundle.putString("SEARCH_QUERY", sellerName);
        searchBundle.putString("SEARCH_ORIGIN", SCREEN_NAME);
        searchBundle.putString("SEARCH_ID", sellerId);
        searchFragment.setArguments(searchBundle);
        searchFragment.registerForScrollState(this);
        FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.search_container, searchFragment);
        // The replace goes on the back stack, so a back press undoes it before the screen is left.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onScrollDown() {
        hideCoverImage();
    }

    @Override
    public void onScrolledToTheTop() {
        showCoverImage();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    /**
     * Loads the cover and profile images when URLs are present, or draws an initial-letter avatar
     * at sp50 when there is no profile URL. It then sets the name, wires the info link, and
     * registers a pre-draw listener that prepares the cover's expand animation.
     */
    private void prepareHeaderView(View view) {
        if (!TextUtils.isEmpty(coverImageUrl)) {
            ImageDownloader.displayImage(profileImageUrl, ImageDownloader.ResizingFormatter.THUMB, null, ivCover, options);
        }

        if (!TextUtils.isEmpty(profileImageUrl)) {
            ImageDownloader.displayImage(profileImageUrl, ImageDownloader.ResizingFormatter.THUMB, null, ivProfile, options);
        } else {
            int size = mActivity.getResources().getDimensionPixelSize(R.dimen.sp50);
            InitialNameImageDrawable profileImage = createProfileImage(size);
            ivProfile.setImageDrawable(profileImage);
        }
        TextView tvName = (TextView) view.findViewById(R.id.tv_seller_store_name);
        tvName.setText(sellerName);
        if (!isVerified) {
            tvName.setCompoundDrawables(null, null, null, null);
        }

        TextView tvInfo = (TextView) view.findViewById(R.id.tv_seller_store_info);
        tvInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The seller information screen opens only when the device is online; taps made
                // offline do nothing.
                if (Utility.isOnline(mActivity)) {
                    Intent i = new Intent(mActivity, SellerInformationActivity.class);
                    i.putExtra("KEY_SELLER_ID", sellerId);
                    i.putExtra("KEY_SELLER_NAME", sellerName);
                    // CLEAR_TOP reuses an existing SellerInformationActivity in the task and drops
                    // the activities above it.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mActivity.startActivity(i);
                }

            }
        });
        // The cover can only be measured once it is laid out; the listener builds the expand
        // animator and stores it in the view's tag for expand.
        ivCover.getViewTreeObserver().addOnPreDrawListener(createOnPreDrawListener(ivCover));
    }

    /**
     * The size argument is the font size of the initial; the letter is drawn white, bold and
     * uppercase inside a bordered round-rect shape.
     */
    private InitialNameImageDrawable createProfileImage(int size) {
        return InitialNameImageDrawable.builder()

                .beginConfig()
                .fontSize(size)
                .textColor(Color.WHITE)
                .bold()
                .withBorder(3)
                .borderColor(Color.WHITE)
                .toUpperCase()
                .endConfig()

                .buildRoundRect(buildSellerAvatarName(sellerName),
                        mActivity.getResources().getColor(R.color.product_review_initial_avatar_color),
                        10);
    }

    private String buildSellerAvatarName(String name) {
        // "shop" gives "S"; an empty name gives "".
        return name.length() >= 1 ? String.valueOf(name.charAt(0)).toUpperCase() : "";
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Restores the suggestion count that onCreate set to 0.
        SearchSuggestionsProvider.Companion.setNoOfSuggestions(5);
    }

    @Override
    public String getSellerId() {
        return sellerId;
    }

    @Override
    public void showDeliveryData(String deliveries) {
        tvSellCnt.setText(deliveries);
    }

    @Override
    public void showSellerSince(String selllerSince) {
        tvSellingText.setText(selllerSince);
    }

    @Override
    public void showVacationScreen() {
        vacationContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideVacationScreen() {
        vacationContainer.setVisibility(View.GONE);
    }

    /**
     * Expands the cover, then sets the profile image back to dp80, redraws the initial at sp50
     * when there is no profile URL, and sets a -30dp top margin on the title.
     */
    protected void showCoverImage() {
        AnimationDoneListener la = new AnimationDoneListener() {
            @Override
            public void onAnimationDone() {
                ViewGroup.LayoutParams flp = ivProfile.getLayoutParams();
                flp.width = mActivity.getResources().getDimensionPixelSize(R.dimen.dp80);
                flp.height = mActivity.getResources().getDimensionPixelSize(R.dimen.dp80);
                ivProfile.requestLayout();

                if (TextUtils.isEmpty(profileImageUrl)) {
                    InitialNameImageDrawable profileImage = createProfileImage(mActivity.getResources().getDimensionPixelSize(R.dimen.sp50));
                    ivProfile.setImageDrawable(profileImage);
                }

                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) titleContainer.getLayoutParams();
                // The negative top margin pulls the title up by 30dp over the header.
                llp.setMargins(0, Utility.convertDpToPixel(mActivity, -30f), 0, 0);
                titleContainer.setLayoutParams(llp);
            }
        };
        expand(ivCover, la);
    }

    /**
     * The mirror of showCoverImage: collapses the cover, shrinks the profile image to dp40,
     * redraws the initial at sp20 and clears the title margin.
     */
    protected void hideCoverImage() {
        AnimationDoneListener la = new AnimationDoneListener() {
            @Override
            public void onAnimationDone() {
                ViewGroup.LayoutParams flp = ivProfile.getLayoutParams();
                flp.width = mActivity.getResources().getDimensionPixelSize(R.dimen.dp40);
                flp.height = mActivity.getResources().getDimensionPixelSize(R.dimen.dp40);
                ivProfile.requestLayout();

                if (TextUtils.isEmpty(profileImageUrl)) {
                    InitialNameImageDrawable profileImage = createProfileImage(mActivity.getResources().getDimensionPixelSize(R.dimen.sp20));
                    ivProfile.setImageDrawable(profileImage);
                }

                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) titleContainer.getLayoutParams();
                llp.setMargins(0, 0, 0, 0);
                titleContainer.setLayoutParams(llp);
            }
        };
        collapse(ivCover, la);
    }

    /**
     * Returns at once if the view is already visible, so repeated scroll-to-top events do nothing.
     * Otherwise the view is made visible and the animator stored in its tag is played. The
     * listener runs right after start rather than when the 100 ms animation ends. If no animator
     * has been stored yet, the view just becomes visible and the listener is not called.
     */
    private void expand(View view, AnimationDoneListener animationDoneListener) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        } else {
            return;
        }

        ValueAnimator valueAnimator = (ValueAnimator) view.getTag();
        if (valueAnimator != null) {
            valueAnimator.start();
            if (animationDoneListener != null) animationDoneListener.onAnimationDone();
        }
    }

    private void collapse(View view, AnimationDoneListener animationDoneListener) {
        // Proceeds only while the cover is not GONE, so scroll-down events after a collapse return
        // here.
        if (view.getVisibility() != View.GONE) {
        } else {
            return;
        }
        // Shrinks the view from its current height to 0; it is hidden only once the animation
        // ends.
        ValueAnimator valueAnimator = slideAnimator(view,
                view.getHeight(), 0);
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Marking the view GONE at the end is what lets expand pass its visibility check
                // next time.
                view.setVisibility(View.GONE);
                if (animationDoneListener != null) animationDoneListener.onAnimationDone();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        valueAnimator.start();
    }

    /**
     * Writes each animated value into the view's layout height over 100 ms; from 300 to 0, the
     * height steps down until it reaches 0.
     */
    private ValueAnimator slideAnimator(View view, int start, int end) {

        ValueAnimator animator = ValueAnimator.ofInt(start, end);

        animator.setDuration(100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    private ViewTreeObserver.OnPreDrawListener createOnPreDrawListener(final View view) {
        return new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {

                ViewTreeObserver observer = view.getViewTreeObserver();
                // Removed on the first call so the expand animator is built only once.
                observer.removeOnPreDrawListener(this);

                // Measuring with UNSPECIFIED in both directions gives the view's natural height,
                // regardless of the height its layout params hold after a collapse.
                view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                ValueAnimator va = slideAnimator(view, 0, view.getMeasuredHeight());
                view.setTag(va);
                // Returning true lets the current frame draw.
                return true;
            }
        };
    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }

    /**
     * Called by expand and collapse so the profile image and title can be adjusted after the cover
     * changes size.
     */
    interface AnimationDoneListener {
        void onAnimationDone();
    }
}
