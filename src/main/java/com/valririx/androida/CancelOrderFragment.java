/*
 * Lets the user cancel an order by choosing one of the cancellation reasons fetched from a web
 * service and typing a comment. Once the activity is created the reasons are requested while a
 * progress animation is shown, and each reason becomes a checkable row. Tapping the cancel button
 * validates the input and opens a confirmation dialog whose listeners call back through the static
 * accessors. Confirming builds the comment text and sends an order update. Both requests report to
 * onResponse, which tells them apart by response type and then shows a message, leaves the screen,
 * or both.
 */
package com.valririx.androida;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valririx.androida.ui.customviews.GifMovieView;
import com.valririx.comms.ErrorResponse;
import com.valririx.comms.OnResponseListener;
import com.valririx.comms.WebServiceErrorResponse;

import unnamed.CancelReasonsApi;
import unnamed.CancelReasonsRequest;
import unnamed.CancelReasonsResponse;
import unnamed.OrderUpdateApi;
import unnamed.OrderUpdateParams;
import unnamed.OrderUpdateRequest;
import unnamed.CancelOrderReason;
import unnamed.OrderCancelResponse;
import unnamed.AlertDialogHelper;
import unnamed.Logger;
import unnamed.UserSession2;
import unnamed.Response2;
import unnamed.Request;
import unnamed.NegativeCancelListener;
import unnamed.PositiveCancelListener;
import unnamed.ReasonClickListener;

public class CancelOrderFragment extends BaseFragment implements View.OnClickListener, OnResponseListener {

    /**
     * Display density read in onCreate and used to turn dp into pixels, e.g. at density 2.0 the 10
     * dp padding becomes 20 px; it is set before any reason rows are built.
     */
    float density;
    private View rootView;
    private LinearLayout reasonContainer;
    private EditText reasonInput;
    private GifMovieView progressView;
    /**
     * Stays null until a reason row is chosen; isInputValid blocks confirmation while it is null,
     * and its tag holds the CancelOrderReason read by buildAndSubmit.
     */
    private CheckedTextView selectedReason;
    /**
     * A single listener instance is shared by every reason row.
     */
    private final View.OnClickListener reasonClickListener = new ReasonClickListener(this);

    // Accessors used by the dialog and reason listeners.
    public static CheckedTextView setSelectedReason(CancelOrderFragment fragment, CheckedTextView reason) {
        // Returns the view it was given, so a caller can use the assignment as a value.
        fragment.selectedReason = reason;
        return reason;
    }

    public static void submitOrderCancellation(CancelOrderFragment fragment) {
        // Gives the positive dialog listener a way to reach the private submit step.
        fragment.buildAndSubmit();
    }

    public static CheckedTextView getSelectedReason(CancelOrderFragment fragment) {
        return fragment.selectedReason;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        density = activity.getResources().getDisplayMetrics().density;
    }

    @Override
    protected String getScreenName() {
        return "Cancel_Order";
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        inflateViews(inflater, container);

        return rootView;
    }

    private void inflateViews(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the returned view is attached by the fragment machinery.
        rootView = inflater.inflate(R.layout.fragment_cancel_order, container, false);
        reasonContainer = (LinearLayout) rootView.findViewById(R.id.container_cancel_item_reason);
        reasonInput = (EditText) rootView.findViewById(R.id.edt_reason);

        progressView = (GifMovieView) rootView.findViewById(R.id.gif_progress_smiley);
        progressView.setMovieResource(R.drawable.smiler_progress);

        Button cancelButton = (Button) rootView.findViewById(R.id.cancel_order);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loading starts here so the container and progress views from onCreateView already exist
        // when they are hidden or shown.
        loadCancelReasons();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_order:
                // On failure isInputValid has already shown an alert, except when the user id or
                // order id is missing, which fails with no message.
                if (isInputValid()) {
                    showCancelConfirmDialog(activity);
                }
                break;

            default:
                break;
        }
    }

    private void showCancelConfirmDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.cancel_title);
        builder.setMessage(R.string.cancel_message);
        builder.setNegativeButton(R.string.cancel_negative, new NegativeCancelListener(this));

        builder.setPositiveButton(R.string.cancel_positive,new PositiveCancelListener(this));
        builder.show();
    }

    private View createReasonView(CancelOrderReason reason, View.OnClickListener clickListener) {

        // Returns null when detached because the activity supplies the context and resources
        // below; callers skip null views.
        if (!isAdded()) {
            return null;
        }
        // Rows get 10 dp padding on top, right and bottom and none on the left.
        int dp10 = (int) (10 * density);
        CheckedTextView checkedTextView = new CheckedTextView(activity);
        checkedTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        checkedTextView.setPadding(0, dp10, dp10, dp10);
        checkedTextView.setText(reason.name);
        checkedTextView.setCheckMarkDrawable(R.drawable.return_order_check_mark_selector);
        checkedTextView.setGravity(Gravity.CENTER_VERTICAL);
        checkedTextView.setOnClickListener(clickListener);
        checkedTextView.setTag(reason);

        // The typeface asset path comes from a string resource, and a typeface is created for each
        // row.
        checkedTextView.setTypeface(Typeface.createFromAsset(activity.getResources().getAssets(),
                activity.getString(R.string.roboto_regular)));

        checkedTextView.setTextSize(16);
        return checkedTextView;
    }

    private View createDivider() {
        if (!isAdded()) {
            return null;
        }
        View divider = new View(activity);
        // The divider is 1 dp high, e.g. 3 px at density 3.0.
        divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (1 * density)));
        divider.setBackgroundColor(activity.getResources().getColor(R.color.return_order_devider_color));
        return divider;
    }

    private void loadCancelReasons() {
        // The container stays hidden until the reasons response swaps it back in.
        hideView(reasonContainer);
        showView(progressView);
        // Passing this as the listener routes the result into onResponse.
        CancelReasonsApi.fetch(activity, activity.getValidServiceInstance(), this, new CancelReasonsRequest());
    }

    private boolean isInputValid() {
        boolean isValid = true;

        final String userId = UserSession2.getInstance(activity).getUserId();
        final Bundle bundle = getArguments();
        String orderId = bundle.getString("orderid");
        String comment = reasonInput.getText().toString();

        // Checks run in order and only the first failure counts; trim makes a whitespace-only
        // comment count as empty.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(orderId)) {
            isValid = false;
        } else if (selectedReason == null) {
            AlertDialogHelper.show(activity, activity.getString(R.string.cancellation_msg), 200);
            isValid = false;
        } else if (TextUtils.isEmpty(comment.trim())) {
            AlertDialogHelper.show(activity, activity.getString(R.string.toast_cancel_order), 200);
            isValid = false;
        }

        return isValid;
    }

    private void buildAndSubmit() {

        final String userId = UserSession2.getInstance(activity).getEmail();
        final Bundle bundle = getArguments();
        String orderId = bundle.getString("orderid");
        // With no selection the reason and its id are empty strings; otherwise the tag must be the
        // CancelOrderReason set in createReasonView.
        String reason = selectedReason != null ? ((CancelOrderReason) selectedReason.getTag()).name : "";
        String reasonId = selectedReason != null ? ((CancelOrderReason) selectedReason.getTag()).id : "";
        String comment = reasonInput.getText().toString();

        StringBuilder commentStringBuilder = new StringBuilder();

        // Joins the reason name and the comment, e.g. "Wrong size" and "too big" become "Wrong
        // size and too big", while a comment alone is used without the joiner.
        if (!TextUtils.isEmpty(reason)) {
            commentStringBuilder.append(reason);
        }

        if (!TextUtils.isEmpty(comment)) {
            if (!commentStringBuilder.toString().isEmpty()) {
                commentStringBuilder.append(" and ");
            }
            commentStringBuilder.append(comment);
        }

        sendOrderUpdate(orderId, reasonId, userId, commentStringBuilder.toString());

    }

    private void sendOrderUpdate(String orderId, String reasonId, String userId, String comment) {
        String firstname = UserSession2.getInstance(activity).getFirstName();
        // Null names become empty so the concatenation below never contains the word "null".
        firstname = firstname == null ? "" : firstname;
        String lastName = UserSession2.getInstance(activity).getLastName();
        lastName = lastName == null ? "" : lastName;
        // E.g. first name "F", last name "L", id "u" and comment "X" give "Order updated by F L
        // <u> - X - mobile_android".
        comment = "Order updated by " + firstname + " " + lastName + " <" + userId + "> - " + comment + " - mobile_android";

        OrderUpdateParams orderUpdateParams = new OrderUpdateParams();
        orderUpdateParams.setComment(comment);
        orderUpdateParams.setOrderId(orderId);
        orderUpdateParams.setReasonId(reasonId);

        // build is called only after all three values are set, before the params go into the
        // request.
        orderUpdateParams.build();
        OrderUpdateRequest orderUpdateRequest = new OrderUpdateRequest(orderUpdateParams);

        OrderUpdateApi.send(activity, activity.getValidServiceInstance(), this, orderUpdateRequest);
    }

    @Override
    public void onResponse(Response2 response, Request request) {
        if (response instanceof CancelReasonsResponse) {
            // The container and progress views are swapped back even when the list turns out
            // empty.
            showView(reasonContainer);
            hideView(progressView);
            CancelReasonsResponse cancelReasonsResponse = (CancelReasonsResponse) response;

            if (cancelReasonsResponse.getReasons() == null || cancelReasonsResponse.getReasons().isEmpty()) {
                return;
            }
            // A divider goes before every row except the first, so n reasons give n rows and n-1
            // dividers.
            for (int i = 0; i < cancelReasonsResponse.getReasons().size(); i++) {
                if (i != 0) {
                    View divider = createDivider();
                    if (divider != null) {
                        reasonContainer.addView(divider);
                    }
                }
                View reasonView = createReasonView(cancelReasonsResponse.getReasons().get(i), reasonClickListener);
                if (reasonView != null) {
                    reasonContainer.addView(reasonView);
                }
            }

        } else if (response instanceof WebServiceErrorResponse) {
            showMessage(((ErrorResponse) response).getMessage());
        } else {
            // Other error responses are logged and shown, and the return keeps the user on this
            // screen.
            if (response instanceof ErrorResponse) {
                Logger.error("CancelOrderFragment", ((ErrorResponse) response).getMessage());
                showMessage(((ErrorResponse) response).getMessage());
                return;
            }
            if (response instanceof OrderCancelResponse) {

                // Flags the orders list so it reloads after the cancellation.
                MyOrdersFragment.getInstance().markForRefresh();
                OrderCancelResponse result = (OrderCancelResponse) response;

                if (result.getData().getOrder().getStatus().equalsIgnoreCase("canceled")) {
                }
                // The confirmation message is shown whatever status the response reports.
                showMessage(activity.getResources().getString(R.string.cancellation_request_sent));
            }

            // Any other response reaches this point, including an OrderCancelResponse, and opens
            // the order details screen with the same arguments bundle plus a cancelled status
            // label.
            final Bundle bundle = getArguments();

            bundle.putString("status_label", activity.getResources().getString(R.string.cancelled_status));
            OrderDetailsFragment targetFragment = new OrderDetailsFragment();
            targetFragment.setArguments(bundle);
            activity.pushFragments(targetFragment, false);
        }
    }
}
