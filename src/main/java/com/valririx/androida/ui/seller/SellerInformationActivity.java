/*
 * Shows a seller's name, delivery count, time selling and three rating bars, acting as the
 * InfoView for the injected InfoPresenter. onCreate reads the seller name and id from the
 * launching intent, binds views, styles the bars and attaches the presenter. Each onResume then
 * requests ratings, and the presenter calls back the show methods to reveal only the data that
 * exists. Rows start hidden and bars start at zero through the default methods, and onDestroy
 * detaches the presenter.
 */
package com.valririx.androida.ui.seller;

import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valririx.androida.App;
import com.valririx.androida.R;
import com.valririx.androida.ui.base.BaseActivity;
import com.valririx.androida.ui.customviews.GifMovieView;
import com.valririx.androida.utils.CompatibilityUtil;

import javax.inject.Inject;

public class SellerInformationActivity extends BaseActivity implements SellerContract.InfoView {

    /**
     * Intent extra keys read in onCreate; a launcher must put the seller name and id as String
     * extras, and an id that does not parse as a long ends in a toast instead of data.
     */
    public static final String KEY_SELLER_NAME = "KEY_SELLER_NAME";
    public static final String KEY_SELLER_ID = "KEY_SELLER_ID";
    /**
     * Returned by getScreenName and logged as the screen-open event when the presenter attaches.
     */
    private static final String SCREEN_NAME = "Seller_Information";

    /**
     * These view fields are set by SellerInformationActivity_ViewBinding during ButterKnife.bind
     * and stay null before that; they are package-private so the binding class can write them.
     */
    ImageView img_close;
    TextView txt_seller_name;
    TextView txt_sales;
    TextView txt_years;
    ProgressBar progress_product_quantity;
    ProgressBar progress_delivery;
    ProgressBar progress_communication;
    TextView txt_product_quantity;
    TextView txt_delivery;
    TextView txt_communication;
    RelativeLayout ll_successful_sales;
    RelativeLayout ll_selling_valririx;

    View sellingViewSepearator;
    View suceessViewSeperator;
    /**
     * Horizontal three-stop gradient used as the filled part of each rating bar.
     */
    GradientDrawable progressGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xFF315E8B, 0xFFE66249, 0xFF159CEB});
    /**
     * A ClipDrawable shows a share of the gradient from the left edge that grows with its level.
     */
    ClipDrawable progressClipDrawable = new ClipDrawable(progressGradientDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
    Drawable[] progressDrawables = {new ColorDrawable(Color.WHITE), progressClipDrawable, progressClipDrawable};
    /**
     * One drawable shared by all three bars in prepareViewControls; showDefaultRatingData and the
     * percentage methods later replace it with a resource drawable for each bar.
     */
    LayerDrawable progressLayerDrawable = new LayerDrawable(progressDrawables);
    /**
     * Injected in onCreate before attachView is called on it.
     */
    @Inject
    SellerContract.InfoPresenter infoPresenter;
    LinearLayout sellerRatingLayout;
    protected View mainView;
    private String sellerId;
    private String sellerName;
    GifMovieView sellerLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before infoPresenter is used at the end of onCreate.
        App.getDependencyComponent().inject(this);
        sellerName = getIntent().getStringExtra(KEY_SELLER_NAME);
        sellerId = getIntent().getStringExtra(KEY_SELLER_ID);
        setContentView(R.layout.activity_seller_information_catalog);
        // Binding needs the layout set on the line above, and prepareViewControls below needs the
        // bound views.
        ButterKnife.bind(this, findViewById(android.R.id.content));
        prepareViewControls();
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getSupportActionBar().hide();
        // Attached last, so the views and seller name are ready before the presenter can call
        // back.
        infoPresenter.attachView(this);
    }

    private void prepareViewControls() {
        progress_product_quantity.setProgressDrawable(progressLayerDrawable);
        progress_delivery.setProgressDrawable(progressLayerDrawable);
        progress_communication.setProgressDrawable(progressLayerDrawable);
        // Loads the animation for the loading indicator; the presenter hides it when a rating
        // result arrives.
        sellerLoader.setMovieResource(R.drawable.smiler_progress);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen requests the ratings again.
        infoPresenter.getRatings(sellerId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter clear its view reference and unbind from the Model.
        infoPresenter.onDestroy();
    }

    @Override
    public void handleException(Throwable throwable) {
        // Ignores a null throwable or one without a message; otherwise the message shows as a
        // toast, for example for the NumberFormatException from a non-numeric seller id.
        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
            showToast(throwable.getMessage());
        }
    }

    @Override
    public String getSellerName() {
        return this.sellerName;
    }

    @Override
    public void showDeliveryData(String deliveriedOrdersRoundedDownToThousand) {
        // Reveals the row that showDefaultInfoData hid.
        ll_successful_sales.setVisibility(View.VISIBLE);
        txt_sales.setText(deliveriedOrdersRoundedDownToThousand);
    }

    @Override
    public void showSellerSince(String sellerSince) {
        ll_selling_valririx.setVisibility(View.VISIBLE);
        txt_years.setText(sellerSince);
    }

    @Override
    public void showDefaultRatingData() {
        // Shows the rating block with all three bars at 0, so a bar the presenter does not update
        // stays empty; each bar gets its own drawable from getProgressDrawable.
        sellerRatingLayout.setVisibility(View.VISIBLE);
        progress_product_quantity.setProgress(0);
        progress_product_quantity.setProgressDrawable(CompatibilityUtil.getDrawable(getResources(), getProgressDrawable(0)));
        progress_delivery.setProgress(0);
        progress_delivery.setProgressDrawable(CompatibilityUtil.getDrawable(getResources(), getProgressDrawable(0)));
        progress_communication.setProgress(0);
        progress_communication.setProgressDrawable(CompatibilityUtil.getDrawable(getResources(), getProgressDrawable(0)));
    }

    @Override
    public void showQualityPercentage(int qualityPercentage) {
        // ProgressBar clamps the value into the bar's range, while the text shows the raw number,
        // so 87 gives "87%".
        progress_product_quantity.setProgress(qualityPercentage);
        progress_product_quantity.setProgressDrawable(CompatibilityUtil.getDrawable(getResources(), getProgressDrawable(qualityPercentage)));
        txt_product_quantity.setText(String.valueOf(qualityPercentage) + "%");
        txt_product_quantity.setTextColor(Color.WHITE);
    }

    @Override
    public void showDeliveryPercentage(int deliveryPercentage) {
        progress_delivery.setProgress(deliveryPercentage);
        progress_delivery.setProgressDrawable(CompatibilityUtil.getDrawable(getResources(), getProgressDrawable(deliveryPercentage)));
        txt_delivery.setText(String.valueOf(deliveryPercentage) + "%");
        txt_delivery.setTextColor(Color.WHITE);
    }

    @Override
    public void showCommunicationPercentage(int communicationPercentage) {
        progress_communication.setProgress(communicationPercentage);
        progress_communication.setProgressDrawable(CompatibilityUtil.getDrawable(getResources(), getProgressDrawable(communicationPercentage)));
        txt_communication.setText(String.valueOf(communicationPercentage) + "%");
        txt_communication.setTextColor(Color.WHITE);
    }

    @Override
    public void showDefaultInfoData() {
        // Called first when results arrive: sets the name from the intent and hides both optional
        // rows and their separators until the show methods reveal them.
        txt_seller_name.setText(sellerName);
        ll_successful_sales.setVisibility(View.GONE);
        suceessViewSeperator.setVisibility(View.GONE);
        ll_selling_valririx.setVisibility(View.GONE);
        sellingViewSepearator.setVisibility(View.GONE);
    }

    @Override
    public void showProgressLoader() {
        // Shows the animated loader; hideProgressLoader removes it from the layout with GONE.
        sellerLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressLoader() {
        sellerLoader.setVisibility(View.GONE);
    }

    /**
     * Returns the progress drawable; the same drawable is used for every progress value.
     */
    private int getProgressDrawable(int progress) {
        return R.drawable.progess_drawable_green_sellerinfo;
    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }
}
