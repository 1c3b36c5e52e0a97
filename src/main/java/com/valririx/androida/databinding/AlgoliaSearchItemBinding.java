/*
 * Declares the typed view holder for the search-result item layout, exposing each mapped view as a
 * final public field so callers can skip findViewById. Instances come only from the static inflate
 * or bind factories, which pass R.layout.algolia_search_item and a binding component to
 * ViewDataBinding. The concrete subclass AlgoliaSearchItemBindingImpl fills the fields and
 * attaches the search attributes. The fields are set once in the constructor and never reassigned,
 * so a holder stays tied to the one view tree it was built from.
 */
package com.valririx.androida.databinding;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valririx.androida.R;
import com.valririx.androida.ui.customviews.algoliawidgets.ExpressTextView;
import com.valririx.androida.ui.customviews.algoliawidgets.FreeShippingTextView;
import com.valririx.androida.ui.customviews.algoliawidgets.PickupTextView;
import com.valririx.androida.ui.customviews.algoliawidgets.PriceView;
import com.valririx.androida.ui.customviews.algoliawidgets.ProductNameView;
import com.valririx.androida.ui.customviews.algoliawidgets.QuantitySoldView;
import com.valririx.androida.ui.customviews.algoliawidgets.SearchImageView;
import com.valririx.androida.ui.customviews.algoliawidgets.SellerNameView;

@SuppressWarnings("ALL")
public abstract class AlgoliaSearchItemBinding extends ViewDataBinding {
  @NonNull
  public final PickupTextView availableForPickupText;

  @NonNull
  public final ImageView deliveryTruckImage;

  @NonNull
  public final ExpressTextView expressDeliveryText;

  @NonNull
  public final FreeShippingTextView productFreeDelivery;

  @NonNull
  public final SearchImageView productImage;

  @NonNull
  public final View productImageSeparator;

  @NonNull
  public final ProductNameView productName;

  @NonNull
  public final PriceView productPrice;

  /**
   * A plain TextView, and the one the Impl binds to the "price" attribute; productPrice, the
   * PriceView, gets no attribute binding in this document.
   */
  @NonNull
  public final TextView productPriceDummy;

  @NonNull
  public final QuantitySoldView productQuantitySold;

  @NonNull
  public final SellerNameView productSellerName;

  @NonNull
  public final ConstraintLayout warehouseLocationGroup;

  /**
   * Only the concrete subclass calls this, passing views it has already cast from the mapped
   * bindings array; _localFieldCount is the number of observable fields the binding tracks, and
   * the Impl passes 0.
   */
  protected AlgoliaSearchItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PickupTextView availableForPickupText, ImageView deliveryTruckImage,
      ExpressTextView expressDeliveryText, FreeShippingTextView productFreeDelivery,
      SearchImageView productImage, View productImageSeparator, ProductNameView productName,
      PriceView productPrice, TextView productPriceDummy, QuantitySoldView productQuantitySold,
      SellerNameView productSellerName, ConstraintLayout warehouseLocationGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.availableForPickupText = availableForPickupText;
    this.deliveryTruckImage = deliveryTruckImage;
    this.expressDeliveryText = expressDeliveryText;
    this.productFreeDelivery = productFreeDelivery;
    this.productImage = productImage;
    this.productImageSeparator = productImageSeparator;
    this.productName = productName;
    this.productPrice = productPrice;
    this.productPriceDummy = productPriceDummy;
    this.productQuantitySold = productQuantitySold;
    this.productSellerName = productSellerName;
    this.warehouseLocationGroup = warehouseLocationGroup;
  }

  /**
   * Inflates algolia_search_item under the given parent with the default binding component; when
   * attachToRoot is false the parent only supplies layout params, and the caller adds the root
   * view itself.
   */
  @NonNull
  public static AlgoliaSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overload for callers that supply their own component; the non-deprecated overloads reach this
   * one or the parentless one below, passing DataBindingUtil's default component.
   */
  @NonNull
  @Deprecated
  public static AlgoliaSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AlgoliaSearchItemBinding>inflateInternal(inflater, R.layout.algolia_search_item, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root gets no parent layout params until it is added to a
   * container.
   */
  @NonNull
  public static AlgoliaSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AlgoliaSearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AlgoliaSearchItemBinding>inflateInternal(inflater, R.layout.algolia_search_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from algolia_search_item instead of inflating a new one, using
   * the default component.
   */
  public static AlgoliaSearchItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result of the base bind is cast, so the view must come from this layout for the cast to
   * hold.
   */
  @Deprecated
  public static AlgoliaSearchItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (AlgoliaSearchItemBinding)bind(component, view, R.layout.algolia_search_item);
  }
}
