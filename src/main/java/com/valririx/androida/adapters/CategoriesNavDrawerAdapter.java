package com.valririx.androida.adapters;

import android.app.Activity;

import com.valririx.androida.R;
import com.valririx.androida.data.remote.request.data.CategoriesMenuData;

public class CategoriesNavDrawerAdapter extends CategoriesAdapterBase {

    public CategoriesNavDrawerAdapter(Activity activity, CategoriesMenuData data) {
        super(activity, data);
    }

    @Override
    protected int getSubcategories() {
        return R.id.category_menu_item_elv_subcategories;

    }

    @Override
    protected int getLayout() {
        return R.layout.adapter_view_category_nav_drawer;
    }

    @Override
    protected int getCategoryTv() {
        return R.id.category_menu_item_tv_category;
    }

    @Override
    protected int getCategoryIcon() {
        return R.id.category_menu_item_iv_category_icon;
    }

    @Override
    protected int getIndicatorIcon() {
        return R.id.category_menu_item_iv_indicator;
    }

    @Override
    protected ChildCategoriesAdapterBase getAdapterCategoriesList(int groupPosition) {
        return new ChildCategoriesNavDrawerAdapter(mActivity,
                mSlideMenuCategories.children.get(groupPosition).children);

    }


}
