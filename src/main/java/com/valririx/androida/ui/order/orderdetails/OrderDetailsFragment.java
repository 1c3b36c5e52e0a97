/*
 * Builds an order details screen from the OrderDetail and OrderMappingData parcelables in the
 * fragment arguments. onCreate reads the arguments. onCreateView inflates and fills the header,
 * the notification panel and the item row, then asks the presenter for the product's ratings.
 * onActivityCreated matches the status label against the mapping data and turns a string of 0/1
 * flags into action buttons. The first two buttons sit inline and any others go to an action
 * sheet. Clicks route by action type to other screens, or to confirmation dialogs that send
 * presenter requests with orderId.
 */
package com.valririx.androida.ui.order.orderdetails;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valririx.androida.R;
import com.valririx.androida.TrackingScreenFragment;
import com.valririx.androida.data.remote.request.data.ItemRatings;
import com.valririx.androida.data.remote.response.data.MappingData;
import com.valririx.androida.data.remote.response.order.OrderDetail;
import com.valririx.androida.data.remote.response.order.OrderStatusData;
import com.valririx.androida.data.remote.response.ordermappings.OrderMappingActions;
import com.valririx.androida.data.remote.response.ordermappings.OrderMappingData;
import com.valririx.androida.ui.base.BaseFragment;
import com.valririx.androida.ui.cancelorder.CancelOrderFragment;
import com.valririx.androida.ui.customviews.ActionSheet;
import com.valririx.androida.ui.customviews.CustomTextView;
import com.valririx.androida.ui.writeReview.WriteReviewFragment;
import com.valririx.androida.utils.CompatibilityUtil;
import com.valririx.androida.utils.ImageDownloader;
import com.valririx.androida.utils.TimeUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * An order details fragment screen. It will show all order details of an order
 */

public class OrderDetailsFragment extends BaseFragment implements ActionSheet.ActionSheetListener, OrderDetailsContract.View {

    /**
     * Argument keys read in onCreate. ORDER_DETAILS must be present, because onCreate dereferences
     * the OrderDetail at once; STATUS_MAPPING may be absent.
     */
    public static final String ORDER_DETAILS = "ORDER_DETAILS";
    public static final String STATUS_MAPPING = "STATUS_MAPPING";

    private static final String SCREEN_NAME = "Order_History_Details";
    /**
     * Action type values compared with OrderMappingActions.type. handleButtonEvent ignores case,
     * while showButton compares exactly.
     */
    private static final String TRACK_ORDER = "track_order";
    private static final String WRITE_A_REVIEW = "write_review";
    /**
     * VIEW_REVIEW replaces the exact label WRITE_A_REVIEW_TXT, either at build time when rated is
     * true or later through setReviewBtnLabel.
     */
    private static final String VIEW_REVIEW = "VIEW REVIEW";
    private static final String WRITE_A_REVIEW_TXT = "WRITE A REVIEW";
    private static final String TALK_TO_SELLER = "talk_to_seller";
    private static final String CANCEL_ORDER = "cancel_order";
    private static final String ORDER_DELIVERED = "order_delivered";
    private static final String ORDER_NOT_DELIVERED = "order_not_delivered";
    private static final String NOT_RECIVED = "not_received";
    private static final String DELIVERY_DISPUTE = "delivery_dispute";

    /**
     * Refers to the text view of the most recently built button; each addCustomButton call
     * overwrites it.
     */
    private CustomTextView actionCustomTextView;
    /**
     * Actions whose flag is '1' and that showButton allows, in flag order. A button's position
     * here is its view id, and action sheet index k maps to position k + 2.
     */
    private ArrayList<OrderMappingActions> mappedActiondata;
    /**
     * Full action list from the mapping data; element i pairs with character i of the padded flag
     * string.
     */
    private ArrayList<OrderMappingActions> actions;
    /**
     * Parallel lists of the texts and images of the third and later mapped actions, used as the
     * action sheet entries.
     */
    private ArrayList<String> slideData;
    private ArrayList<String> slideDataImage;

    /**
     * Hidden whenever the notification panel is shown.
     */
    @BindView(R.id.fragment_order_details_top_seperator1)
    View fragment_order_details_top_seperator;
    /**
     * The arguments bundle. It is passed on to the review and cancel screens, and
     * saveRatingDataInBundle adds ratings to it.
     */
    private Bundle bundle;
    private OrderDetail orderDetail;
    private OrderMappingData mappingData;
    String orderId;
    private String rmaId;
    private boolean rated = false;
    @Inject
    OrderDetailsContract.Presenter presenter;

    private View mainView;

    /**
     * This separator and action_btn_layout are always shown or hidden together.
     */
    @BindView(R.id.fragment_product_detail_v_title_separator1)
    View fragment_product_detail_v_title_separator;

    @BindView(R.id.actionButtonLayout)
    LinearLayout action_btn_layout;

    @BindView(R.id.notification_layout)
    LinearLayout notification_layout;

    @BindView(R.id.count_down_timer)
    CustomTextView count_down_timer;

    @BindView(R.id.days_textview)
    CustomTextView daystextview;

    @BindView(R.id.notification_message1)
    CustomTextView notification_message;

    @BindView(R.id.notification_title1)
    CustomTextView notification_title;

    @BindView(R.id.no_of_days1)
    CustomTextView noofdays;

    @BindView(R.id.seller_timer_heading)
    CustomTextView seller_timer_heading;

    /**
     * String of digit flags, one per action, taken from the mapping entry for the current status.
     */
    private String mapping_action_integer;
    /**
     * Display options for the action button icons, given to ImageDownloader.
     */
    @Inject
    DisplayImageOptions options;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first, because presenter is an injected field used on the next
        // line.
        getUserComponent().inject(this);
        presenter.attachView(this);
        bundle = getArguments();
        // The order must be present, since the following lines call methods on it without a null
        // check.
        orderDetail = bundle.getParcelable(ORDER_DETAILS);
        Log.e("RAtiiingOO", orderDetail.toString());
        orderId = orderDetail.getOrderid();
        // May be null, in which case orderMapping builds no action buttons.
        mappingData = bundle.getParcelable(STATUS_MAPPING);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true); // set bag menu(menu items) to be viewed
        // Sets mainView and binds the views; it also issues the ratings request as its last step.
        prepareViews(inflater, container);
        return mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView because it changes the visibility of views bound in
        // prepareViews.
        orderMapping();
        setHasOptionsMenu(true);
    }

    /*
    From order place mapping UI will be generate
    */
    public void orderMapping() {

        // Without mapping data the separator and action row keep their inflated visibility.
        if (mappingData != null) {
            List<OrderStatusData> new_order_status_data = mappingData.order_status_data;
            actions = mappingData.status_action_data;
            List<MappingData> mapping_data = mappingData.mapping_data;

            // Stays -1 when no status entry matches the label.
            int status_index = -1;

            //Match status label and get index from mapping data
            for (int i = 0; i < new_order_status_data.size(); i++) {
                // A null status label never matches, since equalsIgnoreCase(null) returns false.
                // The first entry that matches, ignoring case, wins.
                if (new_order_status_data.get(i).text.equalsIgnoreCase(orderDetail.getStatusLabel())) {
                    // Example: a matching entry with index 3 gives status_index 2, so
                    // mapping_data.get(2) supplies the flags. mapping_data must have an entry at
                    // that position.
                    status_index = new_order_status_data.get(i).index - 1;//list index start's with 0 so decressed -1  to original index to compare.
                    break;
                }
            }

            if (status_index != -1) {
                // The row is shown first; addDynamicActionbutton hides it again if no action
                // qualifies.
                fragment_product_detail_v_title_separator.setVisibility(View.VISIBLE);
                action_btn_layout.setVisibility(View.VISIBLE);
                mapping_action_integer = mapping_data.get(status_index).action;
                addMappingActiondata();
            } else {
                fragment_product_detail_v_title_separator.setVisibility(View.GONE);
                action_btn_layout.setVisibility(View.GONE);
            }
        }
    }

    private void prepareViews(LayoutInflater inflater, ViewGroup container) {
        mainView = inflater.inflate(R.layout.order_detail_header, container, false);
        // Binding has to happen before any @BindView field is used, including in
        // showAndHideNotification below.
        ButterKnife.bind(this, mainView);

        TextView fno = (TextView) mainView.findViewById(R.id.fragment_order_details_tv_f_no_text);
        TextView orderDate = (TextView) mainView.findViewById(R.id.fragment_order_details_tv_order_date_text);
        TextView grandTotal = (TextView) mainView.findViewById(R.id.fragment_order_details_tv_grand_total_text);
        TextView paymentMode = (TextView) mainView.findViewById(R.id.fragment_order_details_tv_mode_text);
        TextView deliverAddress = (TextView) mainView.findViewById(R.id.fragment_order_details_tv_address_text);
        TextView orderStatus = (TextView) mainView.findViewById(R.id.fragment_order_details_tv_status_text);
        TextView sellerName = (TextView) mainView.findViewById(R.id.tv_sold_by_text);
        TextView paymentRef = (TextView) mainView.findViewById(R.id.fragment_order_details_transaction_no);
        TextView deliveryTime = (TextView) mainView.findViewById(R.id.tv_order_delivery_time_value);

        deliveryTime.setText(orderDetail.getShipmentTimeLeft());

        // The RMA separator and row appear only when rmaId is non-empty; otherwise both are
        // hidden.
        if (!TextUtils.isEmpty(rmaId)) {
            showRMADetails();
        } else {
            hideRMADetails();
        }
        fno.setText(orderId);
        // A null or empty payment reference is shown as "Not Available".
        paymentRef.setText(TextUtils.isEmpty(orderDetail.getPaymentReference()) ? "Not Available" : orderDetail.getPaymentReference());
        orderDate.setText(orderDetail.getOrderdate());
        // Prices are shown as the raw string with the naira sign in front.
        grandTotal.setText(buildPriceValueText(orderDetail.getGrandTotal()));
        paymentMode.setText(orderDetail.getPaymentMode());
        deliverAddress.setText(orderDetail.getDeliveryAddress());
        orderStatus.setText(orderDetail.getStatusLabel());
        sellerName.setText(orderDetail.getSeller());
        showAndHideNotification();

        LinearLayout items = (LinearLayout) mainView.findViewById(R.id.items); // get layout to add rows programmaticaly
        // The header is inflated without a parent, so the layout params come from the items
        // container when it is added.
        items.addView(inflater.inflate(R.layout.list_header, null, false)); // add header to all list
        // Build the single item row of this order
        View row = inflater.inflate(R.layout.order_items_listview_row, null, false); // create a single row in view
        TextView itemName = (TextView) row.findViewById(R.id.name);
        TextView itemAmount = (TextView) row.findViewById(R.id.amount);
        TextView qty = (TextView) row.findViewById(R.id.qty);
        itemName.setText(orderDetail.getName());
        itemAmount.setText(buildPriceValueText(orderDetail.getRowTotal()));
        qty.setText(orderDetail.getQuantity());
        items.addView(row); // add row to layout
        // Asks the presenter for ratings of the product, identified by its product id.
        loadReviewIfExist();
    }

    private String buildPriceValueText(String value) {
        return "\u20a6" + value;
    }

    private void loadReviewIfExist() {
        presenter.getItemRatingsRequest(orderDetail.getProductId());
    }

    private boolean orderHasNotification() {
        // There is a notification when either the message or the caption is non-empty.
        return !TextUtils.isEmpty(orderDetail.getOrderMessage()) || !TextUtils.isEmpty(orderDetail.getOrderCaption());
    }

    /**
     * This only ever makes the panel visible. With a null label, no caption or message, or any
     * other status, the panel keeps its inflated visibility.
     */
    private void showAndHideNotification() {

        if (orderDetail.getStatusLabel() != null) {

            if (orderHasNotification()) {

                // For these four statuses the panel shows the caption, the message and the time
                // frame with its unit.
                if (orderDetail.getStatusLabel().equalsIgnoreCase("New") || orderDetail.getStatusLabel().equalsIgnoreCase("Accepted") || orderDetail.getStatusLabel().equalsIgnoreCase("Delivered") || orderDetail.getStatusLabel().equalsIgnoreCase("Return Ongoing")) {
                    showNotification();
                    fragment_order_details_top_seperator.setVisibility(View.GONE);
                    notification_title.setText(orderDetail.getOrderCaption());
                    notification_message.setText(orderDetail.getOrderMessage());
                    noofdays.setText(orderDetail.getStatusTimeFrame());
                    daystextview.setText(orderDetail.getStatusTimeUnit());

                } else if (orderDetail.getStatusLabel().equalsIgnoreCase("Shipped")) {
                    showNotification();
                    fragment_order_details_top_seperator.setVisibility(View.GONE);
                    seller_timer_heading.setVisibility(View.VISIBLE);
                    count_down_timer.setVisibility(View.VISIBLE);
                    notification_title.setText(orderDetail.getOrderCaption());
                    noofdays.setText(orderDetail.getStatusTimeFrame());
                    daystextview.setText(orderDetail.getStatusTimeUnit());

                    // Seconds from now until the estimated delivery. A positive value starts the
                    // countdown; zero or less hides it.
                    long timerSecond = TimeUtils.getDiffInSecondsFromNow(orderDetail.getEstimatedDeliveryDate());
                    // If the order is not flagged as in shipped state, the message stays unset and
                    // the timer views stay visible, as set above.
                    if (orderDetail.getOrderInShippedState()) {
                        notification_message.setText(orderDetail.getOrderMessage());
                        if (timerSecond > 0) {
                            TimeUtils.startTimerForOrderDetails(timerSecond, count_down_timer, mActivity);
                            seller_timer_heading.setVisibility(View.VISIBLE);
                            count_down_timer.setVisibility(View.VISIBLE);
                        } else {
                            seller_timer_heading.setVisibility(View.GONE);
                            count_down_timer.setVisibility(View.GONE);
                        }

                    }

                }
            }
        }
    }

    private void showNotification() {
        // Callers also hide this separator themselves, so its state does not depend on the order
        // of calls.
        fragment_order_details_top_seperator.setVisibility(View.GONE);
        notification_layout.setVisibility(View.VISIBLE);
    }

    private void hideRMADetails() {
        mainView.findViewById(R.id.fragment_order_detail_rma_separator).setVisibility(View.GONE);
        mainView.findViewById(R.id.fragment_order_detail_rma_row).setVisibility(View.GONE);
    }

    private void showRMADetails() {
        mainView.findViewById(R.id.fragment_order_detail_rma_separator).setVisibility(View.VISIBLE);
        mainView.findViewById(R.id.fragment_order_detail_rma_row).setVisibility(View.VISIBLE);
        TextView fno = (TextView) mainView.findViewById(R.id.fragment_order_details_rma_no);
        fno.setText(rmaId);
    }

    /**
     * Left-pads the flags to the action count, then collects every flagged action that showButton
     * allows. Example: 5 actions with flags "101" become "00101", so actions 2 and 4 are
     * considered. The flag string must not be longer than actions, because each '1' position is
     * used as an index into it.
     */
    private void addMappingActiondata() {

        // Left-pad the action flags with zeros so each position matches an action
        if (mapping_action_integer.length() < actions.size()) {
            int padding = actions.size() - mapping_action_integer.length();
            // The loop adds exactly the missing count of zeros. The length check only ends the
            // loop on the iteration that reaches it.
            for (int i = 0; i < padding; i++) {

                mapping_action_integer = "0" + mapping_action_integer;
                if (mapping_action_integer.length() == actions.size()) {
                    break;
                }
            }
        }
        mappedActiondata = new ArrayList<>();
        // Each pass searches from just after the previous '1'. The loop ends when no '1' is left
        // or when the last character has been reached.
        int i = -1;
        do {
            i = mapping_action_integer.indexOf('1', i + 1);
            if (i == -1) {
                break;
            }
            if (showButton(actions.get(i).type)) {
                mappedActiondata.add(actions.get(i));
            }
        } while ((i + 1 < mapping_action_integer.length()));

        addDynamicActionbutton();
    }

    /**
     * Cancel depends on getCanCustomerCancel and talk-to-seller is never shown; every other type
     * is shown. All comparisons here are case-sensitive.
     */
    private boolean showButton(String type) {
        if (type.equals(CANCEL_ORDER)) {
            return orderDetail.getCanCustomerCancel();
        }
        if (type.equals(TALK_TO_SELLER)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * One action gives a single unweighted button with a left margin. Two give two weighted
     * buttons with right margins. More than two give two weighted buttons, where the second has a
     * left margin, plus a more button. With no actions the separator and row are hidden.
     */
    private void addDynamicActionbutton() {

        if (mappedActiondata.size() > 0) {
            OrderMappingActions mappedActionFirstData = mappedActiondata.get(0);
            if (mappedActiondata.size() == 1) {
                addCustomButton(mappedActionFirstData.text, mappedActionFirstData.image, 0, false, true);
            } else if (mappedActiondata.size() == 2) {
                addCustomButton(mappedActionFirstData.text, mappedActionFirstData.image, 0, true, false);
                addCustomButton(mappedActiondata.get(1).text, mappedActiondata.get(1).image, 1, true, false);
            } else if (mappedActiondata.size() > 2) {
                addCustomButton(mappedActionFirstData.text, mappedActionFirstData.image, 0, true, false);
                addCustomButton(mappedActiondata.get(1).text, mappedActiondata.get(1).image, 1, true, true);
                addMoreButton();
                slideData = new ArrayList<>();
                slideDataImage = new ArrayList<>();
                // Starting at 2 keeps sheet index k equal to mappedActiondata position k + 2,
                // which onOtherButtonClick relies on.
                for (int i = 2; i < mappedActiondata.size(); i++) {
                    slideData.add(mappedActiondata.get(i).text);
                    slideDataImage.add(mappedActiondata.get(i).image);
                }
            }
        } else {
            fragment_product_detail_v_title_separator.setVisibility(View.GONE);
            action_btn_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Adds a transparent icon button after the two inline buttons; tapping it opens the action
     * sheet.
     */
    private void addMoreButton() {

        /*-----------------------Action Button----------------------*/
        LinearLayout.LayoutParams actionBtnLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageButton addMoreButton = new ImageButton(mActivity);
        addMoreButton.setLayoutParams(actionBtnLayoutParams);
        addMoreButton.setBackgroundColor(mActivity.getResources().getColor(android.R.color.transparent));
        Drawable drawable = CompatibilityUtil.getDrawable(mActivity.getResources(), R.drawable.more_order_detail);
        addMoreButton.setImageDrawable(drawable);
        addMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActionSheet();
            }
        });
        action_btn_layout.addView(addMoreButton);
    }

    public void showActionSheet() {

        // The activity theme is set before the sheet is built. slideData and slideDataImage are
        // only filled when there are more than two actions, which is the only case where this
        // button exists.
        mActivity.setTheme(R.style.ActionSheetStyleIOS7);
        ActionSheet
                .createBuilder(mActivity, mActivity.getSupportFragmentManager())
                .setCancelButtonTitle(mActivity.getString(R.string.action_back))
                .setOtherButtonTitles(slideData)
                .setOtherButtonDrawables(slideDataImage)
                .setCancelableOnTouchOutside()
                .setListener(this)
                .show();
    }

    /**
     * id is the action's position in mappedActiondata. The click handler uses the view id to find
     * the action type, so id and position must match.
     */
    private void addCustomButton(String mText, String mImage, int id, boolean mWidthWeigth, boolean setBtnMarginLeft) {


        int ImageOrTextMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.custom_actionbutton_padding5);
        int ButtonMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.custom_actionbutton_padding10);
        /*-----------------------Action Button----------------------*/
        LinearLayout.LayoutParams actionBtnLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mWidthWeigth) {
            // A weight of 1 on each weighted button splits the row width evenly.
            actionBtnLayoutParams.weight = 1;
        }
        // The left margin spaces a button from the one before it; otherwise the margin goes on the
        // right.
        if (setBtnMarginLeft) {
            actionBtnLayoutParams.setMargins(ButtonMargin, 0, 0, 0);
        } else {
            actionBtnLayoutParams.setMargins(0, 0, ButtonMargin, 0);
        }
        final LinearLayout btn_layout = new LinearLayout(mActivity);
        btn_layout.setOrientation(LinearLayout.HORIZONTAL);
        btn_layout.setBackgroundResource(R.drawable.shipping_fragment_change_location_bg);
        btn_layout.setGravity(Gravity.CENTER);
        btn_layout.setLayoutParams(actionBtnLayoutParams);
        btn_layout.setId(id);
        btn_layout.setClickable(true);
        btn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleButtonEvent(mappedActiondata.get(v.getId()).type);
            }
        });


        // The icon is added only for a non-empty image string, as a thumbnail, before the text.
        // The text view is therefore the first child only when there is no icon.
        if (!TextUtils.isEmpty(mImage)) {
            ImageView imageView = new ImageView(mActivity);
            LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(
                    mActivity.getResources().getDimensionPixelSize(R.dimen.actionbutton_image_height_width),
                    getResources().getDimensionPixelSize(R.dimen.actionbutton_image_height_width));

            imageView.setLayoutParams(imageViewLayoutParams);
            ImageDownloader.displayImage(mImage, ImageDownloader.ResizingFormatter.THUMB, null, imageView, options);
            imageView.setPadding(ImageOrTextMargin, 0, 0, 0);
            btn_layout.addView(imageView);
        }

        /*--------------------Text View--------------------*/
        actionCustomTextView = new CustomTextView(mActivity);
        actionCustomTextView.setPadding(ImageOrTextMargin, ButtonMargin, ImageOrTextMargin, ButtonMargin);
        actionCustomTextView.setGravity(Gravity.CENTER);
        actionCustomTextView.setText(mText);
        String actionBtnTexStr = mText;
        // The label switches only when the text is exactly "WRITE A REVIEW" and rated is true.
        if (actionBtnTexStr.equals(WRITE_A_REVIEW_TXT)) {
            if (rated) {
                actionBtnTexStr = VIEW_REVIEW;
            }
        }
        actionCustomTextView.setText(actionBtnTexStr);
        // The typeface is loaded from assets again for every button.
        Typeface typeface = Typeface.createFromAsset(mActivity.getAssets(), mActivity.getResources().getString(R.string.roboto_medium));
        actionCustomTextView.setTypeface(typeface);
        actionCustomTextView.setTextColor(mActivity.getResources().getColor(R.color.order_detail_action_button_textcolor));
        btn_layout.addView(actionCustomTextView);
        // The padding on the container is reapplied on every call, with the same value each time.
        action_btn_layout.setPadding(ImageOrTextMargin, ImageOrTextMargin, ImageOrTextMargin, ImageOrTextMargin);
        action_btn_layout.addView(btn_layout);
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Sheet entries start at the third mapped action, hence the offset of 2.
        handleButtonEvent(mappedActiondata.get(index + 2).type);
    }

    /**
     * Types are compared ignoring case; an unrecognised type does nothing.
     */
    private void handleButtonEvent(String type) {

        if (type.equalsIgnoreCase(TRACK_ORDER)) {
            navigateToTrackOrderScreen();
        } else if (type.equalsIgnoreCase(WRITE_A_REVIEW)) {
            navigateToWriteReviewScreen();
        } else if (type.equalsIgnoreCase(CANCEL_ORDER)) {
            navigateToCancelOrderScreen();
        } else if (type.equalsIgnoreCase(ORDER_DELIVERED)) {
            deliveredConfirmDialog(mActivity);
        } else if (type.equalsIgnoreCase(ORDER_NOT_DELIVERED)) {
            notDeliveredConfirmDialog(mActivity);
        } else if (type.equalsIgnoreCase(NOT_RECIVED)) {
            notReceivedConfirmDialog(mActivity);
        } else if (type.equalsIgnoreCase(DELIVERY_DISPUTE)) {
            cancelShippedItemConfirmDialog(mActivity);
        }
    }

    /**
     * The negative button only dismisses the dialog; only the positive button sends the not
     * received request. The same pattern holds for the three dialogs below.
     */
    private void notReceivedConfirmDialog(Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.notice);
        builder.setMessage(R.string.order_notreceived_message);
        builder.setNegativeButton(R.string.delivery_negative, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.setPositiveButton(R.string.delivery_positive, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                actionOrderNotReceived();
            }
        });
        builder.show();
    }

    /**
     * Confirming sends the dispute request, which unlike the other order status actions shows no
     * toast first.
     */
    private void cancelShippedItemConfirmDialog(Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.notice);
        builder.setMessage(R.string.cancel_shippeditem_description);
        builder.setNegativeButton(R.string.cancel_negative, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.setPositiveButton(R.string.cancel_positive, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                actionDeliveryDispute();
            }
        });
        builder.show();
    }

    private void deliveredConfirmDialog(Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.delivery_title);
        builder.setMessage(R.string.delivery_message);
        builder.setNegativeButton(R.string.delivery_negative, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.setPositiveButton(R.string.delivery_positive, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                actionOrderDelivered();
            }
        });
        builder.show();
    }

    private void notDeliveredConfirmDialog(Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.no_delivery_title);
        builder.setMessage(R.string.no_delivery_message);
        builder.setNegativeButton(R.string.delivery_negative, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.setPositiveButton(R.string.delivery_positive, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                actionOrderNotDelivered();
            }
        });
        builder.show();
    }

    private void actionOrderNotReceived() {
        // The toast appears before the request is sent, so it does not reflect the request's
        // outcome.
        showLongToast(getString(R.string.mark_not_received));
        presenter.getOrderNotReceivedRequest(orderId);
    }

    private void actionDeliveryDispute() {
        presenter.getOrderDisputeRequest(orderId);
    }

    private void actionOrderNotDelivered() {
        showLongToast(getString(R.string.mark_not_delivered));
        presenter.getOrderNotDeliveredRequest(orderId);
    }

    private void actionOrderDelivered() {
        showLongToast(getString(R.string.mark_delivered));
        presenter.getOrderDeliveredRequest(orderId);
    }

    /**
     * Launch track screen, passing the current order id as fOrderId. If order id is null / empty shows an error text
     */
    public void navigateToTrackOrderScreen() {
        if (!TextUtils.isEmpty(orderId)) {
            Bundle orderBundle = new Bundle();
            // The order id is passed under the key "fOrderId".
            orderBundle.putString("fOrderId", orderId);
            TrackingScreenFragment trackingScreenFragment = new TrackingScreenFragment();
            trackingScreenFragment.setArguments(orderBundle);
            mActivity.pushFragments(trackingScreenFragment, true);
        } else {
            showLongToast(getString(R.string.toast_unable_to_track_order));
        }
    }

    /**
     * Launch write review screen with this screen's arguments.
     */
    private void navigateToWriteReviewScreen() {
        WriteReviewFragment writeReviewFragment = new WriteReviewFragment();
        // Passes this screen's arguments bundle, which also carries any ratings stored by
        // saveRatingDataInBundle.
        writeReviewFragment.setArguments(bundle);
        mActivity.pushFragments(writeReviewFragment, true);
    }

    /**
     * Launch Cancel order screen with this screen's arguments.
     */
    private void navigateToCancelOrderScreen() {
        CancelOrderFragment fragment = new CancelOrderFragment();
        // Receives the same arguments bundle, including the ORDER_DETAILS and STATUS_MAPPING
        // entries.
        fragment.setArguments(bundle);
        mActivity.pushFragments(fragment, true);
    }

    @Override
    public void setReviewBtnLabel() {
        // Checks only LinearLayout children, so the more button, which is an ImageButton, is
        // skipped. Within each button it checks only the first child, so a button that has an icon
        // is never relabelled.
        for (int i = 0; i < action_btn_layout.getChildCount(); i++) {
            View childView = action_btn_layout.getChildAt(i);
            if (childView instanceof LinearLayout) {
                LinearLayout viewGroup = (LinearLayout) childView;
                View textView = viewGroup.getChildAt(0);
                if (textView instanceof CustomTextView) {
                    CustomTextView customTextView = (CustomTextView) textView;
                    // Only the first button whose text is exactly "WRITE A REVIEW" is renamed, and
                    // then the scan stops.
                    if (customTextView.getText().equals(WRITE_A_REVIEW_TXT)) {
                        customTextView.setText(VIEW_REVIEW);
                        break;
                    }
                }

            }
        }
    }


    @Override
    public void saveRatingDataInBundle(final ItemRatings item) {
        // The ratings are stored under "BUNDLE_ITEM_RAITINGS". Nothing is stored if the fragment
        // had no arguments.
        if (bundle != null) bundle.putSerializable("BUNDLE_ITEM_RAITINGS", item);
    }


    @Override
    public String getScreenName() {
        // Returns the fixed screen name "Order_History_Details".
        return SCREEN_NAME;
    }
}
