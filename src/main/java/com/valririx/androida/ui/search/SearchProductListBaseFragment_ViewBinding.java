/*
 * Looks up the four layout views by id and assigns them to the fragment's fields, failing with an
 * error that names the field if any is missing or of the wrong type. unbind clears the same fields
 * so the fragment holds no views, and throws if called a second time.
 */
package com.valririx.androida.ui.search;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valririx.androida.R;
import com.valririx.androida.ui.customviews.GifMovieView;
import com.valririx.androida.utils.HeaderGridView;

public class SearchProductListBaseFragment_ViewBinding implements Unbinder {
  private SearchProductListBaseFragment target;

  public SearchProductListBaseFragment_ViewBinding(SearchProductListBaseFragment target,
      View source) {
    this.target = target;

    target.tvNoResponse = Utils.findRequiredViewAsType(source, R.id.fragment_category_product_listing_tv_no_response, "field 'tvNoResponse'", TextView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.fragment_category_product_listing_rl_progress, "field 'rlProgress'", RelativeLayout.class);
    target.mLoadingGif = Utils.findRequiredViewAsType(source, R.id.gif_progress_smiley, "field 'mLoadingGif'", GifMovieView.class);
    target.gvProductGrid = Utils.findRequiredViewAsType(source, R.id.gv_products, "field 'gvProductGrid'", HeaderGridView.class);
  }

  @Override
  public void unbind() {
    SearchProductListBaseFragment target = this.target;
    // The target is cleared before the fields, so any later call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoResponse = null;
    target.rlProgress = null;
    target.mLoadingGif = null;
    target.gvProductGrid = null;
  }
}
