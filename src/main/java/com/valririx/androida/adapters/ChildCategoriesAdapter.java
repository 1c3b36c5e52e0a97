/*
 * Configures ChildCategoriesAdapterBase for the category screen. It names the child and group
 * layouts, the view IDs the base looks up in them, and the colour resources. Each ID must exist in
 * the matching layout, or findViewById returns null and binding fails.
 */
package com.valririx.androida.adapters;

import android.app.Activity;

import com.valririx.androida.R;
import com.valririx.androida.data.remote.response.data.SlideMenuCategories;

import java.util.List;

public class ChildCategoriesAdapter extends ChildCategoriesAdapterBase {

    public ChildCategoriesAdapter(Activity activity, List<SlideMenuCategories> subCategories) {
        super(activity, subCategories);
    }

    @Override
    public int getCustomLayout() {
        return R.layout.adapter_view_category_product;
    }

    @Override
    public int getGroupCustomLayout() {
        // Layout inflated for each group row; the group heading, indicator and icon IDs must be
        // inside it.
        return R.layout.adapter_view_child_category;
    }

    @Override
    public int getGroupHeading() {
        return R.id.menu_category_item_category_screen_tv_text;
    }

    @Override
    public int getGroupIndicatorIcon() {
        return R.id.menu_category_item_category_screen_iv_indicator;
    }

    @Override
    public int getHeading() {
        return R.id.menu_category_item_subcategory_screen_tv_text;
    }

    @Override
    public int getIndicatorIcon() {
        return R.id.menu_category_item_subcategory_screen_iv_category_icon;
    }

    @Override
    public int getGroupCategoryIcon() {
        return R.id.menu_category_item_category_screen_iv_category_icon;
    }

    @Override
    public int getHeadingColor() {
        return R.color.light_grey_f4f4f4;
    }

    @Override
    public int getGroupHeadingColor() {
        // getGroupView resolves this colour through ContextCompat and applies it to every group
        // heading.
        return R.color.category_menu_sub_category_text_color;
    }
}
