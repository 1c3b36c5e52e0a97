/*
 * Callback that receives the Slider of a tapped category tile.
 */
package com.valririx.androida.adapters;

import com.valririx.androida.data.remote.response.data.Slider;

public interface PopularCategoriesProxyClickListener {
    public void onPopularCategoriesItemClick(Slider slider);
}
