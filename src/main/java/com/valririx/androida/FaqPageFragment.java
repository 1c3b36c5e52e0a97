/*
 * Shows the FAQ page in a WebView by loading the "help/faqs" path under the app's base URL. Each
 * time the fragment resumes, it hides the activity's sliding menu.
 */
package com.valririx.androida;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valririx.androida.ui.base.BaseFragment;
import com.valririx.androida.utils.AppConstants;

public class FaqPageFragment extends BaseFragment {


    private View mainView;
    private static final String SCREEN_NAME = "Faq";

    public FaqPageFragment() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Takes no arguments; the page URL is fixed.
     */
    public static FaqPageFragment newInstance() {
        return new FaqPageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The options-menu flag is set before the view is built.
        setHasOptionsMenu(true);
        prepareViews(inflater, container);
        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivity.hideSlidingMenu();
    }

    private void prepareViews(LayoutInflater inflater, ViewGroup container) {
        mainView = inflater.inflate(R.layout.fragment_faq_page, container, false);
        final WebView wv = (WebView)mainView.findViewById(R.id.simpleWebView);
        // The path is appended as is, so the URL is well formed only if BASE_URL ends with a
        // slash.
        wv.loadUrl(AppConstants.INSTANCE.getBASE_URL() + "help/faqs");
    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }
}
