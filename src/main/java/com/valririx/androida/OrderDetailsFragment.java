/*
 * Shows one order's details from values in the fragment's argument bundle and builds the action
 * buttons allowed for the order's current status. onCreate copies the bundle into fields.
 * onCreateView inflates the header, fills its text views and asks for the product's ratings.
 * onActivityCreated then matches the status label against the status mapping, turns the chosen bit
 * mask into a list of actions, and adds up to two buttons plus a "more" button that opens an
 * action sheet. Button taps, sheet picks and dialog listeners all reach handleAction, which either
 * opens another screen or confirms by dialog before sending a request; onResponse handles the
 * replies.
 */
package com.valririx.androida;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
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
import android.widget.ListView;
import android.widget.TextView;

import com.valririx.androida.comms.response.data.MappingData;
import com.valririx.androida.comms.response.data.OrderMappingActions;
import com.valririx.androida.comms.response.data.OrderMappingData;
import com.valririx.androida.comms.response.data.OrderStatusData;
import com.valririx.androida.ui.customviews.CustomTextView;
import com.valririx.comms.ErrorResponse;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionMenuClickListener;
import unnamed.ActionSheet;
import unnamed.BitmapDecoder;
import unnamed.CancelOrderRequest;
import unnamed.CancelShippedNegativeListener;
import unnamed.CancelShippedPositiveListener;
import unnamed.DeliveryNegativeListener;
import unnamed.DeliveryNoDialogPositiveListener;
import unnamed.DeliveryPositiveListener;
import unnamed.DrawableUtil;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.ItemRatings;
import unnamed.ItemRatingsResponse;
import unnamed.Logger;
import unnamed.MarkDeliveredRequest;
import unnamed.MarkNotDeliveredRequest;
import unnamed.MarkNotReceivedRequest;
import unnamed.MarkNotReceivedResponse;
import unnamed.MarkNotDeliveredResponse;
import unnamed.CancelOrderResponse;
import unnamed.NoDeliveryNegativeListener;
import unnamed.NotReceivedNegativeListener;
import unnamed.NotReceivedPositiveListener;
import unnamed.ActionButtonClickListener;
import unnamed.ProductInfoService;
import unnamed.ProductRequest3;
import unnamed.RequestSender;
import unnamed.Request;
import unnamed.Response2;
import unnamed.DateFormatter;
import unnamed.UserSession2;

/**
 * Acts as click listener for header views and as the action sheet's item listener, so sheet picks
 * come back through onItemSelected.
 */
public class OrderDetailsFragment extends BaseFragment implements View.OnClickListener, ActionSheet.OnItemSelectedListener {
	/**
	 * Created lazily by getInstance and overwritten in onCreate, so it points to the fragment most
	 * recently created by either path.
	 */
	private static OrderDetailsFragment instance;
	private Bundle arguments;
	private String status;
	private String rmaNumber;
	CustomTextView actionText;
	
	private LinearLayout actionButtonLayout;
	private int defaultActionCount = 2;
	/**
	 * actionMappings is the full action list from the status mapping, indexed by mask position;
	 * actions is the allowed subset in mask order, where indices 0 and 1 become buttons and the
	 * rest go to the action sheet.
	 */
	private ArrayList<OrderMappingActions> actionMappings, actions;
	private OrderMappingData statusMapping;
	/**
	 * A string of '0' and '1' characters, left-padded in buildActions to the number of mappings; a
	 * '1' at position i enables actionMappings.get(i).
	 */
	private String statusMask;
	private String statusLabel;
	/**
	 * sheetLabels and sheetImageUrls are parallel lists filled only when there are more than two
	 * actions, holding actions from index 2 onward, so sheet position p matches actions index p +
	 * 2.
	 */
	private ArrayList<String> sheetLabels;
	private ArrayList<String> sheetImageUrls;
	private View rootView;
	String orderId;
	ListView listView;
	LayoutInflater layoutInflater;
	private ImageOptions imageOptions;
	private String sellerId;
	private String sellerName;
	private View separatorView;	
	private boolean canCustomerCancel, canCustomerReturn;
	/**
	 * Set from the ratings reply; while true, a button labelled "WRITE A REVIEW" is shown as "VIEW
	 * REVIEW".
	 */
	private boolean hasReview = false;
	private boolean isVirtual = false;
	private String total = "";
	private String paymentReference = "";
	private String productPrice = "";
	private CustomTextView daysCountText, daysLabelText, notificationTitle, notificationMessage, sellerTimerHeading, countDownTimer;
	private View topSeparator;
	private LinearLayout notificationLayout;
	private String orderStatus, orderCaption ;

	// Entry points used by the listener classes
	public static ArrayList<OrderMappingActions> getActions(OrderDetailsFragment fragment) {
		// Returns the fragment's own list, which stays null until buildActions has run.
		return fragment.actions;
	}
	
	public static void performAction(OrderDetailsFragment fragment, String key) {
		fragment.handleAction(key);
	}
	
	public static void requestMarkNotReceived(OrderDetailsFragment fragment) {
		fragment.markNotReceived();
	}
	
	public static void requestCancelOrder(OrderDetailsFragment fragment) {
		fragment.cancelOrder();
	}
	
	public static void requestMarkDelivered(OrderDetailsFragment fragment) {
		fragment.markDelivered();
	}
	
	public static void requestMarkNotDelivered(OrderDetailsFragment fragment) {
		fragment.markNotDelivered();
	}

	public static OrderDetailsFragment getInstance() {
		if(instance == null) {
			// Only builds a fragment when none is held; onCreate later makes any created fragment
			// the held one.
			instance =  new OrderDetailsFragment();
		}
		
		return instance;
	}
	
	public void setRmaNumber(String rmaNumber) {
		// Read by inflateViews and never taken from the bundle, so it must be set before
		// onCreateView to show the RMA row.
		this.rmaNumber = rmaNumber;
	}
	
	public void setStatus(String status) {
		// onCreate overwrites this with the bundle's "status" value, so a value set earlier does
		// not survive creation.
		this.status = status;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Makes getInstance return this fragment even when it was created without getInstance.
		instance = this;
		
		layoutInflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Logger.log("OrderDetailsFragment", "OnCreate");
		
		// Options for the action button icons: cached in memory and on disk, decoded with
		// BitmapDecoder and honouring EXIF data.
		imageOptions = new ImageOptions.ImageOptionsBuilder().cacheInMemory(true).cacheOnDisk(true)
				.decoder(new BitmapDecoder()).considerExifParams(true).build();
		
		// Every field below comes from this bundle, so the fragment must be given arguments before
		// it is created. Keys must match the caller's spelling exactly, "payment_refrence"
		// included.
		arguments = this.getArguments();
		status = arguments.getString("status");
		statusLabel = arguments.getString("status_label");
		orderId = arguments.getString("orderid");
		sellerId = arguments.getString("seller_id");
		sellerName = arguments.getString("seller");
		
		canCustomerCancel = arguments.getBoolean("can_customer_cancel");
		canCustomerReturn = arguments.getBoolean("can_customer_return");
		total = arguments.getString("total");
    	isVirtual = arguments.getBoolean("is_virtual");
    	paymentReference = arguments.getString("payment_refrence");
    	productPrice = arguments.getString("product_price");
    	orderStatus = arguments.getString("order_status");
    	orderCaption = arguments.getString("order_caption");
		// May be null, in which case applyStatusMapping changes nothing and the action row keeps
		// its layout state.
		statusMapping = (OrderMappingData)arguments.getParcelable("status_mapping");
	}
	
	@Override
	protected String getScreenName() {
		return "Order_History_Details";
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.setHasOptionsMenu(true);
		// Sets rootView and the view fields that applyStatusMapping and updateStatusViews use, so
		// it must run before either.
		inflateViews(inflater, container);
		
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so separatorView and actionButtonLayout already exist when
		// their visibility is set.
		applyStatusMapping();
		this.setHasOptionsMenu(true);
	}

	/**
	 *  Method to extract details about mask and actual
	 *  number of status which a user can perform on a order instance
	 */
	public void applyStatusMapping() {
		if(statusMapping != null) {
			int index = -1;
			// statuses give each label a 1-based position, and mappings hold one mask per
			// position, so position p selects mappings.get(p - 1).
			List<OrderStatusData> orderStatus = statusMapping.statuses;
			actionMappings = statusMapping.actions;
			List<MappingData> values = statusMapping.mappings;
			
			// The label match ignores case, and the first match wins. For example, a label at
			// position 3 gives index 2, whose mask then drives buildActions.
			for(int i=0; i < orderStatus.size(); i++) {
				if(orderStatus.get(i).label.equalsIgnoreCase(statusLabel)) {
					index = orderStatus.get(i).position - 1;
					break;
				}
			}
			
			// No matching label leaves index at -1, and the action row and its separator are
			// hidden.
			if(index != -1) {
				separatorView.setVisibility(View.VISIBLE);
				actionButtonLayout.setVisibility(View.VISIBLE);
				statusMask = values.get(index).value;
				buildActions();
			} else {
				separatorView.setVisibility(View.GONE);
				actionButtonLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Fills the header from the bundle and fetches the view fields used later. The single order
	 * item row is built from the same bundle values, and the ratings request is sent last.
	 */
	private void inflateViews(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.order_detail_header, container, false);
		rootView.findViewById(R.id.fragment_order_detail_bt_review_order).setOnClickListener(this);
		TextView orderNoText = (TextView)rootView.findViewById(R.id.fragment_order_details_tv_f_no_text);
		actionButtonLayout = (LinearLayout)rootView.findViewById(R.id.action_button_layout);
		TextView orderDateText = (TextView)rootView.findViewById(R.id.fragment_order_details_tv_order_date_text);
		TextView grandTotalText = (TextView)rootView.findViewById(R.id.fragment_order_details_tv_grand_total_text);
		TextView modeText = (TextView)rootView.findViewById(R.id.fragment_order_details_tv_mode_text);
		TextView addressText = (TextView)rootView.findViewById(R.id.fragment_order_details_tv_address_text);
		TextView statusText = (TextView)rootView.findViewById(R.id.fragment_order_details_tv_status_text);
		TextView soldByText = (TextView)rootView.findViewById(R.id.tv_sold_by_text);
		TextView transactionNoText = (TextView)rootView.findViewById(R.id.fragment_order_details_transaction_no);
		TextView deliveryTime = (TextView)rootView.findViewById(R.id.tv_order_delivery_time_value);
		// getDeliveryTimeText reads the bundle, which onCreate has already set by this point.
		deliveryTime.setText(getDeliveryTimeText());		
		topSeparator = rootView.findViewById(R.id.fragment_order_details_top_seperator);
		
		
		// The RMA row and its separator are shown only when setRmaNumber supplied a non-empty
		// value.
		if (!TextUtils.isEmpty(rmaNumber)) {
			showRmaRow();
		}
		else {
			hideRmaRow();
		}
		
		TextView trackOrderText = (TextView) rootView.findViewById(R.id.tv_track_order);
		separatorView = rootView.findViewById(R.id.fragment_product_detail_v_title_separator);
		notificationLayout = (LinearLayout)rootView.findViewById(R.id.notification);
		daysCountText = (CustomTextView)rootView.findViewById(R.id.noofdays);
		daysLabelText = (CustomTextView)rootView.findViewById(R.id.daystextview);
		notificationTitle = (CustomTextView)rootView.findViewById(R.id.notification_title);
		notificationMessage = (CustomTextView)rootView.findViewById(R.id.notification_message);
		sellerTimerHeading = (CustomTextView)rootView.findViewById(R.id.seller_timer_heading);
		countDownTimer = (CustomTextView)rootView.findViewById(R.id.count_down_timer);
		
		
		
		
		orderNoText.setText(orderId);
		orderDateText.setText(arguments.getString("date"));
		grandTotalText.setText(formatPrice(total));
		trackOrderText.setOnClickListener(this);
		// TextUtils.isEmpty treats null as empty, so a missing reference also shows the fallback
		// text.
		transactionNoText.setText(TextUtils.isEmpty(paymentReference) ? "Not Available" : paymentReference);
		
		orderDateText.setText(arguments.getString("date"));
		grandTotalText.setText(formatPrice(total));
		modeText.setText(arguments.getString("mode"));
		addressText.setText(arguments.getString("address"));
		statusText.setText(statusLabel);
		soldByText.setText(sellerName);
		
		// Must follow the lookups of the notification views above, since it writes to them.
		updateStatusViews();
		
		sellerId = arguments.getString("seller_id");
       
		// add list header	    
		LinearLayout items = (LinearLayout) rootView.findViewById(R.id.items);
		// The header row goes into the items container before the single product row, so the
		// header stays on top.
		items.addView(inflater.inflate(R.layout.list_header, listView, false));			    
	
		// get order item row
    	View orderItem = inflater.inflate(R.layout.order_items_listview_row, null, false);
      
    	final TextView productName = (TextView) orderItem.findViewById(R.id.name);
    	final TextView amountText = (TextView) orderItem.findViewById(R.id.amount);
    	final TextView quantityText = (TextView) orderItem.findViewById(R.id.qty);
    	
    	productName.setText(arguments.getString("name"));
    	amountText.setText(formatPrice(productPrice));
    	quantityText.setText(arguments.getString("quantity"));
    
    	// add order items
    	items.addView(orderItem);
    	
    	// The reply is delivered to onResponse, where it may relabel the review button.
    	loadProductRatings();
	}
	
	private String formatPrice(String value) {
		// Prepends a currency sign with no number formatting: "1500" becomes the sign followed by
		// "1500", and a null value becomes the sign followed by "null" through string
		// concatenation.
		return "\u20a6" + value;
	}
	
	private String getDeliveryTimeText() {
		String deliveryTimeText = "N/A";
		
		if (arguments != null) {
			// Bundle.getInt returns 0 for a missing key. So 3 gives "3 days", 1 gives "1 day", and
			// 0 or less keeps "N/A".
			final int deliveryTime = arguments.getInt("shipment_time_left_in_days");
			if (deliveryTime > 1) {
				deliveryTimeText = deliveryTime + " days";
			}
			else if (deliveryTime == 1){
				deliveryTimeText = deliveryTime + " day";
			}
		}
		
		return deliveryTimeText;
		
	}
	
	private void loadProductRatings() {
		String productId = arguments.getString("product_id");
		
		// Without a product id no ratings request is sent, and hasReview stays false.
		if (!TextUtils.isEmpty(productId)) {
			ProductInfoService.send(activity, activity.getValidServiceInstance(), this, new ProductRequest3(UserSession2.getInstance(activity).getToken(), productId));
		}
	}
	
	private boolean hasOrderStatusText() {
		// True when either the status or the caption is non-empty.
		return !TextUtils.isEmpty(orderStatus) || ! TextUtils.isEmpty(orderCaption);
	}
	
	/**
	 * Three branches: with no label or no status text the notification is hidden. For "New",
	 * "Accepted", "Delivered" and "Return Ongoing" it is filled from the bundle. "Shipped" adds
	 * the countdown. Other labels leave the views unchanged.
	 */
	private void updateStatusViews() {
		if (statusLabel == null || !hasOrderStatusText()) {
			topSeparator.setVisibility(View.VISIBLE);
			notificationLayout.setVisibility(View.GONE);	
		}
		else if (statusLabel.equalsIgnoreCase("New") || statusLabel.equalsIgnoreCase("Accepted") || statusLabel.equalsIgnoreCase("Delivered") || statusLabel.equalsIgnoreCase("Return Ongoing")) {					
			topSeparator.setVisibility(View.GONE);
			notificationTitle.setText(arguments.getString("order_caption"));
			notificationMessage.setText(arguments.getString("order_message"));
			daysCountText.setText(arguments.getString("status_time_frame"));
			daysLabelText.setText(arguments.getString("status_time_unit"));
		
		}
		else if (statusLabel.equalsIgnoreCase("Shipped")) {
			topSeparator.setVisibility(View.GONE);
			
			sellerTimerHeading.setVisibility(View.VISIBLE);
			countDownTimer.setVisibility(View.VISIBLE);
			
			// The timer is shown only for an order flagged as shipped. The parsed estimated date
			// decides whether it can count down.
			boolean isShipped = arguments.getBoolean("is_order_in_shipped_state");			
			notificationTitle.setText(arguments.getString("order_caption"));
			daysCountText.setText(arguments.getString("status_time_frame"));
			daysLabelText.setText(arguments.getString("status_time_unit"));
			long expectedDelivery = DateFormatter.parseDate(arguments.getString("estimated_delivery_date"));
			
			// A parsed value of zero or less is treated as no usable date. In that case the
			// heading and timer are hidden and only the message is shown.
			if (isShipped && expectedDelivery > 0) {
				// Counts down towards the expected delivery time inside countDownTimer.
				DateFormatter.startCountDown(expectedDelivery, countDownTimer, activity);			
				notificationMessage.setText(arguments.getString("order_message"));
				sellerTimerHeading.setVisibility(View.VISIBLE);
				countDownTimer.setVisibility(View.VISIBLE);
			}
			else if (isShipped) {
				notificationMessage.setText(arguments.getString("order_message"));
				sellerTimerHeading.setVisibility(View.GONE);
				countDownTimer.setVisibility(View.GONE);
			}
		}
	}
	
	private void hideRmaRow() {
		// The separator and the row are toggled together so no stray divider remains.
		rootView.findViewById(R.id.fragment_order_detail_rma_separator).setVisibility(View.GONE);
		rootView.findViewById(R.id.fragment_order_detail_rma_row).setVisibility(View.GONE);
	}
	
	/**
	 * Displays a RMA number and ensures its parent is visible
	 */
	private void showRmaRow() {
		rootView.findViewById(R.id.fragment_order_detail_rma_separator).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.fragment_order_detail_rma_row).setVisibility(View.VISIBLE);
		
		TextView rmaNoTextView = (TextView)rootView.findViewById(R.id.fragment_order_details_rma_no);
		rmaNoTextView.setText(rmaNumber);
	}
	
	@Override
	public void onClick(View v) {
		v.getId();
	}
	
	/**
	 * Populates list of actions
	 */
	private void buildActions() {		
		// pad the mask with leading zeros up to the number of actions
		if (statusMask.length() < actionMappings.size()) {
			while (statusMask.length() < actionMappings.size()) {
				statusMask = "0" + statusMask;
				
				if (statusMask.length() == actionMappings.size()) {
					break;
				}
			}
		}
		
		actions = new ArrayList<OrderMappingActions>();
		
		int current = 0;
		while (current < statusMask.length()) {
			// indexOf jumps to the next '1'. For "00101" it finds positions 2 and 4, so mappings 2
			// and 4 are checked in that order.
			current = statusMask.indexOf('1', current);
			
			if (current != -1) {
				if (this.isActionAllowed(actionMappings.get(current).key)) {
					actions.add(actionMappings.get(current));
				}
				
				// Moves past the '1' just found; otherwise indexOf would return the same position
				// again.
				current += 1;
			}
			else {
				break;
			}
		}
		
		Log.d("Test", actions.toString());
		// Builds the buttons from the filtered list, so a mask whose enabled actions are all
		// refused hides the row.
		addActionButtons();
	}
	
	/**
	 * Checks if a particular action is allowed for this order
	 */
	private boolean isActionAllowed(String actionKey) {
		boolean actionAllowed = true;
		
		if(actionKey.equals("cancel_order")) {
			actionAllowed = canCustomerCancel;
		}
		else if (actionKey.equals("return_order") || actionKey.equals("talk_to_seller")) {
			actionAllowed = false;
		}
		
		return actionAllowed;
	}
	
	/**
	 * Displays buttons for the allowed actions
	 */
	private void addActionButtons() {
		
		// One action gets an unweighted button with a left margin. Two share the row by weight.
		// With more, the second button gets a left margin and a "more" button follows. For
		// example, four actions give buttons for indices 0 and 1 and a sheet listing 2 and 3.
		if (actions.size() > 0) {
			OrderMappingActions topAction = actions.get(0);
			
			if (actions.size() == 1) {
				this.addActionButton(topAction.label, topAction.imageUrl, 0, false, true);
			}
			else if (actions.size() == 2) {
				int id = 0;
				// Each button's view id equals its index in actions.
				this.addActionButton(topAction.label, topAction.imageUrl, id, true, false);
				OrderMappingActions action = actions.get(1);
				this.addActionButton(action.label, action.imageUrl, 1, true, false);
			}
			else if (actions.size() > 2) {
				int id = 0;
				this.addActionButton(topAction.label, topAction.imageUrl, id, true, false);
				OrderMappingActions action = actions.get(1);
				this.addActionButton(action.label, action.imageUrl, 1, true, true);
				this.addMoreButton();
				sheetLabels = new ArrayList<String>();
				sheetImageUrls = new ArrayList<String>();
				
				for (int i=2; i < actions.size(); i++) {
					sheetLabels.add(actions.get(i).label);
					sheetImageUrls.add(actions.get(i).imageUrl);
				}
			}
		}
		else {
			separatorView.setVisibility(View.GONE);	
			actionButtonLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Creates a new more button
	 */
	private void addMoreButton() {
		LinearLayout.LayoutParams imageButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ImageButton imageButton = new ImageButton(activity);
		imageButton.setLayoutParams(imageButtonParams);
		imageButton.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
		imageButton.setImageDrawable(DrawableUtil.getDrawable(activity.getResources(), R.drawable.more_order_detail));
		imageButton.setOnClickListener(new ActionMenuClickListener(this));
		actionButtonLayout.addView(imageButton);
	}
	
	/**
	 * Displays a list of options to choose from when users hit the more button
	 */
	public void showActionSheet() {
		activity.setTheme(R.style.ActionSheetStyleIOS7);
		ActionSheet.createBuilder(activity, activity.getSupportFragmentManager())
		.setCancelButtonTitle(activity.getString(R.string.action_back))
		.setOtherButtonTitles(sheetLabels)
		.setOtherButtonImages(sheetImageUrls)
		.cancelable().setListener(this).show();
	}
	
	/**
	 * weightedLayout gives weight 1 so buttons share the width. paddedLeft chooses between a left
	 * and a right margin. The icon is added only for a non-empty URL and is loaded as a thumbnail.
	 */
	private void addActionButton(String text, String imageUrl, int id, boolean weightedLayout, boolean paddedLeft) {
		int padding5 = activity.getResources().getDimensionPixelSize(R.dimen.custom_actionbutton_padding5);
		int padding10 = activity.getResources().getDimensionPixelSize(R.dimen.custom_actionbutton_padding10);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		if (weightedLayout) {
			layoutParams.weight = 1.0f;
		}
		
		if (paddedLeft) {
			layoutParams.setMargins(padding10, 0, 0, 0);
		}
		else {
			layoutParams.setMargins(0, 0, padding10, 0);
		}
		
		LinearLayout actionButton = new LinearLayout(activity);
		actionButton.setOrientation(LinearLayout.HORIZONTAL);
		actionButton.setBackgroundResource(R.drawable.shipping_fragment_change_location_bg);
		actionButton.setGravity(Gravity.CENTER);
		actionButton.setLayoutParams(layoutParams);
		actionButton.setId(id);
		actionButton.setClickable(true);
		actionButton.setOnClickListener(new ActionButtonClickListener(this));
		
		if (!TextUtils.isEmpty(imageUrl)) {
			ImageView actionImage = new ImageView(activity);
			LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(
					activity.getResources().getDimensionPixelSize(R.dimen.actionbutton_image_height_width), 
					this.getResources().getDimensionPixelSize(R.dimen.actionbutton_image_height_width));
			actionImage.setLayoutParams(imageLayoutParams);
			ImageLoader.loadImage(activity, imageUrl, ImageLoader.ImageSize.THUMB, null, actionImage, imageOptions);
			actionImage.setPadding(padding5, 0, 0, 0);
			actionButton.addView(actionImage);
		}
		
		// The field keeps only the label of the button built last.
		actionText = new CustomTextView(activity);
		actionText.setPadding(padding5, padding10, padding5, padding10);
		actionText.setGravity(Gravity.CENTER);
		actionText.setText(text);
		// Covers ratings that arrived before the buttons were built; updateReviewButton covers
		// ratings that arrive later.
		text = text.equals("WRITE A REVIEW") && hasReview ? "VIEW REVIEW" : text;
		actionText.setText(text);
		Typeface custom_font = Typeface.createFromAsset(activity.getAssets(), activity.getResources().getString(R.string.roboto_medium));
		actionText.setTypeface(custom_font);
		actionText.setTextColor(activity.getResources().getColor(R.color.order_detail_action_button_textcolor));
		actionButton.addView(actionText);
		// The row padding is set again for each button, with the same value every time.
		actionButtonLayout.setPadding(padding5, padding5, padding5, padding5);
		actionButtonLayout.addView(actionButton);
	}
	
	@Override
	public void onItemSelected(ActionSheet actionSheet, int position) {
		// the first two actions are shown as buttons, the sheet lists the rest
		int index = position + 2;
		// Sheet position 0 maps to actions.get(2), because actions 0 and 1 already have their own
		// buttons.
		handleAction(actions.get(index).key);
	}
	
	/**
	 * Processes actions on orders
	 * @param key - action key
	 */
	private void handleAction(String key) {
		if (key.equalsIgnoreCase("track_order")) { 
			trackOrder();
		}
		else if (key.equalsIgnoreCase("write_review")) {
			writeReview();
		}
		else if (key.equalsIgnoreCase("return_order")) {
			returnOrder();
		}
		else if (key.equalsIgnoreCase("cancel_order")) {
			cancelOrderScreen();
		}
		else if (key.equalsIgnoreCase("order_delivered")) {
			showDeliveryDialog(activity);
		}
		else if (key.equalsIgnoreCase("order_not_delivered")) {
			showNoDeliveryDialog(activity);
		}
		else if (key.equalsIgnoreCase("not_received")) {
			showNotReceivedDialog(activity);
		}
		else if (key.equalsIgnoreCase("delivery_dispute")) {
			showCancelShippedDialog(activity);
		}
	}
	
	/**
	 * Displays a dialog box regarding an order not received
	 */
	private void showNotReceivedDialog(Context context) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);	 
		alertDialogBuilder.setTitle(R.string.notice);	 
		alertDialogBuilder
			.setMessage(R.string.order_notreceived_message)
			.setNegativeButton(R.string.delivery_negative, new NotReceivedNegativeListener(this))
			.setPositiveButton(R.string.delivery_positive, new NotReceivedPositiveListener(this));
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	
	private void showCancelShippedDialog(Context context) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);	 
		alertDialogBuilder.setTitle(R.string.notice);	 
		alertDialogBuilder
			.setMessage(R.string.cancel_shippeditem_description)
			.setNegativeButton(R.string.cancel_negative, new CancelShippedNegativeListener(this))
			.setPositiveButton(R.string.cancel_positive, new CancelShippedPositiveListener(this));
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	
	/**
	 * Displays a dialog box regarding an order being delivered
	 */
	private void showDeliveryDialog(Context context) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);	 
		alertDialogBuilder.setTitle(R.string.delivery_title);
		alertDialogBuilder
			.setMessage(R.string.delivery_message)
			.setNegativeButton(R.string.delivery_negative, new DeliveryNegativeListener(this))
			.setPositiveButton(R.string.delivery_positive, new DeliveryPositiveListener(this));
			
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	
	/**
	 * Displays a dialog box regarding an order not being delivered
	 */
	private void showNoDeliveryDialog(Context context) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);	 
		alertDialogBuilder.setTitle(R.string.no_delivery_title);
		alertDialogBuilder
			.setMessage(R.string.no_delivery_message)
			.setNegativeButton(R.string.delivery_negative, new NoDeliveryNegativeListener(this))
			.setPositiveButton(R.string.delivery_positive, new DeliveryNoDialogPositiveListener(this));
			
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	
	private void markNotReceived() {
		// Shows a progress message, then sends the request with the session token and order id;
		// the reply arrives in onResponse.
		showMessage(getString(R.string.mark_not_received));
		RequestSender.send(activity, activity.getValidServiceInstance(), this, new MarkNotReceivedRequest(UserSession2.getInstance(activity).getToken(), orderId));
	}
	
	private void cancelOrder() {
		// Unlike the other requests, this one shows no message before sending.
		RequestSender.send(activity, activity.getValidServiceInstance(), this, new CancelOrderRequest(UserSession2.getInstance(activity).getToken(), orderId));
	}
	
	/**
	 * Sends a server request denoting an order was not delivered
	 */
	private void markNotDelivered() {
		showMessage(getString(R.string.mark_not_delivered));
		RequestSender.send(activity, activity.getValidServiceInstance(), this, new MarkNotDeliveredRequest(UserSession2.getInstance(activity).getToken(), orderId));
	}
	
	/**
	 * Sends a server request denoting an order was delivered
	 */
	private void markDelivered() {
		showMessage(getString(R.string.mark_delivered));
		RequestSender.send(activity, activity.getValidServiceInstance(), this, new MarkDeliveredRequest(UserSession2.getInstance(activity).getToken(), orderId));
	}
	
	/**
	 * Method to call the Tracking screen from OrderDetails screen
	 */
	public void trackOrder() {
		// Without an order id the tracking screen is not opened, and a toast is shown instead. The
		// id is passed under "fOrderId".
		if (!TextUtils.isEmpty(orderId)) {
			Bundle bundle = new Bundle();
			bundle.putString("fOrderId", orderId);		
			TrackingScreenFragment trackScreen = new TrackingScreenFragment();
			trackScreen.setArguments(bundle);
			activity.pushFragments(trackScreen, true);
		}
		else {
			showToast(getString(R.string.toast_unable_to_track_order));
		}
	}
	
	/**
	 * Opens the write review screen
	 */
	private void writeReview() {
		WriteReviewFragment writeReviewFragment = new WriteReviewFragment();
		// Hands over this fragment's argument bundle. If the ratings reply has already arrived,
		// onResponse has stored the ratings there under "BUNDLE_ITEM_RAITINGS".
		writeReviewFragment.setArguments(arguments);
		activity.pushFragments(writeReviewFragment, true);
	}
	
	/**
	 * Opens the return order screen
	 */
	private void returnOrder() {
		ReturnOrderFragment returnOrderFragment = new ReturnOrderFragment();
		returnOrderFragment.setArguments(arguments);
		activity.pushFragments(returnOrderFragment, true);
	}
	
	/**
	 * Opens the cancel order screen
	 */
	private void cancelOrderScreen() {
		CancelOrderFragment cancelOrderFragment = new CancelOrderFragment();
		cancelOrderFragment.setArguments(arguments);
		activity.pushFragments(cancelOrderFragment, true);
	}
	
	@Override
	public void onResponse(Response2 response, Request request) {
		// Errors only show their message. A ratings reply updates hasReview and the bundle. The
		// three order replies handled below each show the server's message and flag the orders
		// list to reload.
		if (response instanceof ErrorResponse) {		
			showToast(((ErrorResponse)response).getMessage());
		} else if (response instanceof ItemRatingsResponse) {
			// The bundle is checked because the ratings are stored in it for the screens opened
			// later.
			if (arguments != null) {
				ItemRatingsResponse itemRatingsResponse = (ItemRatingsResponse)response;
				ItemRatings itemRatings = itemRatingsResponse.getItemRatings();
				
				if (itemRatings != null) {
					// Only a reviewed item changes the buttons; an unreviewed one leaves them as
					// built.
					hasReview = itemRatings.isReviewed();
					
					if (hasReview) {
						updateReviewButton();
					}
					
					arguments.putSerializable("BUNDLE_ITEM_RAITINGS", itemRatings);
				}
			}
		}
		else {
			if (response instanceof MarkNotReceivedResponse) {
				showMessage(((MarkNotReceivedResponse)response).getMessage());
				MyOrdersFragment orderfrag = MyOrdersFragment.getInstance();
				orderfrag.markForRefresh();
			}
			
			if (response instanceof MarkNotDeliveredResponse) {		
				showMessage(((MarkNotDeliveredResponse)response).getMessage());
				MyOrdersFragment orderfrag = MyOrdersFragment.getInstance();
				orderfrag.markForRefresh();
			}
			
			if (response instanceof CancelOrderResponse) {		
				showMessage(((CancelOrderResponse)response).getMessage());
				MyOrdersFragment orderfrag = MyOrdersFragment.getInstance();
				orderfrag.markForRefresh();
			}
		}
	}
	
	private void updateReviewButton() {
		// Checks only the first child of each LinearLayout button and stops at the first match.
		// The "more" button is an ImageButton and fails the LinearLayout check.
		for (int i=0; i < actionButtonLayout.getChildCount(); i ++) {
			View view = actionButtonLayout.getChildAt(i);
			
			if (view instanceof LinearLayout) {
				View customText = ((ViewGroup)view).getChildAt(0);
				
				if (customText instanceof CustomTextView) {
					if ( ((CustomTextView)customText).getText().equals("WRITE A REVIEW")) {
						((CustomTextView)customText).setText("VIEW REVIEW");
						return;
					}
				}
			}
		}
	}
}
