/*
 * Shows the user's protection history as a paged list with a header total, refreshed by swipe and
 * load-more. The history lives in PriraLorSession: bindViews renders it if present and otherwise
 * requests it, and each ProtectionHistoryResponse replaces the session data, records its current
 * page and re-renders. Load-more asks for currentPage + 1 until the stored items reach the total
 * count, and the refreshing flag keeps the spinner in step with that request.
 */
package com.valririx.androida.kpay.activity;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.valririx.androida.R;
import com.valririx.androida.kpay.PriraLorSession;
import com.valririx.comms.OnResponseListener;

import unnamed.RequestSender;
import unnamed.ProtectionHistoryRequest;
import unnamed.ProtectionHistoryResponse;
import unnamed.ProtectionHistoryAdapter;
import unnamed.BankState;
import com.valririx.androida.utils.CurrencyUtil;
import com.valririx.androida.utils.UserPreferences;
import com.valririx.comms.WebServiceResponse;
import com.valririx.comms.WebserviceRequest;

public class KPayUnderValririxProtection extends BaseKPayCustomSwipe implements ProtectionHistoryAdapter.OnItemRetryListener, OnResponseListener {
  private ListView listView;
  /**
   * True while a next-page request is outstanding; updateView clears it when a response arrives.
   */
  private boolean refreshing;
  private ProtectionHistoryAdapter adapter;
  /**
   * Page number from the latest history response; the next request asks for this plus one.
   */
  private int currentPage;
  private View headerView;

  @Override
  public String getScreenName() {
    return "underprotection";
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.account_details_link:
        fragment.showPage(new KPayAccountSettings(this));
        break;
      default:
        super.onClick(v);
    }
  }

  @Override
  public void bindViews() {
    // Base tab setup comes first; this screen's tab is then highlighted in light green.
    super.initTabs();
    TextView accountDetailsLink = (TextView) container.findViewById(R.id.account_details_link);
    accountDetailsLink.setPaintFlags(accountDetailsLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    accountDetailsLink.setOnClickListener(this);
    TextView protectedTabView = (TextView) container.findViewById(R.id.under_protection_tab);
    protectedTabView.setBackgroundColor(container.getResources().getColor(R.color.valririx_lightgreen_background));
    setupSwipeRefresh();
    listView = (ListView) container.findViewById(R.id.kpay_underprotection_listlview);
    View emptyListView = container.findViewById(R.id.kpay_underprotection_no_history_container);
    listView.setEmptyView(emptyListView);
    headerView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
        .inflate(R.layout.kpay_underproection_header, container, false);
    headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    // The header holds the total that updateView fills in, and it is added before setAdapter,
    // which older Android versions require.
    listView.addHeaderView(headerView);
    adapter = new ProtectionHistoryAdapter(fragment.mActivity, this);
    listView.setAdapter(adapter);
    refreshLayout.setListview(listView);
    // Cached history in the session is shown at once; otherwise the first page is requested.
    if (!PriraLorSession.getInstance().hasBankInfo()) {
      requestAccountStatus();
    } else {
      updateView();
    }
  }

  private void requestAccountStatus() {
    ProtectionHistoryRequest request = new ProtectionHistoryRequest(UserPreferences.getInstance(fragment.mActivity).getUserId());
    RequestSender.send(context, fragment.mActivity.getValidServiceInstance(), this, request);
  }

  // returns true when a request for the next page was sent
  private boolean requestNextPage() {
    // Requests more when there is no history, no item list, or fewer items than the total; e.g.
    // total 25 with 20 items asks for currentPage + 1, while 25 of 25 returns false.
    if (!PriraLorSession.getInstance().hasBankInfo() ||
        PriraLorSession.getInstance().getBankInfo().getItems() == null
            || PriraLorSession.getInstance().getBankInfo().getTotalCount() > PriraLorSession.getInstance().getBankInfo().getItems().size()) {
      ProtectionHistoryRequest request = new ProtectionHistoryRequest(UserPreferences.getInstance(fragment.mActivity).getUserId(), currentPage + 1);
      RequestSender.send(context, fragment.mActivity.getValidServiceInstance(), this, request);
      return true;
    } else return false;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_kpay_underprotection;
  }

  @Override
  public void onResponse(WebServiceResponse response, WebserviceRequest request) {
    if (response instanceof ProtectionHistoryResponse) {
      // The response history replaces the session's bank info; currentPage is updated only when
      // that data is present.
      PriraLorSession.getInstance().setBankInfo(((ProtectionHistoryResponse) response).getHistory());
      if (PriraLorSession.getInstance().hasBankInfo()) {
        currentPage = PriraLorSession.getInstance().getBankInfo().getCurrentPage();
      }
      updateView();
    } else {
      super.onResponse(response, request);
    }
  }

  private void updateView() {
    // Any history response ends the refresh spinner.
    refreshing = false;
    refreshLayout.setRefreshing(refreshing);
    BankState bankInfo = PriraLorSession.getInstance().getBankInfo();
    adapter.setData(bankInfo);

    // The header total is written only when there is an item list.
    if (bankInfo != null && bankInfo.getItems() != null) {
      TextView total = (TextView) headerView.findViewById(R.id.valririx_underprotection_total);
      if (total != null) {
        total.setText(CurrencyUtil.toCurrency(bankInfo.getTotalAmount()));
      }
    }
  }

  @Override
  public void onItemRetry(String itemId) {
    // The item id is not used; the whole screen is refreshed through the inherited refreshUi.
    refreshUi();
  }

  @Override
  public int getSwipeRefreshId() {
    return R.id.valririx_underprotection_swipe_review;
  }

  @Override
  public void onLoadMore() {
    // A call while idle sends the next page and shows the spinner only if a request went out; a
    // call while already refreshing clears the flag without sending.
    if (!refreshing) {
      refreshing = requestNextPage();
    } else {
      refreshing = false;
    }
    refreshLayout.setRefreshing(refreshing);
  }

  @Override
  public void onRefreshStart() {

  }

  @Override
  public void onRefreshEnd() {

  }
}
