/*
 * Configures ChildCategoriesAdapterBase for the navigation drawer, with drawer-specific layouts,
 * view IDs and colours. The group icon and the child icon use the same view ID, and each is found
 * separately in its own inflated layout.
 */
package com.valririx.androida.adapters;

import android.app.Activity;

import com.valririx.androida.R;
import com.valririx.androida.data.remote.response.data.SlideMenuCategories;

import java.util.List;

public class ChildCategoriesNavDrawerAdapter extends ChildCategoriesAdapterBase {

    public ChildCategoriesNavDrawerAdapter(Activity activity, List<SlideMenuCategories> subCategories) {
        super(activity, subCategories);
    }


    @Override
    public int getCustomLayout() {
        return R.layout.adapter_view_category_product_nav_drawer;
    }

    @Override
    public int getGroupCustomLayout() {
        return R.layout.adapter_view_child_category_nav_drawer;
    }

    @Override
    public int getGroupHeading() {
        // Group heading ID. It must be present in the drawer group layout for the base's text,
        // colour and click binding.
        return R.id.common_list_item_tv_text;
    }

    @Override
    public int getGroupIndicatorIcon() {
        return R.id.common_list_item_iv_indicator;
    }

    @Override
    public int getHeading() {
        return R.id.common_list_item_subcategory_tv_text;
    }

    @Override
    public int getIndicatorIcon() {
        return R.id.common_list_item_iv_category_icon;
    }

    /**
     * Same ID as getIndicatorIcon. This is fine because group and child views are inflated from
     * different layouts.
     */
    @Override
    public int getGroupCategoryIcon() {
        return R.id.common_list_item_iv_category_icon;
    }

    @Override
    public int getHeadingColor() {
        return R.color.category_menu_sub_sub_category_bg;
    }

    @Override
    public int getGroupHeadingColor() {
        // The base applies this colour to every group heading in the drawer.
        return R.color.category_menu_text_color;
    }
}
