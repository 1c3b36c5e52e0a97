/*
 * Binds four views of a ProductDetailFragment by id. findRequiredView looks each one up, and
 * castView converts the pager and the scroll view to their field types, while the other two are
 * stored as plain Views. The quoted descriptions name the target field for ButterKnife's error
 * when a view is missing.
 */
package com.valririx.androida.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valririx.androida.R;

public class ProductDetailFragment$$ViewBinder<T extends ProductDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_product_detail_vp_productimagepager, "field 'vpProductSlider'");
    target.vpProductSlider = finder.castView(view, R.id.fragment_product_detail_vp_productimagepager, "field 'vpProductSlider'");
    view = finder.findRequiredView(source, R.id.fragment_product_detail_scroll, "field 'scrollViewParent'");
    target.scrollViewParent = finder.castView(view, R.id.fragment_product_detail_scroll, "field 'scrollViewParent'");
    view = finder.findRequiredView(source, R.id.fragment_product_detail_linearlayout, "field 'fragmentProductDetailLinearlayout'");
    target.fragmentProductDetailLinearlayout = view;
    view = finder.findRequiredView(source, R.id.fragment_product_detail_more_info_rl, "field 'fragmentProductDetailMoreInfo'");
    target.fragmentProductDetailMoreInfo = view;
  }

  /**
   * Clears the same four fields so the fragment drops its view references.
   */
  @Override public void unbind(T target) {
    target.vpProductSlider = null;
    target.scrollViewParent = null;
    target.fragmentProductDetailLinearlayout = null;
    target.fragmentProductDetailMoreInfo = null;
  }
}
