/*
 * Screen for buying mobile airtime for a product SKU: it loads the allowed networks, amount
 * limits, bonus and promo text, lets the user pick a network and enter a phone number and amount,
 * then validates them and sends a recharge request. onCreate reads the SKU and runs a
 * RefreshRunnable, either at once or after authentication. onResponse is the one callback for both
 * network-list and recharge replies; it stores rechargeInfo and savedNetwork and calls
 * refreshView. refreshView rebuilds NetworkAdapter, whose binding resolves the selected row from
 * savedNetwork, and updates the label, banner, phone field, button and bonus text. Static methods
 * that take the fragment as an argument expose its private state to outside code.
 */
package com.valririx.androida;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valririx.androida.custom.views.CustomLinearLayoutManager;
import com.valririx.comms.OnResponseListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.AirtimeInfo;
import unnamed.AirtimeRechargeRequest;
import unnamed.AlertDialogHelper;
import unnamed.AmountFormatter;
import unnamed.AuthHelper;
import unnamed.AuthState;
import unnamed.AirtimeButtonClickListener;
import unnamed.AmountTextWatcher;
import unnamed.BitmapDecoder;
import unnamed.ErrorReceiver;
import unnamed.ImageLoader;
import unnamed.ImageLoader2;
import unnamed.ImageOptions;
import unnamed.KPayConfig;
import unnamed.KPayLauncher;
import unnamed.LoginCompleteListener;
import unnamed.LoginStarter;
import unnamed.NetworkListResponse;
import unnamed.NetworkRowClickListener;
import unnamed.NoteLinkSpan;
import unnamed.ProductDetailsRequest;
import unnamed.RechargeResponse;
import unnamed.RefreshRunnable;
import unnamed.Request;
import unnamed.RequestParams;
import unnamed.RequestSender;
import unnamed.Response2;
import unnamed.TelcoNetwork;
import unnamed.UserSession2;

public class AirtimeRechargeFragment extends BaseFragment implements
        OnResponseListener {

    private EditText amountField;
    private AuthState authState = new AuthState(activity);
    private String productSku;
    private KPayConfig kpayConfig = new KPayConfig(activity);
    private Button airtimeButton;
    private TextView networkLabel;
    /**
     * Gates submission in validateAndSubmit and picks the blue or gray button background; set from
     * a response, the session, or setNetworkSelected.
     */
    private boolean networkSelected = false;
    private RecyclerView networkRecycler;
    private EditText phoneField;
    /**
     * Code or id of the network to preselect, matched case-insensitively in onBindViewHolder; an
     * empty string means none.
     */
    private String savedNetwork = "";
    /**
     * Null until a successful NetworkListResponse; while it is null the button stays disabled,
     * checkAmountRange returns -99 and the banner and phone field are left unchanged.
     */
    private AirtimeInfo rechargeInfo = null;
    private TextView promoBanner;
    private NetworkAdapter networkAdapter;
    private BroadcastReceiver errorReceiver = new ErrorReceiver(this);
    /**
     * Set by newInstance and onCreate, and cleared only by clearInstance.
     */
    private static AirtimeRechargeFragment instance;
    private UserSession2 userSession;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Replaces whatever newInstance stored, so the static reference points at the fragment
        // that is actually created.
        instance = this;
        userSession = UserSession2.getInstance(activity);
        if (getArguments() != null) {
            // Reads the SKU that newInstance put under the key "sku"; it is left null when no
            // arguments were supplied.
            productSku = getArguments().getString("sku");
        }
        networkAdapter = new NetworkAdapter();
        rechargeInfo = null;
        // Runs last, after the adapter exists, because the post-auth action may lead to a response
        // that calls refreshView.
        ensureAuthenticated();
    }

    private void ensureAuthenticated() {
        Runnable postAuthAction = new RefreshRunnable(this);
        if (!authState.isAuthenticated()) {
            // When not authenticated, the action is handed to AuthHelper instead of being run
            // here.
            AuthHelper.authenticate(activity, authState, postAuthAction);
        } else {
            postAuthAction.run();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered as not exported, so other apps cannot deliver this action to it; onStop
        // unregisters it, which keeps the registration paired with the start/stop lifecycle.
        activity.registerReceiver(errorReceiver, new IntentFilter("COM.VALRIRIX.ANDROIDA.ACTION_ERROR_RECEIVED"), Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onStop() {
        activity.unregisterReceiver(errorReceiver);
        super.onStop();
    }


    public static AirtimeRechargeFragment newInstance(String sku) {
        // The new fragment is stored in the static field before it is returned.
        instance = new AirtimeRechargeFragment();
        Bundle args = new Bundle();
        args.putString("sku", sku);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflateView(inflater, container);
        // Replaces the ADJUST_PAN mode set in onCreate with resize-and-show-keyboard once the view
        // exists.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return rootView;
    }

    private View inflateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_kpay_airtime, container, false);

        networkRecycler = (RecyclerView) rootView.findViewById(R.id.sv_kpay_airtime_network);
        // Lays out the network icons horizontally in a single row.
        CustomLinearLayoutManager vertical = new CustomLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        networkRecycler.setLayoutManager(vertical);
        promoBanner = (TextView) rootView.findViewById(R.id.tv_kpay_airtime_promo_banner);
        networkLabel = (TextView) rootView.findViewById(R.id.tv_kpay_airtime_network);
        airtimeButton = (Button) rootView.findViewById(R.id.airtime_button);
        airtimeButton.setOnClickListener(new AirtimeButtonClickListener(this));
        amountField = (EditText) rootView.findViewById(R.id.recharge_amount);
        // Prefills the amount last stored in the session; AmountTextWatcher is added afterwards.
        amountField.setText(userSession.getRechargeAmount());
        amountField.addTextChangedListener(new AmountTextWatcher(this));
        TextView airtimeNoteText = (TextView) rootView.findViewById(R.id.tv_airtime_note);
        styleNoteText(airtimeNoteText);
        // Runs before phoneField is looked up; refreshView only touches phoneField when
        // rechargeInfo is non-null.
        refreshView();
        phoneField = (EditText) rootView.findViewById(R.id.recharge_phone);
        if (userSession.isLoggedIn()) {
            phoneField.setText(userSession.getPhoneNumber());
        } else {
            // Without a logged-in user this fragment is popped and login is started, with a
            // LoginCompleteListener registered to handle completion.
            activity.popCurrentFragment(AirtimeRechargeFragment.class.getName(), 1);
            activity.setLoginCompleteListener(new LoginCompleteListener(this));
            new LoginStarter(activity).start();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (phoneField != null) {
            // Restores the session phone number only when the loaded info says the phone is not
            // editable and the field has drifted from it.
            if (!phoneField.getText().toString().equals(UserSession2.getInstance(activity).getPhoneNumber())
                    && rechargeInfo != null)
                if (!rechargeInfo.isPhoneEditable()) {
                    phoneField.setText(UserSession2.getInstance(activity).getPhoneNumber());
                }
        }
    }

    @Override
    protected String getScreenName() {
        return "Airtime_PriraLor";
    }


    private void styleNoteText(TextView airtimeNoteText) {
        String noteText = activity.getString(R.string.airtime_note);
        int note1Start = 0;
        int note1End = 5;
        int note2Start = 6;
        // The last four characters become the link and the second colour covers index 6 up to
        // them; a 40-character note gives spans 0–5, 6–36 and 36–40, leaving index 5 uncoloured. A
        // note shorter than 10 characters makes setSpan throw, because the second span's end would
        // fall before its start.
        int note2End = noteText.length() - 4;
        int faqLinkStart = noteText.length() - 4;
        int faqLinkEnd = noteText.length();
        Spannable spanText = new SpannableString(noteText);
        spanText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.valririx_red_text)), note1Start, note1End, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.writereview_text_hint_color)), note2Start, note2End, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new NoteLinkSpan(this), faqLinkStart, faqLinkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        airtimeNoteText.setText(spanText);
        // LinkMovementMethod is needed so taps reach the NoteLinkSpan click handler.
        airtimeNoteText.setMovementMethod(LinkMovementMethod.getInstance());

    }

    private void updateActionButton() {
        if (airtimeButton != null) {
            // The button is enabled only after the network info has loaded.
            if (rechargeInfo == null) {
                airtimeButton.setEnabled(false);
                airtimeButton.setBackgroundResource(R.drawable.gray_kpay_button);
            } else {
                airtimeButton.setEnabled(true);
                airtimeButton.setBackgroundResource(R.drawable.gray_kpay_button);
            }
        }
    }

    /**
     * Static entry point that outside code uses to trigger fetchProductDetails on a given
     * fragment.
     */
    public static void loadProductDetails(AirtimeRechargeFragment airtimeRechargeFragment) {
        airtimeRechargeFragment.fetchProductDetails();
    }

    @Override
    public void onResponse(Response2 r, Request request) {
        if (r instanceof RechargeResponse) {
            RechargeResponse response = (RechargeResponse) r;
            // On success the amount is taken from the field as typed, and payment goes either
            // through KPayLauncher or through KPayLoadingScreen, chosen by kpayConfig.
            if (response.isSuccessful()) {
                String amount = amountField.getText().toString();
                String transactionId = response.getData().getTransactionId();

                if (kpayConfig.isEnabled()) {
                    KPayLauncher.launch(getActivity(), amount, transactionId);
                } else {
                    Bundle params = new Bundle();
                    params.putString("mode", "priralor");
                    Intent intent = new Intent(activity, KPayLoadingScreen.class);
                    intent.putExtra("transaction_id", transactionId);
                    intent.putExtra("amount", amount);
                    intent.putExtra("is_airtime", true);
                    // Request code 120 identifies this result when it comes back to the activity.
                    activity.startActivityForResult(intent, 120);
                }
            } else {
                AlertDialogHelper.showMessage(activity, response.getMessage());
            }
        } else if (r instanceof NetworkListResponse) {
            NetworkListResponse networkInfoResponse = (NetworkListResponse) r;
            if (!networkInfoResponse.isSuccessful()) {
                if (networkRecycler != null) {
                    // When the network list fails, the selector is hidden and any server message
                    // is shown in the error style.
                    networkRecycler.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(networkInfoResponse.getMessage())) {
                    showErrorBanner(networkInfoResponse.getMessage());
                }
            } else {
                this.rechargeInfo = networkInfoResponse.getAirtimeInfo();
                // Reset before choosing, so a stale selection never survives a new list.
                this.savedNetwork = "";
                if (this.rechargeInfo != null && !TextUtils.isEmpty(this.rechargeInfo.getDefaultNetwork())) {
                    for (TelcoNetwork n : this.rechargeInfo.getNetworks()) {
                        // The server default is used only if it matches a listed network code
                        // ignoring case; with no match, savedNetwork stays empty and
                        // networkSelected keeps its old value.
                        if (n.getCode().equalsIgnoreCase(this.rechargeInfo.getDefaultNetwork())) {
                            this.savedNetwork = this.rechargeInfo.getDefaultNetwork();
                            this.networkSelected = true;
                            break;
                        }
                    }
                } else {
                    // With no server default, it falls back to the network stored in the session
                    // at the last successful submit.
                    this.savedNetwork = UserSession2.getInstance(activity).getRechargeNetwork();
                    if (!TextUtils.isEmpty(this.savedNetwork)) {
                        this.networkSelected = true;
                    }
                }
                // Rebinding resolves the selected row from the new savedNetwork.
                refreshView();
            }
        }
    }

    private void showErrorBanner(String message) {
        // Empty messages are ignored, so the banner keeps its current state.
        if (!TextUtils.isEmpty(message)) {
            promoBanner.setText(message);
            promoBanner.setBackgroundColor(activity.getResources().getColor(R.color.valririx_wine_red));
            promoBanner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts from the promo message and replaces it with a bonus line when one applies; it does
     * nothing before rechargeInfo has loaded.
     */
    private void showBonusMessage(String amountToSell) {
        if (this.rechargeInfo != null) {
            String message = this.rechargeInfo.getPromoMessage();
            // A result of 0 or more means not below the minimum, so amounts above the maximum
            // (result 1) still show a bonus.
            if (checkAmountRange(amountToSell) >= 0
                    && this.rechargeInfo.getBonusPercent() > 0) {
                // The bonus is the amount times percent/100, truncated by intValue: 1000 at 5
                // percent gives 50, and 1999 at 5 percent gives 99.95, shown as 99. Non-numeric
                // amount text makes the BigDecimal constructor throw NumberFormatException.
                BigDecimal bonus = new BigDecimal(amountToSell).multiply(new BigDecimal(this.rechargeInfo.getBonusPercent() / 100.0));
                message = String.format("You get a bonus of %s airtime with this purchase", AmountFormatter.formatAmount(Integer.toString(bonus.intValue())));
            }
            if (!TextUtils.isEmpty(message)) {
                promoBanner.setText(message);
                promoBanner.setBackgroundColor(activity.getResources().getColor(R.color.kpay_promo_banner_bg));
                promoBanner.setVisibility(View.VISIBLE);
            }
        }
    }

    private void refreshView() {
        // updateNetworks resets selectedIndex to -1, so the selection is resolved again from
        // savedNetwork when rows bind.
        networkAdapter.updateNetworks(rechargeInfo);
        networkRecycler.setAdapter(networkAdapter);
        // RecyclerView binds rows on a later layout pass, so here selectedIndex is still -1 and
        // getSelectedNetwork returns the first network. onBindViewHolder later overwrites the
        // label for a matching row, or hides it when savedNetwork is empty.
        if (networkAdapter.getSelectedNetwork() != null) {
            networkLabel.setText(networkAdapter.getSelectedNetwork().getName());
            networkLabel.setVisibility(View.VISIBLE);
        }

        // The banner is shown when there is a promo message and hidden when info has loaded
        // without one; while info is null it is left as it is.
        if (rechargeInfo != null && !TextUtils.isEmpty(rechargeInfo.getPromoMessage())) {
            promoBanner.setText(rechargeInfo.getPromoMessage());
            promoBanner.setBackgroundColor(activity.getResources().getColor(R.color.kpay_promo_banner_bg));
            promoBanner.setVisibility(View.VISIBLE);
        } else if (this.rechargeInfo != null && TextUtils.isEmpty(this.rechargeInfo.getPromoMessage())) {
            promoBanner.setVisibility(View.GONE);
        }
        if (rechargeInfo != null) {
            if (rechargeInfo.isPhoneEditable()) {
                phoneField.setEnabled(true);
            } else {
                phoneField.setEnabled(false);
            }
        }
        updateActionButton();
        // Runs after updateActionButton, so the background reflects networkSelected rather than
        // whether info has loaded.
        applyButtonState(networkSelected);
        // Uses the session amount unless the field holds different, non-empty text, in which case
        // the field wins.
        String amountToSell = UserSession2.getInstance(activity).getRechargeAmount();
        if (amountField != null) {
            if (!TextUtils.isEmpty(amountField.getText()) && !amountField.getText().toString().equalsIgnoreCase(amountToSell))
                    amountToSell = amountField.getText().toString();
        }
        if (!TextUtils.isEmpty(amountToSell)) {
            showBonusMessage(amountToSell);
        }
    }

    private void applyButtonState(boolean selected) {
        airtimeButton.setBackgroundResource(selected
                ? R.drawable.blue_button
                : R.drawable.gray_kpay_button);
    }

    public static void updateButtonBackground(AirtimeRechargeFragment c, boolean selected) {
        c.applyButtonState(selected);
    }


    /**
     * Checks run in order and stop at the first failure: phone empty, phone shorter than 11
     * characters after trimming, amount empty, no network selected (shown as a banner, not a
     * dialog), then the amount range.
     */
    private void validateAndSubmit() {
        if (TextUtils.isEmpty(phoneField.getText())) {
            AlertDialogHelper.showMessage(activity, this.getResources().getString(R.string.fragment_contact_us_submit_validate_phone));
            phoneField.requestFocus();
        } else if (phoneField.getText().toString().trim().length() < 11) {
            AlertDialogHelper.showMessage(activity, "Please enter a valid Phone Number");
            phoneField.requestFocus();
        } else if (TextUtils.isEmpty(amountField.getText())) {
            AlertDialogHelper.showMessage(activity, "Please enter amount to recharge");
            amountField.requestFocus();
        } else if (!networkSelected) {
            showErrorBanner("Please select your network");
        } else {
            int result = checkAmountRange(amountField.getText().toString());
            // -1 means below the minimum; with min 50, an amount of 20 produces the minimum-amount
            // message.
            if (result < 0) {
                BigDecimal minAmount = new BigDecimal(rechargeInfo.getMinAmount());
                AlertDialogHelper.showMessage(activity, String.format("You can not purchase less than %s worth of airtime per purchase", AmountFormatter.formatCurrency(minAmount)));
                amountField.requestFocus();
            } else if (result > 0) {
                BigDecimal maxAmount = new BigDecimal(rechargeInfo.getMaxAmount());
                AlertDialogHelper.showMessage(activity, String.format("You can not purchase more than %s worth of airtime per purchase", AmountFormatter.formatCurrency(maxAmount)));
                amountField.requestFocus();
            } else {
                // The amount and network are stored in the session before submitPurchase, because
                // buildPurchaseParams reads the amount through the session rather than from the
                // field.
                UserSession2.getInstance(activity).setRechargeAmount(amountField.getText().toString());
                UserSession2.getInstance(activity).setRechargeNetwork(networkAdapter.getSelectedNetwork().getId());
                submitPurchase();
            }
        }
    }

    /**
     * Returns -99 when info has not loaded, -1 for empty or below-minimum text, 1 above the
     * maximum and 0 within the inclusive range. With min 50 and max 5000: 49 gives -1, 50 and 5000
     * give 0, and 5001 gives 1. Non-numeric text throws NumberFormatException.
     */
    private int checkAmountRange(String amount) {
        int response = -1;
        if (rechargeInfo == null)
            return -99;
        if (!TextUtils.isEmpty(amount)) {
            BigDecimal amountToSell = new BigDecimal(amount);
            BigDecimal minAmount = new BigDecimal(rechargeInfo.getMinAmount());
            BigDecimal maxAmount = new BigDecimal(rechargeInfo.getMaxAmount());
            if (amountToSell.compareTo(minAmount) >= 0) {
                if (amountToSell.compareTo(maxAmount) > 0) {
                    response = 1;
                } else {
                    response = 0;
                }
            } else {
                response = -1;
            }
        }
        return response;
    }

    public void submitPurchase() {
        Map<String, String> params = buildPurchaseParams();
        AirtimeRechargeRequest request = new AirtimeRechargeRequest(new RequestParams(
                params));
        // This fragment is the OnResponseListener, so the reply is delivered to onResponse.
        RequestSender.send(
                activity,
                activity.getValidServiceInstance(),
                this, request);
    }

    private Map<String, String> buildPurchaseParams() {
        Map<String, String> params = new HashMap<>();
        params.put("product_sku", productSku);
        // When no row is selected, getSelectedNetwork falls back to the first network.
        params.put("telco_id", networkAdapter.getSelectedNetwork().getId());
        params.put("customer_id", userSession.getCustomerId());
        params.put("amount", userSession.getRechargeAmount());
        params.put("phone_number", phoneField.getText().toString());
        return params;
    }

    /**
     * Sends the session auth token with the SKU; the reply is delivered to onResponse.
     */
    private void fetchProductDetails() {
        RequestSender.send(
                activity,
                activity.getValidServiceInstance(),
                this,
                new ProductDetailsRequest(userSession.getAuthToken(), productSku));
    }

    /**
     * NETWORK ADAPTER CLASS
     */

    public class NetworkAdapter extends RecyclerView.Adapter<NetworkViewHolder> {
        /**
         * -1 means no selection yet; onBindViewHolder sets it from savedNetwork, and
         * updateNetworks resets it.
         */
        private int selectedIndex = -1;
        private ArrayList<TelcoNetwork> networks = new ArrayList<>();
        private final ImageLoader2 imageLoader = ImageLoader.getInstance(activity).getImageLoader();
        /**
         * Caches icons in memory and on disk, and resets recycled views before loading so a row
         * never shows the previous network's icon.
         */
        private final ImageOptions displayOptions = new ImageOptions.ImageOptionsBuilder().cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true)
                .decoder(new BitmapDecoder()).build();

        @Override
        public NetworkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.kpay_mobile_airtime_network_row, null);
            NetworkViewHolder vh = new NetworkViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final NetworkViewHolder holder, final int position) {
            holder.position = position;
            final TelcoNetwork network = networks.get(position);
            imageLoader.displayImage(network.getImageUrl(), holder.networkIcon, displayOptions);

            // Only while nothing is selected: the first bound row whose code or id matches
            // savedNetwork ignoring case becomes selected, and later rows are not checked. An
            // empty savedNetwork hides the label.
            if (selectedIndex < 0) {
                if (!TextUtils.isEmpty(savedNetwork)) {
                    if (network.getCode().equalsIgnoreCase(savedNetwork) || savedNetwork.equalsIgnoreCase(network.getId())) {
                        selectedIndex = position;
                    }
                } else {
                    selectedIndex = -1;
                    networkLabel.setVisibility(View.GONE);
                }
            }
            // INVISIBLE rather than GONE keeps each row the same size whether or not it is
            // selected.
            holder.selectorIcon.setVisibility(selectedIndex == position ? View.VISIBLE : View.INVISIBLE);
            if (selectedIndex == position) {
                networkLabel.setText(network.getName());
                networkLabel.setVisibility(View.VISIBLE);
            }
            // Each bind installs a fresh listener holding the current position, network and
            // holder.
            holder.rowContainer.setOnClickListener(new NetworkRowClickListener(this, position, network, holder));
        }

        public void updateNetworks(AirtimeInfo rechargeInfo) {
            this.networks.clear();
            if (rechargeInfo != null) {
                // A null or empty network list leaves the adapter empty.
                if (rechargeInfo.getNetworks() != null && !rechargeInfo.getNetworks().isEmpty()) {
                    this.networks.addAll(rechargeInfo.getNetworks());
                }
            }
            selectedIndex = -1;
            this.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return networks.size();
        }

        /**
         * Falls back to the first network when nothing is selected, and returns null only when the
         * list is empty.
         */
        public TelcoNetwork getSelectedNetwork() {
            if (selectedIndex >= 0)
                return networks.get(selectedIndex);
            else if (networks != null && !networks.isEmpty())
                return networks.get(0);
            return null;
        }
    }


    /**
     * NETWORK VIEW HOLDER
     */
    public class NetworkViewHolder extends RecyclerView.ViewHolder {
        /**
         * The adapter position last bound to this holder.
         */
        public int position = 0;
        public ImageView networkIcon;
        public ImageView selectorIcon;
        public LinearLayout rowContainer;

        public NetworkViewHolder(View v) {
            super(v);
            networkIcon = (ImageView) v.findViewById(R.id.iv_network_image);
            selectorIcon = (ImageView) v.findViewById(R.id.iv_network_selector);
            rowContainer = (LinearLayout) v.findViewById(R.id.parentLayout);
        }
    }

    /**
     * The static accessors below expose private fields and methods to code outside the class; each
     * takes the fragment to act on.
     */
    public static TextView getNetworkLabel(AirtimeRechargeFragment c) {
        return c.networkLabel;
    }

    /**
     * Returns the value it was given.
     */
    public static boolean setNetworkSelected(AirtimeRechargeFragment c, boolean b) {
        c.networkSelected = b;
        return b;

    }

    public static void submitRecharge(AirtimeRechargeFragment c) {
        c.validateAndSubmit();
    }

    public static void showBonusBanner(AirtimeRechargeFragment c, String amountToSell) {
        c.showBonusMessage(amountToSell);
    }

    public static void clearInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    public static String getProductSku(AirtimeRechargeFragment c) {
        return c.productSku;
    }

    public static String setSavedNetwork(AirtimeRechargeFragment c, String n) {
        c.savedNetwork = n;
        return n;
    }

    /**
     * Shows the message with the error styling of showErrorBanner: a wine-red background, and
     * empty messages are ignored.
     */
    public static void showPromoBanner(AirtimeRechargeFragment c, String message) {
        c.showErrorBanner(message);
    }
}
