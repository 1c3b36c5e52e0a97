/*
 * Shows the navigation drawer: the category list loaded through the shared base-class flow, plus
 * About Us, Terms and FAQ links. Each link navigates and then closes the drawer. The refresh hooks
 * and swipe callbacks are left empty, and the list and scroll view getters return null, so the
 * drawer shows no refresh indicator and offers no swipe-to-refresh.
 */
package com.valririx.androida;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valririx.androida.adapters.CategoriesNavDrawerAdapter;
import com.valririx.androida.ui.customviews.CenterLockVerticalScrollview;
import com.valririx.androida.utils.Utility;

public class CategoriesNavDrawerFragment extends CategoriesBaseFragment implements View.OnClickListener {

    private static final String SCREEN_NAME = "Navigation_Drawer";
    private View mainView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // prepareViews must run first so vsvCategoryList is set before init triggers
        // updateAdapter.
        mainView = prepareViews(R.layout.fragment_categories_nav_drawer);

        TextView aboutUsTV = ButterKnife.findById(mainView, R.id.fragment_category_menu_tv_aboutus);
        TextView termsTV = ButterKnife.findById(mainView, R.id.fragment_category_menu_tv_terms);
        TextView faqTV = ButterKnife.findById(mainView, R.id.fragment_category_menu_tv_faq);

        aboutUsTV.setOnClickListener(this);
        termsTV.setOnClickListener(this);
        faqTV.setOnClickListener(this);

        // init runs last, after the links are wired, so cached categories appear as soon as the
        // view is returned.
        init();
        return mainView;
    }

    /**
     * Left empty because the drawer shows no loading indicator while categories load.
     */
    @Override
    protected void startRefreshing() {

    }

    @Override
    protected void stopRefreshing() {

    }

    /**
     * A swipe view id of 0 means no swipe view is named for this fragment.
     */
    @Override
    public int getSwipeViewId() {
        return 0;
    }

    /**
     * Each link first pushes or opens its page, then closes the drawer so the new content is
     * visible.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_category_menu_tv_aboutus:
                mActivity.pushFragments(AboutUsFragment.newInstance(), false);
                mActivity.closeDrawer();
                break;
            case R.id.fragment_category_menu_tv_terms:
                Utility.openWebPage(mActivity, "");
                mActivity.closeDrawer();
                break;
            case R.id.fragment_category_menu_tv_faq:
                mActivity.pushFragments(FaqPageFragment.newInstance(), false);
                mActivity.closeDrawer();
                break;
        }
    }

    @Override
    protected void updateAdapter() {
        // Any exception while building the adapter is printed and the previous list is left
        // unchanged.
        try {
            vsvCategoryList.setAdapter(new CategoriesNavDrawerAdapter(mActivity, mCategoriesMenuData));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }

    /**
     * No list view or scroll view is handed to the swipe base class.
     */
    @Override
    public AbsListView getListView() {
        return null;
    }

    @Override
    public CenterLockVerticalScrollview getScrollView() {
        return null;
    }

    @Override
    public void doOnCustomSwipeDragUp() {

    }

    @Override
    public void doOnCustomSwipeRefresh() {

    }

    @Override
    public void doOnCustomSwipeCancel() {

    }

    @Override
    public View getMainView() {
        return mainView;
    }

}
