/*
 * Shows a web page in a WebView, with a progress bar while it loads and the page title in the
 * action bar. It also watches navigation for a URL that starts with the base URL followed by the
 * client id. When such a URL is requested, the value after its first '=' is handed to the host
 * PriraLorActivity as the phone number, and the fragment goes back instead of loading the page.
 * The starting URL comes from the arguments on first creation and from saved state afterwards.
 */
package com.priralor.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.priralor.android.Config;
import com.priralor.android.ConnectionHelper;
import com.priralor.android.PriraLor;
import com.priralor.android.R;
import com.priralor.android.StringUtils;
import com.priralor.android.activities.PriraLorActivity;

/**
 * Displays the webpages.
 */
public class WebViewFragment extends BaseFragment {
    private WebView webView;
    private ProgressBar progressBar;
    private String url;

    public static Fragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("arg_url", url);
        Fragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a first creation requires the argument; a restored fragment takes the saved value
        // without checking it.
        if (savedInstanceState == null) {
            Bundle bundle = getArguments();

            if (bundle != null && bundle.containsKey("arg_url")) {
                url = bundle.getString("arg_url");
            } else {
                throw new IllegalArgumentException("WebViewFragment must contain " +
                        "WebViewFragment.ARG_URL in arguments");
            }
        } else {
            url = savedInstanceState.getString("arg_url");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the starting URL, not the page currently shown, so recreation reloads the first
        // page.
        outState.putString("arg_url", url);
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_webview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The URL serves as the title until onPageFinished replaces it with the page's own title.
        updateActionBar(url);
        initViews(view);
    }

    private void updateActionBar(String title) {
        if (getActivity() != null) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            ActionBar actionBar = activity.getSupportActionBar();

            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);

                // An empty title leaves the current action-bar title unchanged.
                if (!StringUtils.isEmpty(title)) {
                    actionBar.setTitle(title);
                }
            }
        }
    }

    private void initViews(View view) {
        webView = view.findViewById(R.id.priralor_webview);
        progressBar = view.findViewById(R.id.priralor_progress_loading);
        loadWebPage(url);
    }

    private void updateProgress(int progress) {
        progressBar.setProgress(progress);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    private void loadWebPage(String url) {

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Values below 100 keep the bar visible at that level; 100 means loading is done,
                // so the bar is hidden.
                if (newProgress < 100) {
                    updateProgress(newProgress);
                } else {
                    hideProgress();
                }
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Config config = PriraLor.getConfig();
                // Rebuilt on each navigation from the base URL and the configured client id; for
                // example, base "B/" and id "C" give the prefix "B/C".
                String finishIndicator = ConnectionHelper.getBaseUrl() + config.getClientId();

                if (!StringUtils.isEmpty(finishIndicator) && url.startsWith(finishIndicator)) {
                    // Takes the segment after the first '=': "B/C?x=123" splits into "B/C?x" and
                    // "123", giving "123"; a matching URL with no '=' throws
                    // ArrayIndexOutOfBoundsException.
                    String[] split = url.split("=");
                    String phoneNumber = split[1];
                    ((PriraLorActivity) getActivity()).setPhoneNumber(phoneNumber);
                    goBack();
                    // Returning true stops the WebView from loading the matching URL.
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                updateActionBar(view.getTitle());
            }
        });
        webView.loadUrl(url);
    }
}
