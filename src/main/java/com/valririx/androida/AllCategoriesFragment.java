/*
 * Shows the full category list in a vertical scroll view with a custom pull-to-refresh. onCreate
 * first checks a GTM categories config and lets GtmComplexConfig handle the case where the screen
 * is not allowed. Pull-to-refresh is throttled by a static timestamp: startRefreshing stamps it,
 * and pullToRefreshData fetches only when CacheUtils accepts the elapsed time, otherwise it just
 * ends the spinner.
 */
package com.valririx.androida;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.valririx.androida.adapters.CategoriesAdapter;
import com.valririx.androida.gtm.GtmCategoriesScreenConfig;
import com.valririx.androida.gtm.GtmComplexConfig;
import com.valririx.androida.ui.base.BaseCustomSwipeLayoutFragment;
import com.valririx.androida.ui.customviews.CenterLockVerticalScrollview;
import com.valririx.androida.utils.CacheUtils;

public class AllCategoriesFragment extends CategoriesBaseFragment {
    private static final String SCREEN_NAME = "All_Categories";
    /**
     * Starts at 0 and is set in startRefreshing; being static, it is shared by every instance of
     * this fragment.
     */
    private static Long PULL_TO_REFRESH_TIME = 0L;
    View mainView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GtmCategoriesScreenConfig categoriesScreenConfig = new GtmCategoriesScreenConfig(App.getContext());
        if (!categoriesScreenConfig.isAllowed()) {
            GtmComplexConfig.handleBlockedStatus(mActivity, categoriesScreenConfig, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = prepareViews(R.layout.fragment_all_categories);

        initSwipeView(BaseCustomSwipeLayoutFragment.TargetView.SCROLLVIEW);

        // init
        init();
        return mainView;
    }

    protected void pullToRefreshData() {
        // If the interval has not passed, stopRefreshing clears the spinner, the flag and the
        // swipe text without fetching.
        if (CacheUtils.isOneMinuteElapsed(PULL_TO_REFRESH_TIME))
            fetchData(true);
        else
            stopRefreshing();
    }

    @Override
    protected void updateAdapter() {
        // adapter
        try {
            // A new CategoriesAdapter is built from mCategoriesMenuData on each update, and any
            // exception is printed rather than thrown.
            vsvCategoryList.setAdapter(new CategoriesAdapter(mActivity, mCategoriesMenuData));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void stopRefreshing() {
        swipeView.setRefreshing(false);
        isRefreshing = false;
        hideSwipeText();
    }

    @Override
    protected void startRefreshing() {
        isRefreshing = true;
        swipeView.setRefreshing(true);
        PULL_TO_REFRESH_TIME = System.currentTimeMillis();
    }
    
    

    @Override
	public View getMainView() {
		return mainView;
	}

	@Override
	public CenterLockVerticalScrollview getScrollView() {
		return vsvCategoryList;
	}

	@Override
	public void doOnCustomSwipeRefresh() {
		// Does nothing while isRefreshing is set, so a pull during a running refresh starts no
		// second fetch.
		if (!isRefreshing){ 
            pullToRefreshData();
        }
	}
	
	
	@Override
	public void doOnCustomSwipeCancel() {
	}

	@Override
	public void doOnCustomSwipeDragUp() {
	}	

	@Override
	public String getScreenName() {
		return SCREEN_NAME;
	}

	
	@Override
	public AbsListView getListView() {
		// Returns null because this screen scrolls through getScrollView, not a list view.
		return null;
	}
	
	 @Override
	 public int getSwipeViewId() {
		 return R.id.swipe;
	 }
    
    }
