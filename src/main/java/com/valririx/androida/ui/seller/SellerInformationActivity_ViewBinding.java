/*
 * Connects SellerInformationActivity's view fields to views in its layout by id and clears them
 * again on unbind. The activity's ButterKnife.bind call with its content view reaches the
 * two-argument constructor, which looks up each view in that source and writes it into the
 * package-private field. Lookups are required: a missing id or a view of another type fails the
 * bind instead of leaving a field null.
 */
package com.valririx.androida.ui.seller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valririx.androida.R;
import com.valririx.androida.ui.customviews.GifMovieView;

public class SellerInformationActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which uses it to detect a second unbind.
   */
  private SellerInformationActivity target;

  public SellerInformationActivity_ViewBinding(SellerInformationActivity target) {
    // Uses the window's decor view as the search root when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  public SellerInformationActivity_ViewBinding(SellerInformationActivity target, View source) {
    this.target = target;

    // Several ids differ from their field names; for example btn_close fills img_close and
    // progressbar_product_quality fills progress_product_quantity. The quoted text names the field
    // in any failure message.
    target.img_close = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'img_close'", ImageView.class);
    target.txt_seller_name = Utils.findRequiredViewAsType(source, R.id.txt_sellerName, "field 'txt_seller_name'", TextView.class);
    target.txt_sales = Utils.findRequiredViewAsType(source, R.id.txt_sales, "field 'txt_sales'", TextView.class);
    target.txt_years = Utils.findRequiredViewAsType(source, R.id.txt_years, "field 'txt_years'", TextView.class);
    target.progress_product_quantity = Utils.findRequiredViewAsType(source, R.id.progressbar_product_quality, "field 'progress_product_quantity'", ProgressBar.class);
    target.progress_delivery = Utils.findRequiredViewAsType(source, R.id.progressbar_delivery_rate, "field 'progress_delivery'", ProgressBar.class);
    target.progress_communication = Utils.findRequiredViewAsType(source, R.id.progressbar_communication, "field 'progress_communication'", ProgressBar.class);
    target.txt_product_quantity = Utils.findRequiredViewAsType(source, R.id.txt_product_quality, "field 'txt_product_quantity'", TextView.class);
    target.txt_delivery = Utils.findRequiredViewAsType(source, R.id.txt_delivery_rate, "field 'txt_delivery'", TextView.class);
    target.txt_communication = Utils.findRequiredViewAsType(source, R.id.txt_communication, "field 'txt_communication'", TextView.class);
    target.ll_successful_sales = Utils.findRequiredViewAsType(source, R.id.ll_successful_sales, "field 'll_successful_sales'", RelativeLayout.class);
    target.ll_selling_valririx = Utils.findRequiredViewAsType(source, R.id.ll_selling_valririx, "field 'll_selling_valririx'", RelativeLayout.class);
    // Separators are plain Views, so no type is checked; line_seperator2 fills
    // sellingViewSepearator and line_seperator3 fills suceessViewSeperator.
    target.sellingViewSepearator = Utils.findRequiredView(source, R.id.line_seperator2, "field 'sellingViewSepearator'");
    target.suceessViewSeperator = Utils.findRequiredView(source, R.id.line_seperator3, "field 'suceessViewSeperator'");
    target.sellerRatingLayout = Utils.findRequiredViewAsType(source, R.id.sellerRatingLayout, "field 'sellerRatingLayout'", LinearLayout.class);
    // progressLoader must be a GifMovieView in the layout, since the activity calls
    // setMovieResource on it.
    target.sellerLoader = Utils.findRequiredViewAsType(source, R.id.progressLoader, "field 'sellerLoader'", GifMovieView.class);
  }

  @Override
  public void unbind() {
    SellerInformationActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds its views; any use of them after
    // this throws NullPointerException.
    target.img_close = null;
    target.txt_seller_name = null;
    target.txt_sales = null;
    target.txt_years = null;
    target.progress_product_quantity = null;
    target.progress_delivery = null;
    target.progress_communication = null;
    target.txt_product_quantity = null;
    target.txt_delivery = null;
    target.txt_communication = null;
    target.ll_successful_sales = null;
    target.ll_selling_valririx = null;
    target.sellingViewSepearator = null;
    target.suceessViewSeperator = null;
    target.sellerRatingLayout = null;
    target.sellerLoader = null;
  }
}
